/*
 * Collects the roster's commands through Board.addCommands and shows them in the shared message
 * box, starting at index 0.
 */
package unnamed;

import java.util.Vector;

final class ListAction
  implements Callback
{
	private Board roster;
	
	ListAction( Board roster ) { this.roster = roster; }
	
	public final void run2()
	{
		 final Vector items = new Vector();
         roster.addCommands( items );
         MainCanvas.messageBox.show( items, 0 );
	}
	
}
