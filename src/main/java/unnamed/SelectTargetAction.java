package unnamed;

final class SelectTargetAction
  implements Action
{
	final BoardView menu;
	private final int typeId;
	
	SelectTargetAction( BoardView menu, int typeId )
	{
		 this.menu = menu;
		 this.typeId = typeId;
	}
	
	public final void run2()
	{
		 menu.refreshSelection();
            if ( BoardView.checkCapacity( menu ) )
            {
              return;
            }
            Item4 chosen = null;
            int matched = 0;
             if ( typeId != -1 )
            {
              int count = GameCanvas.gameScreen.items.size();

              // Pick the cursor-th item whose category matches typeId
              for ( int i = 0; i < count; ++i )
              {
                Item4 candidate;
                UnitData data;
                if ( ( data = Assets.findItemById( ( candidate = (Item4)GameCanvas.gameScreen.items.elementAt( i ) ).unitId ) ).category == typeId )
                {
                  if ( matched == menu.cursor )
                  {
                    chosen = candidate;
                    break;
                  }

                  ++matched;
                }
              }
            }
            else
            {
              chosen = (Item4)GameCanvas.gameScreen.items.elementAt( menu.cursor );
            }
            Item4 selectedItem = chosen;
            UnitData selectedData = Assets.findItemById( chosen.unitId );
            Object none = null;
            String message;

            GameCanvas.showDialog( message = Labels.label( "" ), new PurchaseAction2( this, selectedData, selectedItem ) );
	}
	
}
