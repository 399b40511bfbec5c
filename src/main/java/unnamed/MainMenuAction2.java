package unnamed;

import java.util.Vector;

// Opens a menu with three options
final class MainMenuAction2 implements Callback {

    final GameScreen2 screen;

    // Creates an action that shows the menu for the given screen
    MainMenuAction2(GameScreen2 owner) {
        screen = owner;
    }

    // Builds and displays the menu with its three entries
    public final void run2() {
        Vector n;
        (n = new Vector()).addElement(new MenuItem2(Strings.lookup(""), new ConfirmPurchase(this)));
        n.addElement(new MenuItem2(Strings.lookup(""), new TitleLookupAction(this)));
        n.addElement(new MenuItem2(Strings.lookup(""), new CheckCostAction(this)));
        MainCanvas.messageBox.show(n, 3);
    }
}
