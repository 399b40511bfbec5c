/*
 * On confirm, sends byte 2 through the packet sender, then resets the session and re-enters the
 * game screen.
 */
package unnamed;

final class ExitConfirmAction implements Callback {
    ExitConfirmAction(ExitPromptAction prompt) {
    }

    public final void run2() {
        PacketSender.getInstance().sendByte((byte)2);
        MainCanvas.resetSession();
        MainCanvas.gameScreen.onEnter();
    }
}
