/*
 * Callback that closes the screen while it is confirming. Otherwise it hands the screen's
 * selection to MainMenu, enters the game screen and resets the screen's lists, labels, cost and
 * paging to page 1, inactive.
 */
package unnamed;

import java.util.Vector;

final class ItemListener implements Callback {

    private MenuScreen7 screen;

    ItemListener(MenuScreen7 screen) {
        this.screen = screen;
    }

    @Override
    public final void run2() {
        if (this.screen.confirming) {
            this.screen.close();
            return;
        }
        // The selection is copied out before the screen state below is cleared.
        MainMenu.count = this.screen.selected;
        this.screen.commands.removeAllElements();
        this.screen.entries = null;
        MenuScreen7.stateIndex = this.screen.lastSelected;
        this.screen.clearLayout();
        MainCanvas.gameScreen.onEnter();
        this.screen.items.removeAllElements();
        MenuScreen7.setHints(this.screen, (String[]) null);
        MenuScreen7.setLabels(this.screen, (Vector) null);
        this.screen.background4 = null;
        MenuScreen7.display = null;
        this.screen.pendingCost = 0;
        this.screen.page = 1;
        this.screen.active = false;
    }

    // the same call under the name AutoPlayer uses for it
    final void moveNow() {
        this.run2();
    }
}
