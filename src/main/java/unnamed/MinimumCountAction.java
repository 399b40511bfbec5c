/*
 * Requires at least three selected units. With fewer it shows a notice; otherwise it opens a
 * confirmation dialog whose text embeds the number 0 and whose confirm runs ClearListCommand.
 */
package unnamed;

final class MinimumCountAction
  implements Callback
{
	final MenuScreen7 game;
	
	MinimumCountAction( MenuScreen7 boardView ) { game = boardView; }
	
	public final void run2()
	{
		 if ( game.selectedUnits.size() < 3 )
            {
              MainCanvas.showMessageUnlessSuppressed( Labels.label( "" ) );
              return;
            }

            MainCanvas.showDialog( new StringBuffer().append( Labels.label( "" ) ).append(MainCanvas.formatNumber((long) 0)).append(Labels.label("")).toString(),  new ClearListCommand( this ) );
	}
	
}
