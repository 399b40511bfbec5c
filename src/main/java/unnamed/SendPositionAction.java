package unnamed;

final class SendPositionAction implements Callback {
   private final GameScreen source;
   private final int index;

   SendPositionAction(MenuScreen7 menuScreen, GameScreen gameScreen, int index) {
      this.source = gameScreen;
      this.index = index;
   }

   public final void run2() {
      PacketSender.getInstance().sendFourFields(source.id, (byte) 0, (byte) index, (short) 0);
   }
}
