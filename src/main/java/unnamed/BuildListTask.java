package unnamed;

import java.util.Vector;

final class BuildListTask implements Action {
   final InventoryScreen owner;
   private final Vector items;

   BuildListTask(InventoryScreen owner, Vector items) {
      this.owner = owner;
      this.items = items;
   }

   public final void run2() {
      this.owner.needsRebuild = false;
      Vector menu = new Vector();
      if (InventoryScreen.goldAmount > 0L) {
         menu.addElement(new MenuItem(Delimiters.decode(""), new RefreshAction10(this)));
      }

      if (this.items.size() > 0 && this.owner.selectedIndex >= 0) {
         menu.addElement(new MenuItem(Delimiters.decode(""), new SelectItemTask(this)));
      }

      GameCanvas.messageBox.showItems(menu, 2);
   }
}
