package unnamed;

final class ResetStateAction implements Callback {
    private InventoryScreen owner;

    ResetStateAction(InventoryScreen screen) {
        this.owner = screen;
    }

    public final void run2() {
        if (this.owner.pendingReset) {
            this.owner.pendingReset = false;
            ((MenuOverlay)this.owner).centerButton = this.owner.pendingCenter;
            this.owner.itemList.reset();
            this.owner.descriptionLines = new String[]{""};
            if (this.owner.actionMode) {
                ((MenuOverlay)this.owner).leftButton = this.owner.actionButton;
            } else {
                ((MenuOverlay)this.owner).leftButton = this.owner.detailButton;
            }
        } else {
            this.owner.refreshPanel();
            this.owner.parentScreen.onEnter();
        }

    }
}
