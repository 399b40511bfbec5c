/*
 * Moves one unit of item into owner.entries. While that list has fewer than six entries, the step
 * first checks countItems(false) against MenuScreen7.layerIndex. It then takes one from
 * item.quantity, removes item from owner.commands once the quantity reaches zero, and appends a
 * record built from item.altId. Afterwards it adds one to the first entry with the same typeId and
 * drops entries whose quantity is 0.
 */
package unnamed;

final class InventoryAddAction
  implements Callback
{
	private MenuScreen7 owner;
	private final ItemRecord item;
	
	InventoryAddAction( MenuScreen7 owner, ItemRecord item )
	{
		this.owner = owner;
		this.item = item;
	}
	
	public final void run2()
	{
		 // At six or more entries nothing is taken from item, yet the merge below still adds a
		 // unit.
		 if ( owner.entries.size() < 6 )
            {
              if ( owner.countItems( false ) >= MenuScreen7.layerIndex )
              {
                MainCanvas.showMessageUnlessSuppressed( Labels.label( "" ) );
                return;
              }

              --item.quantity;
              if ( item.quantity <= 0 )
              {
                owner.commands.removeElement( item );
              }

              ItemRecord added = new ItemRecord( item.altId );
              ( new ItemRecord( item.altId ) ).typeId = item.typeId;
              owner.entries.addElement( added );
            }
            boolean found = false;
            int size = owner.entries.size();

            int i;
            for ( i = 0; i < size; ++i )
            {
              ItemRecord entry;
              if ( ( entry = (ItemRecord)owner.entries.elementAt( i ) ).typeId == item.typeId )
              {
                ++entry.quantity;
                found = true;
                break;
              }
            }
            for ( i = 0; i < size; ++i )
            {
              ItemRecord entry;
              if ( ( entry = (ItemRecord)owner.entries.elementAt( i ) ).quantity == 0 )
              {
                owner.entries.removeElement( entry );
              }
            }
            // The copy takes all of item's fields through copyInto, then its quantity is set to 1.
            if ( !found )
            {
              ItemRecord copy = new ItemRecord( item.typeId );
              ItemRecord.copyInto( item, copy );
              copy.quantity = 1;
              owner.entries.addElement( copy );
              System.out.println( Labels.label( "" ) + item.typeId );
            }
          }
	
}
