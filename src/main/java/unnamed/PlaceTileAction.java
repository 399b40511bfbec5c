/*
 * Callback that shows equipment info for the stored item's type at its grid cell's pixel position,
 * with cells 18 pixels square.
 */
package unnamed;

final class PlaceTileAction implements Callback {

    private MenuScreen7 screen;
    private final ItemRecord item;
    private final int index;

    PlaceTileAction(MenuScreen7 screen, ItemRecord record, int index) {
        this.screen = screen;
        this.item = record;
        this.index = index;
    }

    public final void run2() {
        // The index is split by screen.columns into column and row: with 4 columns, index 6 gives
        // (36, 18).
        this.screen.showEquipInfo(this.item.typeId, (this.index % this.screen.columns) * 18, (this.index / this.screen.columns) * 18);
    }
}
