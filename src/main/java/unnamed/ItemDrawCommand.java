/*
 * Callback that shows an item's status text on a MenuScreen7 at the item's grid cell.
 */
package unnamed;

final class ItemDrawCommand implements Callback {
    private MenuScreen7 screen;
    private final Item2 item;
    private final int index;

    ItemDrawCommand(MenuScreen7 screen, Item2 item, int index) {
        this.screen = screen;
        this.item = item;
        this.index = index;
    }

    public final void run2() {
        // Cells are 18 units square; with 4 columns, index 6 maps to x 36 and y 18.
        MenuScreen7.showText(this.screen, this.item.buildStatusText(), this.index % this.screen.columns * 18, this.index / this.screen.columns * 18);
    }
}
