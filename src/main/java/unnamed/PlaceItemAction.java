/*
 * Moves a carried item into one of the screen's button slots. This happens only when the item's
 * position is at least 30 and within 5 of MenuScreen7.direction, and its owner matches
 * currentOwner; otherwise a message is shown. The cursor is repositioned in every case.
 */
package unnamed;

final class PlaceItemAction implements Callback {
    private MenuScreen7 owner;
    private final Item2 item;

    PlaceItemAction(MenuScreen7 screen, Item2 item) {
        this.owner = screen;
        this.item = item;
    }

    public final void run2() {
        if (this.item.position >= 30 && this.item.position <= MenuScreen7.direction + 5 && this.item.position >= MenuScreen7.direction - 5 && this.item.ownerId == MenuScreen7.currentOwner) {
            // When slot 2 is taken, the item goes into the first empty slot and stays carried if
            // no slot is free. When slot 2 is empty, the item goes there only if its slotKey
            // matches selectedSlot.
            if (MenuScreen7.getButtons(this.owner)[2] != null) {
                for (int i = 0; i < MenuScreen7.getButtons(this.owner).length; ++i) {
                    if (MenuScreen7.getButtons(this.owner)[i] != null) continue;
                    MenuScreen7.getButtons(this.owner)[i] = this.item;
                    this.owner.carried.removeElement(this.item);
                    break;
                }
            } else if (MenuScreen7.selectedSlot == this.item.slotKey) {
                MenuScreen7.getButtons(this.owner)[2] = this.item;
                this.owner.carried.removeElement(this.item);
            }
        } else {
            MainCanvas.showMessageUnlessSuppressed(MessageStrings.decode(""));
        }
        this.owner.repositionCursor(1);
    }
}
