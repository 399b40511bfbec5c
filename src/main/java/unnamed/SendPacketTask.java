/*
 * Callback that appends type byte 2 and an item id to a stream, sends it over the chat connection
 * and closes it.
 */
package unnamed;

final class SendPacketTask implements Callback {
   private GameScreen2 session;
   private final ByteStreamHolder packet;
   private final short itemId;

   SendPacketTask(GameScreen2 session, ByteStreamHolder packet, short id) {
      this.session = session;
      this.packet = packet;
      this.itemId = id;
   }

   public final void run2() {
      try {
         this.packet.getDataOut().writeByte(2);
         this.packet.getDataOut().writeShort(this.itemId);
         this.session.chatClient.connection.send(this.packet);
         this.packet.close();
      } catch (Exception e) {
      }

      // Reached even when writing or sending throws, because the exception is swallowed, so the
      // overlay is always cleared.
      MainCanvas.overlay = null;
   }
}
