package unnamed;

final class SelectPlayerAction
  implements Action
{
	private Camera choice;
	
	SelectPlayerAction( Camera choice ) { this.choice = choice; }
	
	public final void run2()
	{
		 PlayerInfoScreen.getInstance().setCamera( choice );
		 PlayerInfoScreen.getInstance().setMode( (byte) 1, false );
		 PlayerInfoScreen.getInstance().title = Strings.text( "" );
	}
	
}
