package unnamed;

final class ShowHintTask implements Callback {
   private GameScreen2 owner;

   ShowHintTask(GameScreen2 owner) {
      this.owner = owner;
   }

   public final void run2() {
      this.owner.chatClient.sendByte((byte) 1);
      MainCanvas.requestRepaint();
   }
}
