package unnamed;

final class SendMessageAction implements Callback {
   private final int code;
   private final byte flag;
   private final String text;

   SendMessageAction(PacketDispatcher dispatcher, int code, byte flag, String text) {
      this.code = code;
      this.flag = flag;
      this.text = text;
   }

   public final void run2() {
      MainCanvas.clearPending();
      PacketSender.getInstance().sendShortByteStringByte(this.code, this.flag, this.text, 0);
   }
}
