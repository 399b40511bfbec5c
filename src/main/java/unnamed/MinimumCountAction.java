package unnamed;

final class MinimumCountAction
  implements Action
{
	final BoardView game;
	
	MinimumCountAction( BoardView boardView ) { game = boardView; }
	
	public final void run2()
	{
		 if ( game.selected.size() < 3 )
            {
              GameCanvas.showMessageUnlessSuppressed( Labels.label( "" ) );
              return;
            }

            GameCanvas.showDialog( new StringBuffer().append( Labels.label( "" ) ).append(GameCanvas.formatNumber((long) 0)).append(Labels.label("")).toString(),  new ClearListCommand( this ) );
	}
	
}
