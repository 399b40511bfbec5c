/*
 * On confirm, sends byte 1 through the packet sender, then resets the session and re-enters the
 * game screen.
 */
package unnamed;

final class ResetConfirmAction implements Callback {
    ResetConfirmAction(ConfirmPromptAction prompt) {
    }

    public final void run2() {
        PacketSender.getInstance().sendByte((byte)1);
        MainCanvas.resetSession();
        MainCanvas.gameScreen.onEnter();
    }
}
