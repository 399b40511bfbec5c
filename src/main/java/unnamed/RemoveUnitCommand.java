/*
 * Callback that raises the quantity of the unit's item record by one and removes the unit from the
 * screen's entries.
 */
package unnamed;

final class RemoveUnitCommand implements Callback {
    private MenuScreen7 screen;
    private final Item2 unit;

    RemoveUnitCommand(MenuScreen7 screen, Item2 unit) {
        this.screen = screen;
        this.unit = unit;
    }

    public final void run2() {
        ItemRecord group = ItemRecord.findById(this.unit.itemId);
        group.quantity++;
        this.screen.entries.removeElement(this.unit);
    }
}
