/*
 * Builds a text popup for one slot, from the effect config looked up by the slot's endY value, and
 * places it on an 18-pixel grid.
 */
package unnamed;

// Shows a text popup with the details of the item in this slot
final class ItemSlotAction implements Callback {

    private MenuScreen7 canvas;
    private final DisplayConfig item;
    private final int index;

    ItemSlotAction(MenuScreen7 screen, DisplayConfig config, int slot) {
        canvas = screen;
        item = config;
        index = slot;
    }

    public final void run2() {
        DisplayConfig config = GameAssets.findEffectType(item.endY);

        String text = Item2.prefixEach(config.titleText, Labels.lookup(""));
        text += Item2.prefixEach(config.footerText, Labels.lookup(""));
        text += Item2.prefixEach((Labels.lookup("") + config.unitPrice + Labels.lookup("")) + (config.mode == 0 ? Labels.lookup("") : Labels.lookup("")), Labels.lookup(""));
        // The slot index is mapped to a grid cell; with 4 columns, index 6 gives column 2 and row
        // 1, which is the point (36, 18).
        MenuScreen7.showText(canvas, text, (index % canvas.columns) * 18, (index / canvas.columns) * 18);
    }
}
