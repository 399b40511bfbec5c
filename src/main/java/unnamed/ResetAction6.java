package unnamed;

final class ResetAction6 implements Callback {

    private ItemMenuScreen owner;

    ResetAction6(ItemMenuScreen owner) {
        this.owner = owner;
    }

    public final void run2() {
        if (owner.resetPending) {
            owner.resetPending = false;
            ((MenuOverlay) owner).centerButton = owner.dialog;
            owner.recipes.reset();
            owner.menuItems = new String[] {
                ""
            };
        } else {
            owner.pendingAction.run2();
        }
    }
}
