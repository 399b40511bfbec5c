/*
 * Callback that sends the input field's text through the screen's chat client and then re-enters
 * the game screen.
 */
package unnamed;

final class SendAction implements Callback {
   private GameScreen2 screen;
   private final InputField input;

   SendAction(GameScreen2 screen, InputField input) {
      this.screen = screen;
      this.input = input;
   }

   public final void run2() {
      this.screen.chatClient.sendString(this.input.getText());
      MainCanvas.gameScreen.onEnter();
   }
}
