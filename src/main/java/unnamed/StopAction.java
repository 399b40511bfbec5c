/*
 * Stops the scrolling of its MenuScreen7 view when invoked.
 */
package unnamed;

final class StopAction
  implements Callback
{
  private MenuScreen7 view;
  
  StopAction(MenuScreen7 inventoryScreen)
  {
    view = inventoryScreen;
  }
  
  public final void run2()
  {
    view.stopScrolling();
  }
}
