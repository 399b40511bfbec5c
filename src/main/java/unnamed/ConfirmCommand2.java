/*
 * Callback that sends the player's id, a byte of -1, an empty string and 1 through the shared
 * packet sender, then clears the canvas overlay.
 */
package unnamed;

final class ConfirmCommand2 implements Callback {
    private GameScreen2 screen;

    ConfirmCommand2(final GameScreen2 screen) {
        this.screen = screen;
    }

    public final void run2() {
        PacketSender.getInstance().sendShortByteStringByte(this.screen.player.id, (byte)-1, "", 1);
        MainCanvas.overlay = null;
    }
}
