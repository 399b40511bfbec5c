/*
 * Callback that shows the stored list in the canvas's message box, passing 0 with it.
 */
package unnamed;

import java.util.Vector;

final class ShowListAction implements Callback {
    private final Vector list;

    ShowListAction(MenuScreen7 screen, Vector list) {
        this.list = list;
    }

    public final void run2() {
        MainCanvas.messageBox.show(this.list, 0);
    }
}
