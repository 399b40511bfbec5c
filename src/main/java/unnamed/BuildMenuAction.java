/*
 * Builds the option list for the shared message box. In mode 0 it adds a dialog entry only while
 * the player's state is 0, then always a buy entry. Any other mode shows an empty list.
 */
package unnamed;

import java.util.Vector;

final class BuildMenuAction implements Callback {
   final MessageScreen owner;


   BuildMenuAction(MessageScreen owner) {
      this.owner = owner;
   }

   public final void run2() {
      Vector items;
      if(MessageScreen.getMode(this.owner) == 0) {
         items = new Vector();
         if(MainCanvas.gameScreen.player.state == 0) {
            items.addElement(new MenuItem2(Labels.text(""), new OpenDialogCommand(this)));
         }

         items.addElement(new MenuItem2(Labels.text(""), new BuyTask(this)));
      } else {
         items = new Vector();
      }

      MainCanvas.messageBox.show(items, 0);
   }
}
