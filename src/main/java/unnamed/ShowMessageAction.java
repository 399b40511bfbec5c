/*
 * Callback that shows a fixed message unless messages are suppressed. The dispatcher argument is
 * ignored.
 */
package unnamed;

final class ShowMessageAction implements Callback {

   ShowMessageAction(PacketDispatcher packetDispatcher) {
   }

   public final void run2() {
      MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
   }
}
