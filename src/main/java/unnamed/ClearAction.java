/*
 * Sets the owner's chat client slot to state 1, then closes the canvas overlay by clearing
 * MainCanvas.overlay.
 */
package unnamed;

final class ClearAction implements Callback
{
    private GameScreen2 owner;
    private final int slot;

    ClearAction(GameScreen2 owner, int slot) {
        this.owner = owner;
        this.slot = slot;
    }

    public final void run2() {
        this.owner.chatClient.setSlotState(this.slot, 1);
        MainCanvas.overlay = null;
    }
}
