/*
 * Opens the detail view for the grid cell the bound menu has selected, picking the source list
 * from the cell's column and, for the right-hand columns, from the menu's current state.
 */
package unnamed;

import java.util.Vector;

final class SelectItemAction implements Callback {
    private MenuScreen7 view;

    SelectItemAction(MenuScreen7 menuScreen) {
        this.view = menuScreen;
    }

    // Selection confirm: the first three columns show an effect or a fallback
    // record; the other columns show an entry of the current list.
    public final void run2() {
        // Flattens the selection to three ids per row: with 5 columns, selected 7 is row 1, column
        // 2, giving id 1*3+2 = 5.
        int id = this.view.selected / this.view.columns * 3 + this.view.selected % this.view.columns;
        Item2 item = null;
        if (this.view.selected % this.view.columns < 3) {
            if (id < BattleUnit.effectList.size()) {
                if ((item = (Item2) BattleUnit.effectList.elementAt(id)) != null) {
                    MenuScreen7.showButton(this.view, item, this.view.selectable, this.view.selected % this.view.columns * this.view.cellWidth, this.view.selected / this.view.columns * this.view.cellHeight - this.view.scrollY);
                }
            } else if (id < BattleUnit.effectList.size() + GameScreen.extraItems.size()) {
                ItemRecord record = (ItemRecord) GameScreen.extraItems.elementAt(id - BattleUnit.effectList.size());
                this.view.showTypeEntry(record.typeId, this.view.selected % this.view.columns * this.view.cellWidth, this.view.selected / this.view.columns * this.view.cellHeight - this.view.scrollY);
            }
        } else {
            Vector vector;
            // State value 22 switches the right-hand columns to the cached item list.
            if (this.view.currentData[this.view.stateIndex] == 22) {
                vector = BattleUnit.cachedItems;
            } else {
                vector = this.view.columnItems;
            }
            // Right-hand cells read index id-3; an index past the list shows nothing, and
            // non-Item2 entries open as targets.
            if (id - 3 < vector.size()) {
                if (vector.elementAt(id - 3) instanceof Item2) {
                    item = (Item2)vector.elementAt(id - 3);
                    MenuScreen7.showButton(this.view, item, this.view.selectable, this.view.selected % this.view.columns * this.view.cellWidth, this.view.selected / this.view.columns * this.view.cellHeight - this.view.scrollY);
                } else {
                    this.view.showTargetEntry((TargetInfo)vector.elementAt(id - 3), this.view.selected % this.view.columns * this.view.cellWidth, this.view.selected / this.view.columns * this.view.cellHeight - this.view.scrollY);
                }
            }
        }
    }
}
