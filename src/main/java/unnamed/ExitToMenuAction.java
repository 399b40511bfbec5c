package unnamed;

final class ExitToMenuAction
  implements Action
{
	private ProfileAction owner;
	
	ExitToMenuAction( ProfileAction owner ) { this.owner = owner; }
	
	public final void run2()
	{
		 ((MenuState)owner.controller).rightButton.action.run2();
		 GameCanvas.showMainMenu();
	}
	
}
