/*
 * Callback that acts as a back step for an inventory screen. If a description is shown, it hides
 * it and restores the buttons and item list. Otherwise it clears the selection and re-enters the
 * parent screen.
 */
package unnamed;

final class ResetStateAction implements Callback {
    private InventoryScreen owner;

    ResetStateAction(InventoryScreen screen) {
        this.owner = screen;
    }

    public final void run2() {
        if (this.owner.descriptionShown) {
            this.owner.descriptionShown = false;
            ((MenuOverlay)this.owner).centerButton = this.owner.detailButton;
            this.owner.itemList.reset();
            this.owner.descriptionLines = new String[]{""};
            // The left button depends on animation: the action button while animating, the detail
            // button otherwise.
            if (this.owner.animating) {
                ((MenuOverlay)this.owner).leftButton = this.owner.actionButton;
            } else {
                ((MenuOverlay)this.owner).leftButton = this.owner.detailButton;
            }
        } else {
            this.owner.clearSelection();
            this.owner.parentScreen.onEnter();
        }

    }
}
