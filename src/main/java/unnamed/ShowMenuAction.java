/*
 * Callback that sends the item's power value with the fixed arguments 0, -1 and 0, then refreshes.
 * The owner argument is ignored.
 */
package unnamed;

final class ShowMenuAction implements Callback {
   private final Item2 config;

   ShowMenuAction(ShowDialogAction owner, Item2 config) {
      this.config = config;
   }

   public final void run2() {
      PacketSender.getInstance().sendShortIntInt(this.config.power, 0, -1, 0);
      MainCanvas.refresh();
   }
}
