/*
 * Callback for activating a cell of a MenuScreen7: after refreshing the layout, and only when
 * checkCapacity returns false, it looks up the item record for the selected entry and either shows
 * a message at that cell or opens a HUD prompt whose ThreadedBatchRunner carries the effect type,
 * the entry and the owned quantity.
 */
package unnamed;

final class CellAction implements Callback {
    final MenuScreen7 owner;
    // TradeAction reads the same screen under this name
    final MenuScreen7 panel;

    CellAction(MenuScreen7 owner) {
        this.owner = owner;
        this.panel = owner;
    }

    public final void run2() {
        this.owner.refreshLayout();
        if (!MenuScreen7.checkCapacity(this.owner)) {
            DisplayConfig entry = (DisplayConfig) MainCanvas.gameScreen.items.elementAt(this.owner.selected);
            boolean found = false;
            int amount = 0;
            ItemRecord record;
            // Without a record for entry.endY the amount stays 0.
            if ((record = ItemRecord.findById(entry.endY)) != null) {
                amount = record.quantity;
                found = true;
            }

            if (!found && MainCanvas.gameScreen.player.isOverLimit()) {
                // The message sits on the selected cell: with 4 columns and selection 6 it lands
                // at x 36, y 18.
                MenuScreen7.showText(this.owner, Strings.decode(""), this.owner.selected % this.owner.columns * 18, this.owner.selected / this.owner.columns * 18);
            } else {
                DisplayConfig effect = GameAssets.findEffectType(entry.endY);
                MainCanvas.hud.show(Strings.decode(""), new ThreadedBatchRunner(this, effect, entry, amount), 1, 4, true);
                MainCanvas.overlay = MainCanvas.hud;
            }
        }
    }
}
