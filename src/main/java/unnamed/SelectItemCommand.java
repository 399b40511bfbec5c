/*
 * Takes the Item2 at the menu's selected index from the Board page for the menu's tab and passes
 * it to onItemAction with code 2.
 */
package unnamed;

import java.util.Vector;

final class SelectItemCommand implements Callback {

    private MenuBuildAction action;

    SelectItemCommand(MenuBuildAction action) {
        this.action = action;
    }

    public final void run2() {
        action.menu.onItemAction(2, (Item2) ((Vector) Board.pages
                .elementAt(Board.getTabIndex(action.menu)))
                .elementAt(action.menu.selectedIndex));
    }
}
