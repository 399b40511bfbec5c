/*
 * Callback that builds a list of menu items, each pairing a label with the action it triggers, and
 * shows that list through the shared message box starting at index 0.
 */
package unnamed;

import java.util.Vector;

final class MainMenuAction3 implements Callback {
    final MenuScreen7 parent;

    MainMenuAction3(MenuScreen7 screen) {
        this.parent = screen;
    }

    @Override
    public final void run2() {
        Vector items = new Vector();
        items.addElement(new MenuItem2(Labels.get(""), new ScreenCommand(this)));
        // The two scanning entries are added only when remote config slot 31 is enabled. Otherwise
        // the menu has two items.
        if (RemoteConfigLoader.slotEnabled[31]) {
            items.addElement(new MenuItem2(Labels.get(""), new ScanThread()));
            items.addElement(new MenuItem2(Labels.get(""), new ItemScanner()));
        }

        items.addElement(new MenuItem2(Labels.get(""), new FrameStepCommand(this)));
        MainCanvas.messageBox.show(items, 0);
    }
}
