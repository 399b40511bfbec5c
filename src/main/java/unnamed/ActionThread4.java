/*
 * Builds a four-entry menu for an inventory screen and carries out whichever entry is picked.
 * Every entry is a new ActionThread4 on the same screen with its own code, and run2 switches on
 * that code. The static fields keep the chosen mode and the potion switch across instances and
 * calls.
 */
package unnamed;

import java.util.Vector;

/**
 * Upgrade choices of the inventory screen: send the upgrade once for the chosen materials, let the
 * upgrade repeat by itself over the marked items, switch the automatic potion refresh, or open the
 * weapon filter form.
 */
final class ActionThread4 implements Callback {
    public static int action;
    public static Item2 currentProfile;
    public static boolean autoRefresh;
    public static int resultCode;
    private final InventoryScreen screen;
    private final int code;

    ActionThread4(InventoryScreen screen, int code) {
        this.screen = screen;
        this.code = code;
    }

    public final void run2() {
        switch (this.code) {
            case 0: {
                Vector vector = new Vector();
                // Entries appear in the order 999, 998, 997, 996, and show(vector, 3) lists them.
                vector.addElement(new MenuItem2(Labels.decode(""), new ActionThread4(this.screen, 999)));
                vector.addElement(new MenuItem2(Labels.decode(""), new ActionThread4(this.screen, 998)));
                vector.addElement(new MenuItem2(Labels.decode(""), new ActionThread4(this.screen, 997)));
                vector.addElement(new MenuItem2(Labels.decode(""), new ActionThread4(this.screen, 996)));
                MainCanvas.messageBox.show(vector, 3);
                break;
            }
            case 999: {
                action = 999;
                // A single send sets resultCode 0 before confirm runs, while repeat mode sets 998
                // before loadMenu.
                resultCode = 0;
                new MenuController(this.screen).confirm();
                break;
            }
            case 998: {
                action = 998;
                resultCode = 998;
                new MenuController(this.screen).loadMenu();
                break;
            }
            case 997: {
                // After the switch flips, code 0 rebuilds the menu so it stays open.
                autoRefresh = !autoRefresh;
                new ActionThread4(this.screen, 0).run2();
                break;
            }
            case 996: {
                new OptionsForm(this.screen).show();
                break;
            }
        }
    }
}
