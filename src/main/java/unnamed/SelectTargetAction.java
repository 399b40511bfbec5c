/*
 * Finds the item in the game screen's list that the menu cursor points at and asks the player to
 * confirm buying it. After resetting the selection, it stops if checkCapacity returns true. With
 * typeId -1 the cursor indexes the full list directly. Otherwise it counts only items whose unit
 * category equals typeId. The dialog's confirm runs PurchaseAction2 with the item and its unit
 * data.
 */
package unnamed;

final class SelectTargetAction
  implements Callback
{
	final MenuScreen7 menu;
	private final int typeId;
	
	SelectTargetAction( MenuScreen7 menu, int typeId )
	{
		 this.menu = menu;
		 this.typeId = typeId;
	}
	
	public final void run2()
	{
		 menu.resetSelection();
            if ( MenuScreen7.checkCapacity( menu ) )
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
                  // For example, with selected 1 and matching items at positions 0, 3 and 5, the
                  // item at position 3 is chosen.
                  if ( matched == menu.selected )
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
              chosen = (Item2)MainCanvas.gameScreen.items.elementAt( menu.selected );
            }
            Item2 selectedItem = chosen;
            UnitData selectedData = GameAssets.findItemById( chosen.unitId );
            Object none = null;
            String message;

            MainCanvas.showDialog( message = Labels.label( "" ), new PurchaseAction2( this, selectedData, selectedItem ) );
	}
	
}
