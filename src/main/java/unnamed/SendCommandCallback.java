/*
 * Sends command 13 with the held item's power; the MenuScreen7 argument is not kept.
 */
package unnamed;

final class SendCommandCallback implements Callback {
   private final Item2 item;

   SendCommandCallback(MenuScreen7 menuScreen, Item2 item2) {
      super();
      this.item = item2;
   }

   public final void run2() {
      PacketSender.getInstance().sendIntShort(13, this.item.power);
   }
}
