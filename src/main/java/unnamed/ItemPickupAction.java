/*
 * Moves one unit of an item from the screen's pool into its inventory, or, when direct, hands the
 * item to MenuScreen7.consume; both paths end with a refresh. A non-direct move is refused with a
 * message when a limit rule that covers the item is already met.
 */
package unnamed;

import java.util.Vector;

final class ItemPickupAction implements Callback {

    private MenuScreen7 screen;
    private final boolean direct;
    private final ItemRecord item;

    ItemPickupAction(MenuScreen7 screen, boolean direct, ItemRecord item) {
        this.screen = screen;
        this.direct = direct;
        this.item = item;
    }

    public final void run2() {
        if (!this.direct) {
            // count is never reset between rules, so each matching rule is compared against the
            // inventory sums of every earlier matching rule plus its own.
            int count = 0;
            int i = 0;
            boolean success = false;
            int ruleCount = this.screen.buttons.size();

            for (i = 0; i < ruleCount; i++) {
                ResultRecord rule = (ResultRecord) this.screen.buttons.elementAt(i);

                // A rule covers type ids from its code to code plus 5; for example, code 100
                // covers 100 through 105.
                if (this.item.typeId - rule.code >= 0 && this.item.typeId - rule.code <= 5) {
                    int size = this.screen.inventory.size();
                    for (int j = 0; j < size; j++) {
                        ItemRecord ref;
                        if ((ref = (ItemRecord) this.screen.inventory.elementAt(j)).typeId - rule.code >= 0 && ref.typeId - rule.code <= 5) {
                            count += ref.quantity;
                        }
                    }
                    if (count >= rule.limit) {
                        MainCanvas.showMessageUnlessSuppressed(Labels.text(""));
                        return;
                    }
                }
            }

            int size = this.screen.inventory.size();
            for (i = 0; i < size; i++) {
                ItemRecord ref;
                // Only the first inventory entry with the same type id gets the unit.
                if ((ref = (ItemRecord) this.screen.inventory.elementAt(i)).typeId == this.item.typeId) {
                    ref.quantity++;
                    success = true;
                    break;
                }
            }
            if (!success) {
                // With no matching entry, a copy holding quantity 1 is appended.
                ItemRecord copy = new ItemRecord(this.item.typeId);
                ItemRecord.copyInto(this.item, copy);
                copy.quantity = 1;
                this.screen.inventory.addElement(copy);
            }
            this.item.quantity--;
            // The pool entry is dropped once its quantity reaches zero.
            if (this.item.quantity <= 0) {
                this.screen.pool.removeElement(this.item);
            }
        } else {
            MenuScreen7.consume(this.screen, this.item);
        }
        MenuScreen7.refresh(this.screen);
    }
}
