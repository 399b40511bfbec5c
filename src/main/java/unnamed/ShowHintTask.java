package unnamed;

final class ShowHintTask implements Action {
   private GameScreen2 owner;

   ShowHintTask(GameScreen2 owner) {
      this.owner = owner;
   }

   public final void run2() {
      this.owner.chatClient.sendByte(1);
      GameCanvas.requestRepaint();
   }
}
