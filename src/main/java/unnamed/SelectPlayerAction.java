/*
 * Opens the inventory screen for the given game screen, switches it to mode 1 with false as the
 * second argument, and sets its title.
 */
package unnamed;

final class SelectPlayerAction
  implements Callback
{
	private GameScreen2 choice;
	
	SelectPlayerAction( GameScreen2 choice ) { this.choice = choice; }
	
	public final void run2()
	{
		 InventoryScreen.getInstance().onEnter( choice );
		 InventoryScreen.getInstance().setMode( (byte) 1, false );
		 InventoryScreen.getInstance().title = Strings.text( "" );
	}
	
}
