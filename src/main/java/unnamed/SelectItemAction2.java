/*
 * Callback that passes the owner's item at the static MenuScreen3.selectedIndex to onCommand.
 */
package unnamed;

final class SelectItemAction2 implements Callback
{
	private MenuScreen3 owner;

  SelectItemAction2(MenuScreen3 owner)
  {
    this.owner = owner;
  }

  public final void run2()
  {
    owner.onCommand(owner.items.elementAt(MenuScreen3.selectedIndex));
  }
}
