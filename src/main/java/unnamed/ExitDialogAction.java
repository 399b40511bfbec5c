/*
 * Runs the right-button action of the controller, which must be a MenuOverlay, then returns to the
 * main menu.
 */
package unnamed;

final class ExitDialogAction
  implements Callback
{
	private MenuController parent;
	
	ExitDialogAction( MenuController parent ) { this.parent = parent; }
	
	public final void run2()
	{
		 ((MenuOverlay)parent.controller).rightButton.action.run2();
		 MainCanvas.showMainMenu();
	}
	
}
