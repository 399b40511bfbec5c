/*
 * Callback that shows info for a unit type at a stored position, choosing the kind of view by
 * MenuScreen7's mode.
 */
package unnamed;

final class UnitMoveCommand implements Callback {
    private MenuScreen7 screen;
    private final ItemRecord unit;
    private final int x;
    private final int y;

    UnitMoveCommand(MenuScreen7 screen, ItemRecord unit, int x, int y) {
        this.screen = screen;
        this.unit = unit;
        this.x = x;
        this.y = y;
    }

    public final void run2() {
        // Modes 0 and 2 show item info; every other mode shows equipment info.
        if (MenuScreen7.mode != 0 && MenuScreen7.mode != 2) {
            this.screen.showEquipInfo(this.unit.typeId, this.x, this.y);
        } else {
            this.screen.showItemInfo(this.unit.typeId, this.x, this.y);
        }

    }
}
