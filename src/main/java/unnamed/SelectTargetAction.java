package unnamed;

final class SelectTargetAction
  implements Callback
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
            Item2 chosen = null;
            int matched = 0;
             if ( typeId != -1 )
            {
              int count = MainCanvas.gameScreen.items.size();

              // Pick the cursor-th item whose category matches typeId
              for ( int i = 0; i < count; ++i )
              {
                Item2 candidate;
                UnitData data;
                if ( ( data = GameAssets.findItemById( ( candidate = (Item2)MainCanvas.gameScreen.items.elementAt( i ) ).unitId ) ).category == typeId )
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
              chosen = (Item2)MainCanvas.gameScreen.items.elementAt( menu.cursor );
            }
            Item2 selectedItem = chosen;
            UnitData selectedData = GameAssets.findItemById( chosen.unitId );
            Object none = null;
            String message;

            MainCanvas.showDialog( message = Labels.label( "" ), new PurchaseAction2( this, selectedData, selectedItem ) );
	}
	
}
