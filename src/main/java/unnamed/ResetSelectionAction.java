/*
 * Callback that sends 0 with byte 1 through the game screen's chat client.
 */
package unnamed;

final class ResetSelectionAction implements Callback {
  ResetSelectionAction(MenuScreen7 owner) {
  }

  public final void run2() {
    MainCanvas.gameScreen.chatClient.send(0, (byte)1);
  }
}
