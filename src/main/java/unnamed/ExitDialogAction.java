package unnamed;

final class ExitDialogAction
  implements Action
{
	private ProfileAction parent;
	
	ExitDialogAction( ProfileAction parent ) { this.parent = parent; }
	
	public final void run2()
	{
		 ((MenuState)parent.controller).rightButton.action.run2();
		 GameCanvas.showMainMenu();
	}
	
}
