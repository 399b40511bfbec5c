/*
 * Runs the right-button action of the owner's controller, which must be a MenuOverlay, then
 * returns to the main menu.
 */
package unnamed;

final class ExitToMenuAction
  implements Callback
{
	private MenuController owner;
	
	ExitToMenuAction( MenuController owner ) { this.owner = owner; }
	
	public final void run2()
	{
		 ((MenuOverlay)owner.controller).rightButton.action.run2();
		 MainCanvas.showMainMenu();
	}
	
}
