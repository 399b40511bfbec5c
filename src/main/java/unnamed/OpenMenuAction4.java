/*
 * Sends byte 2 to the server, then runs the overlay's right button action.
 */
package unnamed;

final class OpenMenuAction4 implements Callback {
   private MenuScreen7 screen;

   OpenMenuAction4(MenuScreen7 screen) {
      this.screen = screen;
   }

   public final void run2() {
      PacketSender.getInstance().sendByteNoFlush2(2);
      ((MenuOverlay) this.screen).rightButton.action.run2();
   }
}
