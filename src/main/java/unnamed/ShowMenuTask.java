/*
 * Callback that builds a two-option menu, a choice action and a toggle action both bound to this
 * task, shows it in the message box and clears the overlay.
 */
package unnamed;

import java.util.Vector;

final class ShowMenuTask implements Callback {
   final InventoryScreen menu;

   ShowMenuTask(InventoryScreen menu) {
      this.menu = menu;
   }

   @Override
   public final void run2() {
      Vector options = new Vector();
      options.addElement(new MenuItem2(Messages.get(""), new ChoiceAction(this)));
      options.addElement(new MenuItem2(Messages.get(""), new ToggleAction(this)));
      MainCanvas.messageBox.show(options, 3);
      MainCanvas.overlay = null;
   }
}
