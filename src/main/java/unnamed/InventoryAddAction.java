package unnamed;

final class InventoryAddAction
  implements Action
{
	private ConnectionInfo owner;
	private final EffectGroup item;
	
	InventoryAddAction( ConnectionInfo owner, EffectGroup item )
	{
		this.owner = owner;
		this.item = item;
	}
	
	public final void run2()
	{
		 if ( owner.entries.size() < 6 )
            {
              if ( owner.countItems( false ) >= ConnectionInfo.saveData )
              {
                GameCanvas.showMessageUnlessSuppressed( Labels.label( "" ) );
                return;
              }

              --item.count;
              if ( item.count <= 0 )
              {
                owner.commands.removeElement( item );
              }

              EffectGroup added = new EffectGroup( item.altId );
              ( new EffectGroup( item.altId ) ).typeId = item.typeId;
              owner.entries.addElement( added );
            }
            boolean found = false;
            int size = owner.entries.size();

            int i;
            for ( i = 0; i < size; ++i )
            {
              EffectGroup entry;
              if ( ( entry = (EffectGroup)owner.entries.elementAt( i ) ).typeId == item.typeId )
              {
                ++entry.count;
                found = true;
                break;
              }
            }
            for ( i = 0; i < size; ++i )
            {
              EffectGroup entry;
              if ( ( entry = (EffectGroup)owner.entries.elementAt( i ) ).count == 0 )
              {
                owner.entries.removeElement( entry );
              }
            }
            if ( !found )
            {
              EffectGroup copy = new EffectGroup( item.typeId );
              EffectGroup.copyFrom( item, copy );
              copy.count = 1;
              owner.entries.addElement( copy );
              System.out.println( Labels.label( "" ) + item.typeId );
            }
          }
	
}
