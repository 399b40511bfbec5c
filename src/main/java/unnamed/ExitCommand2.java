/*
 * Callback that sends a byte without flushing, sets the player's focus index to -1, runs the game
 * screen, re-enters the owning menu and shows a message.
 */
package unnamed;

final class ExitCommand2 implements Callback {
    private MenuScreen owner;

    ExitCommand2(MenuScreen menuScreen) {
        this.owner = menuScreen;
    }

    public final void run2() {
        PacketSender.getInstance().sendByteNoFlush();
        ((UiComponent)MainCanvas.gameScreen.player).focusIndex = -1;
        MainCanvas.gameScreen.run2();
        this.owner.onEnter();
        MainCanvas.showMessage(MessageStrings.decode(""));
    }
}
