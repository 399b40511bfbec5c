package unnamed;

import java.util.Vector;

final class MenuBuildAction
  implements Action
{
	final InventoryScreen menu;
	
	MenuBuildAction( InventoryScreen menu ) { this.menu = menu; }
	
	public final void run2()
	{
		 menu.dirty = false;
         final Vector items;
         ( items = new Vector() ).addElement( new MenuItem( Strings.text( "" ), new SelectItemCommand( this ) ) );
         items.addElement( new MenuItem( Strings.text( "" ), new ShowDialogTask2( this ) ) );
         GameCanvas.messageBox.show( items, 0 );
	}
	
}
