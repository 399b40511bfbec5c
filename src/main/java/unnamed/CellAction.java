package unnamed;

final class CellAction implements Callback {
    final MenuScreen7 owner;

    CellAction(MenuScreen7 owner) {
        this.owner = owner;
    }

    public final void run2() {
        this.owner.refreshLayout();
        if (!MenuScreen7.checkCapacity(this.owner)) {
            DisplayConfig entry = (DisplayConfig) MainCanvas.gameScreen.inventory.elementAt(this.owner.selected);
            boolean found = false;
            int amount = 0;
            ItemRecord record;
            if ((record = ItemRecord.findById(entry.endY)) != null) {
                amount = record.amount;
                found = true;
            }

            if (!found && MainCanvas.gameScreen.player.isOverLimit()) {
                MenuScreen7.showText(this.owner, Strings.decode(""), this.owner.selected % this.owner.columns * 18, this.owner.selected / this.owner.columns * 18);
            } else {
                DisplayConfig effect = GameAssets.findEffectType(entry.endY);
                MainCanvas.hud.show(Strings.decode(""), new ThreadedBatchRunner(this, effect, entry, amount), 1, 4, true);
                MainCanvas.overlay = MainCanvas.hud;
            }
        }
    }
}
