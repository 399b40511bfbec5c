package unnamed;

final class SelectPlayerAction
  implements Callback
{
	private GameScreen2 choice;
	
	SelectPlayerAction( GameScreen2 choice ) { this.choice = choice; }
	
	public final void run2()
	{
		 PlayerInfoScreen.getInstance().setCamera( choice );
		 PlayerInfoScreen.getInstance().setMode( (byte) 1, false );
		 PlayerInfoScreen.getInstance().title = Strings.text( "" );
	}
	
}
