/*
 * Callback that sets the chat client's flag for the stored slot index to 1, then dismisses the
 * overlay by clearing MainCanvas.overlay.
 */
package unnamed;

final class ClearFlagAction implements Callback {

    private GameScreen2 owner;
    private final short slotIndex;

    ClearFlagAction(GameScreen2 screen, short index) {
        this.owner = screen;
        this.slotIndex = index;
    }

    @Override
    public final void run2() {
        this.owner.chatClient.setFlag(this.slotIndex, 1);
        MainCanvas.overlay = null;
    }
}
