/*
 * Callback that runs MenuScreen7.activateSelection on the menu it was built with.
 */
package unnamed;

final class BackAction implements Callback
{
	private MenuScreen7 owner;

  BackAction(MenuScreen7 menu)
  {
    this.owner = menu;
  }

  public final void run2()
  {
	  MenuScreen7.activateSelection(this.owner);
  }
}
