/*
 * Callback that selects a unit type on a MenuScreen7 at the stored index, passing the record's
 * type id.
 */
package unnamed;

final class UnitIndexCommand implements Callback {
    private MenuScreen7 screen;
    private final ItemRecord unit;
    private final int index;

    UnitIndexCommand(MenuScreen7 screen, ItemRecord unit, int index) {
        this.screen = screen;
        this.unit = unit;
        this.index = index;
    }

    @Override
    public final void run2() {
        this.screen.selectUnit(this.unit.typeId, this.index);
    }
}
