/*
 * Callback that applies action 1 to the item selected on the current tab of the owning Board.
 */
package unnamed;

import java.util.Vector;

final class SelectUnitCommand implements Callback {
    private ItemMessageAction screen;

    SelectUnitCommand(ItemMessageAction screen) {
        this.screen = screen;
    }

    public final void run2() {
        // A negative selection means nothing is chosen, so the action is skipped.
        if (this.screen.owner.owner.selectedIndex < 0) {
            return;
        }

        Board inventory = this.screen.owner.owner;
        inventory.onItemAction((byte) 1, (Item2) ((Vector) Board.pages.elementAt(Board.getTabIndex(this.screen.owner.owner))).elementAt(this.screen.owner.owner.selectedIndex));
    }
}
