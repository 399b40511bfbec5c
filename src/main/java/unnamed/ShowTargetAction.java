/*
 * Callback that sends the fixed value 10 with the item's power value.
 */
package unnamed;

final class ShowTargetAction implements Callback {
   private final Item2 item;

   ShowTargetAction(MenuScreen7 owner, Item2 item) {
      this.item = item;
   }

   public final void run2() {
      PacketSender.getInstance().sendIntShort(10, this.item.power);
   }
}
