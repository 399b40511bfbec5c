package unnamed;

import java.util.Vector;

final class MenuItemAction extends Thread implements Callback {

    /**
     * Screen the action applies to.
     */
    SettingsMenu owner;

    /**
     * Action code number.
     */
    int action;

    public static int choice = -1;
    public static String label = Strings.text("");

    /**
     * Creates a new action callback targeting the screen with action code
     * supplied.
     *
     * @param owner Screen to apply the action to.
     * @param action menu item action code.
     */
    MenuItemAction(SettingsMenu owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    public void showSubmenu() {
        Vector v = new Vector();
        v.addElement(new MenuItem2(Labels.label(""),
                new MenuItemAction(owner, 0)));
        v.addElement(new MenuItem2(Labels.label(""),
                new MenuItemAction(owner, 1)));
        MainCanvas.messageBox.show(v, 3);
    }

    @Override
    public final void run2() {
        switch (action) {
            case 0:
                choice = 0;
                break;
            case 1:
                choice = 1;
                break;
            case 1999:
                showSubmenu();
                return;
        }

        start();
    }

    @Override
    public final void run() {
        SunHud.overlayLine1 = Strings.text("");
        SunHud.overlayLine4 = Strings.text("");
        SunHud.overlayActive = true;

        Thread runner = new Thread(new GameLoopThread(SettingsMenu.getInstance()));
        runner.start();
    }
}
