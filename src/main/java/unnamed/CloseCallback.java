package unnamed;

/** The refusing half of GameScreen2.showDialog: answers the request with 0 (ClearAction answers 1). */
final class CloseCallback implements Callback
{
    private GameScreen2 owner;
    private final int slot;

    CloseCallback(GameScreen2 owner, int slot) {
        this.owner = owner;
        this.slot = slot;
    }

    public final void run2() {
        this.owner.chatClient.setSlotState(this.slot, 0);
        MainCanvas.overlay = null;
    }
}
