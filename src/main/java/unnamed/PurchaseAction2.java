/*
 * Subtracts the shop item's cost from the player's gold, adds the inventory entry to the owner
 * menu's pendingItems, then shows a message.
 */
package unnamed;

final class PurchaseAction2  implements Callback
{
   private SelectTargetAction  owner;
   private final UnitData item;
   private final Item2 entry;
   
   PurchaseAction2(SelectTargetAction action, UnitData  shopItem, Item2  inventoryItem) 
   {
      owner = action;
      item = shopItem;
      entry = inventoryItem;
   }
   
   public final void run2() 
   {       
      // The cost is subtracted with no check in this method.
      MainCanvas.gameScreen.player.gold -= item.cost;
      owner.menu.pendingItems.addElement(entry);
      MainCanvas.showMessage(Labels.S(""), false);   
   }
}
