package unnamed;

import java.util.Vector;

final class OpenMenuCommand implements Callback {
    final MenuScreen2 menu;

    OpenMenuCommand(MenuScreen2 menu) {
        this.menu = menu;
    }

    public final void run2() {
        Vector items;
        (items = new Vector()).addElement(new MenuItem2(Labels.C(""), new StateTicker(this)));
        if (!MainCanvas.offline) {
            items.addElement(new MenuItem2(Labels.C(""), new TurnAdvanceHandler(this)));
        }

        MainCanvas.messageBox.show(items, 3);
        MainCanvas.overlay = null;
    }
}
