/*
 * Callback that draws one grid cell's text for a DisplayConfig: its title, its footer and a price
 * line with a mode-dependent suffix, each passed through Item2.prefixEach.
 */
package unnamed;

final class DrawLabelAction implements Callback {

    private MenuScreen7 screen;
    private final DisplayConfig item;

    private final int index;

    DrawLabelAction(MenuScreen7 _screen, DisplayConfig _item, int _index) {
        screen = _screen;
        item = _item;
        index = _index;
    }

    public final void run2() {
        // Cells are 18 pixels square and laid out row by row: with 4 columns, index 6 lands at
        // column 2, row 1, which is (36, 18).
        MenuScreen7.drawCell(screen, new StringBuffer(String.valueOf(Item2.prefixEach(item.titleText, Labels.get("")))).append(Item2.prefixEach(item.footerText, Labels.get(""))).append(Item2.prefixEach(new StringBuffer(Labels.get("")).append(item.unitPrice).append(item.mode == 0 ? Labels.get("") : Labels.get("")).toString(), Labels.get(""))).toString(), (index % screen.columns) * 18, (index / screen.columns) * 18);
    }
}
