package unnamed;

final class ActionTask implements Callback {
   private final Actor target;
   private final int slot;

   ActionTask(MenuScreen7 screen, Actor target, int slot) {
      this.target = target;
      this.slot = slot;
   }

   @Override
public final void run2() {
      PacketSender.getInstance().sendFourFields(this.target.id, (byte)0, (byte)this.slot, (short)0);
   }
}
