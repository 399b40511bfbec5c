/*
 * Buys the item selected in a MenuScreen7. It clears pending state first and stops if
 * checkCapacity returns true. It then finds the item in gameScreen.items. With a type filter, the
 * selected index counts only items whose UnitData kind matches; with -1 it indexes the whole list.
 * A full bag or too little gold shows a message at the selected 18-pixel cell; otherwise a
 * PurchaseCommand2 runs at once.
 */
package unnamed;

final class ItemActivator implements Callback {

    final MenuScreen7 owner;
    private final int typeFilter;

    ItemActivator(MenuScreen7 menuScreen, int filter) {
        System.out.println(filter);
        this.owner = menuScreen;
        this.typeFilter = filter;
    }

    @Override
    public final void run2() {
        this.owner.clearPending();
        if (MenuScreen7.checkCapacity(this.owner)) {
            return;
        }
        Item2 slotItem = null;

        if (this.typeFilter != -1) {
            // Example: with filter 2, item kinds 1,2,1,2 and selected 1, the loop picks the fourth
            // item, the second of kind 2.
            int count = 0;
            int size = MainCanvas.gameScreen.items.size();

            for (int i = 0; i < size; ++i) {
                Item2 candidate = (Item2) MainCanvas.gameScreen.items.elementAt(i);
                UnitData slotTemplate = GameAssets.findItemById(candidate.itemId);
                if (slotTemplate.kind == this.typeFilter) {
                    if (count == this.owner.selected) {
                        slotItem = candidate;
                        break;
                    }
                    ++count;
                }
            }
        } else {
            slotItem = (Item2) MainCanvas.gameScreen.items.elementAt(this.owner.selected);
        }

        Item2 selectedItem = slotItem;
        // Bag room is 42 items per bagLevel, so at level 2 the limit is 84.
        if (MainCanvas.gameScreen.player.countItems() >= 42 * MainCanvas.gameScreen.player.bagLevel) {
            MenuScreen7.showText(this.owner,
                    Strings.decode(""),
                    this.owner.selected % this.owner.columns * 18,
                    this.owner.selected / this.owner.columns * 18);
            return;
        }

        // The price comes from the item's UnitData, looked up again by itemId.
        UnitData itemData = GameAssets.findItemById(slotItem.itemId);
        if (itemData.price > MainCanvas.gameScreen.player.gold) {
            MenuScreen7.showText(this.owner, Strings.decode(""),
                    this.owner.selected % this.owner.columns * 18,
                    this.owner.selected / this.owner.columns * 18);
            return;
        }

        System.out.println(Strings.decode("") + slotItem.itemId);

        PurchaseCommand2 currentTarget2 = new PurchaseCommand2(this, itemData, selectedItem);
        currentTarget2.run2();
    }
}
