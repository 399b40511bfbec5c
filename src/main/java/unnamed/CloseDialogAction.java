/*
 * Callback that closes the screen's chat client with code 0 and clears the overlay.
 */
package unnamed;

final class CloseDialogAction implements Callback {
  private GameScreen2 screen;

  CloseDialogAction(GameScreen2 screen) {
    this.screen = screen;
  }

  public final void run2() {
    this.screen.chatClient.close((byte)0);
    MainCanvas.overlay = null;
  }
}
