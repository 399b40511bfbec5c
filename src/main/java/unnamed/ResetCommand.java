/*
 * Sends the byte 1, closes the menu and re-enters the game screen; the constructor argument is
 * ignored.
 */
package unnamed;

final class ResetCommand implements Callback {

    ResetCommand(ShowDialogCommand command) {}

    public final void run2() {
        PacketSender.getInstance().sendByte((byte) 1);
        MainCanvas.closeMenu();
        MainCanvas.gameScreen.onEnter();
    }
}
