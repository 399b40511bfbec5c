package unnamed;

/** Leaves the chat window for the screen it was opened from. */
final class RefreshCommand3 implements Callback {
    private SubMenuAction owner;

    RefreshCommand3(SubMenuAction owner) {
        this.owner = owner;
    }

    public final void run2() {
        Inventory.getParentScreen(this.owner.owner).onEnter();
    }
}
