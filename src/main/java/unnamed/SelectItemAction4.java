/*
 * Sends the stored item id with byte 1 and flag false, then closes the open menu.
 */
package unnamed;

final class SelectItemAction4 implements Callback {
   private final short itemId;

   SelectItemAction4(PacketDispatcher dispatcher, short itemId) {
      this.itemId = itemId;
   }

   public final void run2() {
      PacketSender.getInstance().sendShortByteBool(this.itemId, (byte)1, false);
      MainCanvas.closeMenu();
   }
}
