/*
 * Callback that calls onEnter on the menu's overlay, empties its items Vector, then clears the
 * overlay with null.
 */
package unnamed;

final class ClearListAction implements Callback
{
	private MenuScreen3 owner;

	ClearListAction(MenuScreen3 m)
	{
		this.owner = m;
	}

	public final void run2()
	{
		MenuScreen3.getOverlay(this.owner).onEnter();		
		this.owner.items.removeAllElements();
		MenuScreen3.clearOverlay(this.owner, null);
	}
}
