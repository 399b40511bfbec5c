/*
 * A callback that shows the formatted label for index at its grid slot's pixel position, using
 * 18-pixel cells in rows of owner.columns.
 */
package unnamed;

final class TileDrawAction implements Callback
{
    private MenuScreen7 owner;
    private final int index;
    private final int slot;

    TileDrawAction(MenuScreen7 menu, int i, int k)
    {
        owner = menu;
        index = i;
        slot = k;
    }

    public final void run2()
    {
        // With 4 columns, slot 6 is drawn at x 36 (6 % 4 * 18) and y 18 (6 / 4 * 18).
        MenuScreen7.showText(owner, MenuScreen7.formatLabel(index), 
                    slot % owner.columns * 18, slot / owner.columns * 18);
    }
}
