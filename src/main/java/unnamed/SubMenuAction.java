/*
 * Opens a message box with a refresh entry, preceded by a remove entry only when the owner's
 * selected index is not 0; both commands receive this action.
 */
package unnamed;

import java.util.Vector;

final class SubMenuAction implements Callback {
   final Inventory owner;

   SubMenuAction(Inventory owner) {
      this.owner = owner;
   }

   public final void run2() {
      Vector items = new Vector();
      if(Inventory.getSelectedIndex(this.owner) != 0) {
         items.addElement(new MenuItem2(Strings.label(""), new RemoveItemCommand3(this)));
      }

      items.addElement(new MenuItem2(Strings.label(""), new RefreshCommand3(this)));
      MainCanvas.messageBox.show(items, 0);
   }
}
