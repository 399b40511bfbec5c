package unnamed;

import java.util.Vector;

final class BuildListTask implements Callback {
   final Board owner;
   private final Vector items;

   BuildListTask(Board owner, Vector items) {
      this.owner = owner;
      this.items = items;
   }

   public final void run2() {
      this.owner.showingDetail = false;
      Vector menu = new Vector();
      if (Board.coins > 0L) {
         menu.addElement(new MenuItem2(Delimiters.decode(""), new RefreshAction10(this)));
      }

      if (this.items.size() > 0 && this.owner.selectedIndex >= 0) {
         menu.addElement(new MenuItem2(Delimiters.decode(""), new SelectItemTask(this)));
      }

      MainCanvas.messageBox.show(menu, 2);
   }
}
