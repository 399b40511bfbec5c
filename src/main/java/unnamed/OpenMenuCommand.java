package unnamed;

import java.util.Vector;

final class OpenMenuCommand implements Action {
    final GameScreen menu;

    OpenMenuCommand(GameScreen menu) {
        this.menu = menu;
    }

    public final void run2() {
        Vector items;
        (items = new Vector()).addElement(new MenuItem(Labels.C(""), new StateTicker(this)));
        if (!GameCanvas.offline) {
            items.addElement(new MenuItem(Labels.C(""), new TurnAdvanceHandler(this)));
        }

        GameCanvas.messageBox.show(items, 3);
        GameCanvas.overlay = null;
    }
}
