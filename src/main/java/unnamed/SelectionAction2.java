package unnamed;

import java.util.Vector;

final class SelectionAction2 implements Action {
   private InventoryScreen screen;
   
   SelectionAction2(InventoryScreen screen) {
      this.screen = screen;
   }
   
   public final void run2() {
      if(this.screen.selectedIndex < 0) {
         return;
      } else {
         Item4 item = (Item4)((Vector)InventoryScreen.tabItems.elementAt(InventoryScreen.tabIndexOf(this.screen))).elementAt(this.screen.selectedIndex);
         this.screen.selectItem(0, item);
      }
   }
}
