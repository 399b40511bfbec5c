package unnamed;

import java.util.Vector;

final class ShowListAction implements Callback {
    private final Vector list;

    ShowListAction(GridMenuScreen screen, Vector list) {
        this.list = list;
    }

    public final void run2() {
        MainCanvas.messageBox.setEntries(this.list, 0);
    }
}
