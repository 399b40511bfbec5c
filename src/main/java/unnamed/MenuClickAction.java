/*
 * Handles a click in a MenuScreen7 grid. It maps the selected cell to an index and reads the
 * screen's current state value. In state 22 it sends an item use or equip packet. In state 23 it
 * shows a message or prompt, runs an action thread, or paints a column entry.
 */
package unnamed;

final class MenuClickAction implements Callback
{
    private MenuScreen7 owner;
    
    MenuClickAction(MenuScreen7 owner) {
        this.owner = owner;
    }

    // The first three columns address the effect list and extra items, the others the column items.
    @Override
    public final void run2() {
        // Each row adds three to the index whatever the column count. For example, with 5 columns,
        // selected 7 is row 1, column 2, giving 1*3+2 = 5. Selected 8 is column 3, giving 6, so
        // column item 6-3 = 3.
        int index = this.owner.selected / this.owner.columns * 3 + this.owner.selected % this.owner.columns;
        Item2 item = null;
        if (this.owner.selected % this.owner.columns < 3) {
            if (index < BattleUnit.effectList.size()) {
                Item2 entry = (Item2)BattleUnit.effectList.elementAt(index);
                // State 22 sends the effect entry's power as the item-use argument and does
                // nothing more.
                if (MenuScreen7.currentData[MenuScreen7.stateIndex] == 22) {
                    MainCanvas.gameScreen.sender.sendItemUse(entry.power);
                    return;
                }
                // In state 23, a nonzero unlocked value only shows a message. Otherwise a tagged
                // item runs action thread 4, and any other item opens the item prompt with id -1.
                if (MenuScreen7.currentData[MenuScreen7.stateIndex] == 23) {
                    if (entry.unlocked != 0) {
                        MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
                        return;
                    }
                    if (GameAssets.findItemById(entry.itemId).tags.contains(Strings.get(""))) {
                        (new ActionThread2(4, (short)-1)).run2();
                        return;
                    }
                    this.owner.showItemPrompt(entry, (short)-1);
                    return;
                }
            } else if (index < BattleUnit.effectList.size() + GameScreen.extraItems.size() && MenuScreen7.currentData[MenuScreen7.stateIndex] == 23) {
                // Indices past the effect list fall into the extra items, offset by the effect
                // list size. For example, with 4 effects, index 5 selects extra item 1.
                ItemRecord record = (ItemRecord)GameScreen.extraItems.elementAt(index - BattleUnit.effectList.size());
                (new ActionThread2(1999, record.altId)).run2();
                return;
            }
        } else {
            // The selection is reset before any column handling, even when neither branch below
            // matches.
            this.owner.resetSelection();
            if (MenuScreen7.currentData[MenuScreen7.stateIndex] == 22 && index - 3 < BattleUnit.cachedItems.size()) {
                Item2 entry = (Item2)BattleUnit.cachedItems.elementAt(index - 3);
                MainCanvas.gameScreen.sender.sendItemEquip(entry.power);
                return;
            }
            if (MenuScreen7.currentData[MenuScreen7.stateIndex] == 23 && index - 3 < this.owner.columnItems.size()) {
                TargetInfo target = null;
                // Column entries may be Item2 or TargetInfo. An Item2 is painted with id -1, and a
                // TargetInfo is painted with a null item and its own itemId.
                if (this.owner.columnItems.elementAt(index - 3) instanceof Item2) {
                    item = (Item2)this.owner.columnItems.elementAt(index - 3);
                } else {
                    target = (TargetInfo)this.owner.columnItems.elementAt(index - 3);
                }

                this.owner.paintItem(item, target != null ? target.itemId : (short)-1, 0, false);
            }
        }
    }
}
