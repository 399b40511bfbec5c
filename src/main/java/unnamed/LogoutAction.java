/*
 * Sends a single byte 2 to the server, refreshes the canvas, and re-enters the game screen.
 */
package unnamed;

final class LogoutAction implements Callback {
    LogoutAction(ShowDialogTask3 auctionScreen) {
    }

    public final void run2() {
        PacketSender.getInstance().sendByte((byte) 2);
        MainCanvas.refreshScreen();
        MainCanvas.gameScreen.onEnter();
    }
}
