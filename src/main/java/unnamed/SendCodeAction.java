/*
 * Sends the code, narrowed to a short, through the packet sender and prints that same value.
 */
package unnamed;

final class SendCodeAction implements Callback {
   private final int code;

   SendCodeAction(GameScreen2 screen, int code) {
      this.code = code;
   }

   @Override
   public final void run2() {
      PacketSender.getInstance().sendByteFlushTick((short)this.code);
      System.out.println((short)this.code);
   }
}
