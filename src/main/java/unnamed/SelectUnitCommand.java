package unnamed;

import java.util.Vector;

final class SelectUnitCommand implements Callback {
    private ItemMessageAction screen;

    SelectUnitCommand(ItemMessageAction screen) {
        this.screen = screen;
    }

    public final void run2() {
        if (this.screen.owner.owner.index < 0) {
            return;
        }

        InventoryScreen inventory = this.screen.owner.owner;
        inventory.select((byte) 1, (Item2) ((Vector) InventoryScreen.tabItems.elementAt(InventoryScreen.tabIndexOf(this.screen.owner.owner))).elementAt(this.screen.owner.owner.index));
    }
}
