/*
 * Leaves the board's detail view and opens the message box with two entries. One runs
 * SelectItemCommand and the other ShowDialogTask2, each given this action as its owner.
 */
package unnamed;

import java.util.Vector;

final class MenuBuildAction
  implements Callback
{
	final Board menu;
	
	MenuBuildAction( Board menu ) { this.menu = menu; }
	
	public final void run2()
	{
		 menu.showingDetail = false;
         final Vector items;
         ( items = new Vector() ).addElement( new MenuItem2( Strings.text( "" ), new SelectItemCommand( this ) ) );
         items.addElement( new MenuItem2( Strings.text( "" ), new ShowDialogTask2( this ) ) );
         MainCanvas.messageBox.show( items, 0 );
	}
	
}
