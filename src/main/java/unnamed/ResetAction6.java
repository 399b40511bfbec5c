/*
 * Callback that closes the item popup when it is shown, restoring the stop button and clearing the
 * scroll and text lines; otherwise it re-enters the parent screen.
 */
package unnamed;

final class ResetAction6 implements Callback {

    private ItemMenuScreen owner;

    ResetAction6(ItemMenuScreen owner) {
        this.owner = owner;
    }

    public final void run2() {
        if (owner.popupVisible) {
            owner.popupVisible = false;
            ((MenuOverlay) owner).centerButton = owner.stopItem;
            owner.detailScroll.reset();
            owner.popupLines = new String[] {
                ""
            };
        } else {
            owner.parentScreen.onEnter();
        }
    }
}
