/*
 * Callback that ends the application by telling the MIDlet runtime it has been destroyed. The
 * owner argument is ignored.
 */
package unnamed;

import sms.AppMain;

import javax.microedition.midlet.MIDlet;

final class ExitAction2 implements Callback {

   ExitAction2(ItemListScreen2 owner) {
   }

   public final void run2() {
      ((MIDlet)AppMain.instance.midlet).notifyDestroyed();
   }
}
