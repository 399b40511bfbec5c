package unnamed;

final class StopAction
  implements Callback
{
  private GridMenuScreen view;
  
  StopAction(GridMenuScreen inventoryScreen)
  {
    view = inventoryScreen;
  }
  
  public final void run2()
  {
    view.stopScrolling();
  }
}
