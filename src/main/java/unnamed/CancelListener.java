package unnamed;

/** The refusing half of GameScreen2.showItemPrompt: answers the request with 0 (ClearFlagAction answers 1). */
final class CancelListener implements Callback {

    private GameScreen2 owner;
    private final short slotIndex;

    CancelListener(GameScreen2 screen, short index) {
        this.owner = screen;
        this.slotIndex = index;
    }

    public final void run2() {
        this.owner.chatClient.setFlag(this.slotIndex, 0);
        MainCanvas.overlay = null;
    }
}
