/*
 * Callback that moves one unit of an item from the screen's commands into its entries as a new
 * TargetInfo, while entries holds fewer than five.
 */
package unnamed;

final class TransferStackAction implements Callback {

    private MenuScreen7 screen;
    private final ItemRecord item;

    TransferStackAction(MenuScreen7 screen, ItemRecord record) {
        this.screen = screen;
        this.item = record;
    }

    public final void run2() {
        // With five or more entries nothing changes; otherwise quantity 1 drops to 0 and the item
        // leaves commands.
        if (this.screen.entries.size() < 5) {
            this.item.quantity--;
            if (this.item.quantity <= 0) {
                this.screen.commands.removeElement(this.item);
            }
            TargetInfo target;
            (target = new TargetInfo(this.item.altId)).spawnX = this.item.typeId;
            this.screen.entries.addElement(target);
        }
    }
}
