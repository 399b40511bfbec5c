/*
 * Callback that turns the owner menu's selected index into an Item2 from the game screen's
 * effects2 list, then opens a dialog carrying that item and its UnitData.
 */
package unnamed;

// Opens a dialog for the selected entry; with a team filter, the selection
// counts only the entries whose unit data belongs to that team.
final class SelectItemTask2 implements Callback {
    final MenuScreen7 owner;
    private final int teamFilter;

    SelectItemTask2(MenuScreen7 menu, int i) {
        owner = menu;
        teamFilter = i;
    }

    @Override
    public void run2() {
        owner.resetSelection();
        // Nothing is opened when MenuScreen7.checkCapacity(owner) returns true, although
        // resetSelection has already run.
        if (MenuScreen7.checkCapacity(owner)) {
            return;
        }

        Item2 item = null;
        int matched = 0;
        if (teamFilter != -1) {
            int size = MainCanvas.gameScreen.effects2.size();
            for (int index = 0; index < size; index++) {
                final Item2 item1 = (Item2) MainCanvas.gameScreen.effects2.elementAt(index);
                final UnitData unitData = GameAssets.findItemById(item1.itemId);
                if (unitData.kind == teamFilter) {
                    // matched counts only entries of the filtered kind: with kinds 0, 1, 1, filter
                    // 1 and selection 1, the third entry is picked.
                    if (matched == owner.selected) {
                        item = item1;
                        break;
                    }
                    matched++;
                }
            }
        } else {
            item = (Item2) MainCanvas.gameScreen.effects2.elementAt(owner.selected);
        }

        final Item2 item1 = item;
        final UnitData unitData = GameAssets.findItemById(item.itemId);

        String s = Strings.decode("");

        MainCanvas.showDialog(s, new PurchaseCommand(this, unitData, item1));
    }
}
