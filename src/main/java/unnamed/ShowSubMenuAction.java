/*
 * Shows a three-entry menu in the shared message box: a server slot entry for 1999, the item
 * passed at construction, and a resume entry tied to this action.
 */
package unnamed;

import java.util.Vector;

final class ShowSubMenuAction implements Callback {
   private final MenuItem2 item;


   ShowSubMenuAction(LoginScreen screen, MenuItem2 item) {
      this.item = item;
   }

   @Override
   public final void run2() {
      Vector items = new Vector();
      items.addElement(new MenuItem2(Strings.text(""), new ServerSlot(1999)));
      items.addElement(this.item);
      items.addElement(new MenuItem2(Strings.text(""), new ResumeAction3(this)));
      MainCanvas.messageBox.show(items, 0);
   }
}
