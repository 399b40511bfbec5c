/*
 * Callback that calls MenuScreen7.openDialog on the menu given at construction.
 */
package unnamed;

final class CallOwnerAction implements Callback
{
	private MenuScreen7 owner;

  CallOwnerAction(MenuScreen7 S)
  {
    this.owner = S;
  }

  public final void run2()
  {
	  MenuScreen7.openDialog(this.owner);
  }
}
