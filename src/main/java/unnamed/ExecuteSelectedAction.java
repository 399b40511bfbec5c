/*
 * Hides the panel, then runs the selected menu item's action. A selectedIndex of -1 means nothing
 * is chosen, so no action runs.
 */
package unnamed;

final class ExecuteSelectedAction implements Callback {
    private MenuScreen4 panel;

    ExecuteSelectedAction(MenuScreen4 menu) {
        this.panel = menu;
    }

    public final void run2() {
        panel.visible = false;
        if (panel.selectedIndex != -1) {
            ((MenuItem2)panel.items.elementAt(panel.selectedIndex)).action.run2();
        }
    }
}
