package unnamed;

import java.util.Vector;

final class ListAction
  implements Action
{
	private InventoryScreen roster;
	
	ListAction( InventoryScreen roster ) { this.roster = roster; }
	
	public final void run2()
	{
		 final Vector items = new Vector();
         roster.populate( items );
         GameCanvas.messageBox.show( items, 0 );
	}
	
}
