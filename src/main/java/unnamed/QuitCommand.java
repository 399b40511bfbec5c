package unnamed;

/**
 * Callback that disconnects the screen's chat client and then shows a labelled message.
 */
final class QuitCommand implements Callback {
   private GameScreen2 screen;

   QuitCommand(GameScreen2 screen) {
      this.screen = screen;
   }

   public final void run2() {
      this.screen.chatClient.disconnect();
      MainCanvas.showMessage(Labels.get(""), true);
   }
}
