/*
 * Callback that completes a purchase. When run, it takes the unit's cost from the player's coins,
 * queues the entry on the owning command's panel and shows a message.
 */
package unnamed;

final class CacheUpdateAction implements Callback {
    private SelectSlotCommand owner;
    private final UnitData item;
    private final Item2 entry;

    CacheUpdateAction(SelectSlotCommand selectSlot, UnitData unit, Item2 entryItem) {
        this.owner = selectSlot;
        this.item = unit;
        this.entry = entryItem;
    }

    @Override
    public final void run2() {
        // deduct the cost from the player's money
        MainCanvas.gameScreen.player.coins -= item.cost;

        // The entry is queued only after the coins are deducted.
        this.owner.panel.pendingItems.addElement(this.entry);
        MainCanvas.showMessage(Strings.get(""), false);
    }
}
