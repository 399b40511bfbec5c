package unnamed;

import java.util.Vector;

final class SelectItemCommand implements Callback {

    private MenuBuildAction action;

    SelectItemCommand(MenuBuildAction action) {
        this.action = action;
    }

    public final void run2() {
        action.menu.onItemSelected(2, (Item2) ((Vector) InventoryScreen.tabItems
                .elementAt(InventoryScreen.findTabIndex(action.menu)))
                .elementAt(action.menu.selectedIndex));
    }
}
