/*
 * Callback that sends a close packet, marks the player not ready and refreshes. It then replaces
 * the menu overlay's left button with an unlabelled no-op and its center button with a NoOpCommand
 * item. MenuScreen7.getInstance() must return a MenuOverlay, or the cast throws.
 */
package unnamed;

final class ShowOptionsAction implements Callback {

   ShowOptionsAction(AlertAction owner) {
   }

   public final void run2() {
      PacketSender sender = PacketSender.getInstance();
      sender.sendClose();
      MainCanvas.gameScreen.player.ready = false;
      MainCanvas.refresh();
      ((MenuOverlay)MenuScreen7.getInstance()).leftButton = new MenuItem2("", new NoOpAction3(this));
      ((MenuOverlay)MenuScreen7.getInstance()).centerButton = new MenuItem2(Labels.get(""), new NoOpCommand(this));
   }
}
