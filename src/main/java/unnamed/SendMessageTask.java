package unnamed;

final class SendMessageTask implements Callback {
   private final Item2 unit;

   SendMessageTask(MenuScreen7 screen, Item2 unit) {
      this.unit = unit;
   }

   @Override
public final void run2() {
      PacketSender.getInstance().sendByteShort((byte) 15, this.unit.power);
   }
}
