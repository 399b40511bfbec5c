/*
 * Callback that records the chosen item in mode 5, then opens a message box with one entry, or two
 * when online, and clears the overlay.
 */
package unnamed;

import java.util.Vector;

final class OpenMenuCommand implements Callback {
    final MenuScreen2 menu;

    OpenMenuCommand(MenuScreen2 menu) {
        this.menu = menu;
    }

    public final void run2() {
        // the combine's item is the one chosen in the list (StartCommand sends MenuScreen2.highlightItem)
        if (this.menu.screenMode == 5 && this.menu.selectedIndex > -1 && this.menu.selectedIndex < MenuScreen2.visibleItems.size()) {
            MenuScreen2.highlightItem = (Item2) MenuScreen2.visibleItems.elementAt(this.menu.selectedIndex);
        }
        Vector items;
        (items = new Vector()).addElement(new MenuItem2(Labels.C(""), new StateTicker(this)));
        // The second entry is added only when the canvas is not offline.
        if (!MainCanvas.offline) {
            items.addElement(new MenuItem2(Labels.C(""), new TurnAdvanceHandler(this)));
        }

        MainCanvas.messageBox.show(items, 3);
        MainCanvas.overlay = null;
    }
}
