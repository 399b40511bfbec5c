/*
 * Callback for choosing the selected slot's item in a priced panel. It locates the Item2 in the
 * game screen's item list and checks bag space and the coin balance. When both pass it opens a
 * dialog that shows the name and price and carries a CacheUpdateAction built from this command,
 * the item's data and the item. When a check fails, a text appears at the slot's grid cell
 * instead.
 */
package unnamed;

final class SelectSlotCommand implements Callback {
    final MenuScreen7 panel;
    /**
     * -1 means the panel selection indexes the whole item list; any other value is a unit kind,
     * and the selection then counts only items of that kind.
     */
    private final int slotIndex;

    SelectSlotCommand(MenuScreen7 host, int index) {
        this.panel = host;

        this.slotIndex = index;
    }

    public final void run2() {
        Item2 selectedItem;
        UnitData unitData;
        this.panel.resetCursor();
        // The command stops at once whenever checkCapacity reports true.
        if (MenuScreen7.checkCapacity(this.panel)) {
            return;
        }
        Item2 item = null;
        int count = 0;
        if (this.slotIndex != -1) {
            int i = 0;
            int size = MainCanvas.gameScreen.items.size();
            // Example: with slotIndex 2 and selected 1, items of other kinds are skipped and the
            // second item of kind 2 is taken.
            while (i < size) {

                unitData = GameAssets.findItemById((selectedItem = (Item2) MainCanvas.gameScreen.items.elementAt(i)).itemId);

                if (unitData.kind == this.slotIndex) {
                    if (count == this.panel.selected) {
                        item = selectedItem;
                        break;
                    }
                    ++count;
                }
                ++i;
            }
        } else {
            item = (Item2) MainCanvas.gameScreen.items.elementAt(this.panel.selected);
        }
        selectedItem = item;
        // The bag holds 42 items per bag level, so at level 2 the refusal starts at 84 items.
        if (MainCanvas.gameScreen.player.countItems() >= 42 * MainCanvas.gameScreen.player.bagLevel) {
            MenuScreen7.showText(this.panel,
                    MenuStrings.lookup(""),
                    this.panel.selected % this.panel.columns * 18,
                    this.panel.selected / this.panel.columns * 18);
            return;
        }
        if ((unitData = GameAssets.findItemById(selectedItem.itemId)).price > MainCanvas.gameScreen.player.coins) {
            MenuScreen7.showText(this.panel,
                    MenuStrings.lookup(""),
                    this.panel.selected % this.panel.columns * 18,
                    this.panel.selected / this.panel.columns * 18);
            return;
        }
        String string = null;
        // Both branches build the same name-then-price layout, using separate string lookups per
        // category.
        if (unitData.category == 0) {
            string = new StringBuffer(MenuStrings.lookup("")).append(unitData.name).append(MenuStrings.lookup("")).append(unitData.price).append(MenuStrings.lookup("")).toString();
        } else {
            string = new StringBuffer(MenuStrings.lookup("")).append(unitData.name).append(MenuStrings.lookup("")).append(unitData.price).append(MenuStrings.lookup("")).toString();
        }
        MainCanvas.showDialog(string, new CacheUpdateAction(this, unitData, selectedItem));
    }
}
