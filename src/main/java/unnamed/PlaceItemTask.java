/*
 * Callback that clears the panel's placing flag and, when the capacity check returns false, takes
 * the selected effect item and records it in the panel's extra items unless an entry for its slot
 * already exists. It then either shows a message at the selected grid cell or opens a HUD quantity
 * dialog that gets this task, the entry's index and the slot limit.
 */
package unnamed;

final class PlaceItemTask implements Callback {
   final MenuScreen7 panel;

   PlaceItemTask(MenuScreen7 panel) {
      this.panel = panel;
   }

   public final void run2() {
      this.panel.placing = false;
      if(!MenuScreen7.checkCapacity(this.panel)) {
         Item2 item = (Item2)MainCanvas.gameScreen.effects2.elementAt(this.panel.selected);
         short amount = 0;
         int index = -1;
         if(this.panel.extraItems.size() > 0) {
            int size = this.panel.extraItems.size();

            // Linear search by slotIndex; on a match, amount takes the selected item's quantity.
            for(int i = 0; i < size; ++i) {
               Item2 entry;
               if((entry = (Item2)this.panel.extraItems.elementAt(i)).slotIndex == item.slotIndex) {
                  amount = item.quantity;
                  index = i;
                  break;
               }
            }
         }

         // No match, so the item is appended and index is its new position, e.g. size 3 gives
         // index 3.
         if(index == -1) {
            index = this.panel.extraItems.size();
            this.panel.extraItems.addElement(item);
         }

         if(amount + MainCanvas.gameScreen.player.statCounts[item.slotIndex] >= 999) {
            // Text sits at the selected cell in an 18-pixel grid: selected 7 with 3 columns gives
            // x 18, y 36.
            MenuScreen7.showText(this.panel, Strings.get(""), this.panel.selected % this.panel.columns * 18, this.panel.selected / this.panel.columns * 18);
         } else {
            // amount is reused to hold the slot's limit, which is passed on to the input handler.
            if((amount = GameAssets.characterSlots[item.slotIndex].limit) > MainCanvas.gameScreen.player.stringTable) {
               MenuScreen7.showText(this.panel, Strings.get(""), this.panel.selected % this.panel.columns * 18, this.panel.selected / this.panel.columns * 18);
               return;
            }

            MainCanvas.hud.show(Strings.get(""), new QuantityInputHandler(this, index, amount), 1, 10, true);
            DialogPanel dialog;
            MainCanvas.overlay = dialog = MainCanvas.hud;
         }
      }
   }
}
