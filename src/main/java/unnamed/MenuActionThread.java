package unnamed;

import java.util.Vector;

/**
 * Menu action handler. Action codes: 0 = build menu, 1/4 = start
 * the repeat loop, 5 = save threshold input, 6 = show threshold
 * input, 7 = save delay input, 8 = show delay input.
 */
final class MenuActionThread extends Thread implements Action {

    private MenuScreen6 menu;
    private int action;
    private static int threshold = 5000;
    private static int delay = 100;

    MenuActionThread(MenuScreen6 menu, int action) {
        this.menu = menu;
        this.action = action;
    }

    @Override
    public final void run2() {
        switch (action) {
            case 0:
                buildMenu();
                break;

            case 1:
            case 4:
                // Start the repeat loop
                Config.overlayActive = true;
                Config.overlayLine3 = Strings.lookup("");
                Config.overlayLine1 = Strings.lookup("");
                Config.overlayLine2 = Strings.lookup("");
                Config.overlayLine4 = Strings.lookup("");
                start();
                break;

            case 5:
                // Save threshold
                try {
                    int val = Integer.parseInt(GameCanvas.hud.input.getText());
                    if (val > 2100000000 || val < 0) {
                        GameCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
                        return;
                    }
                    threshold = val;
                    GameCanvas.overlay = null;
                } catch (Exception e) {
                    GameCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
                    return;
                }
                buildMenu();
                break;

            case 6:
                showThresholdInput();
                break;

            case 7:
                // Save delay
                try {
                    int val = Integer.parseInt(GameCanvas.hud.input.getText());
                    if (val > 5000 || val < 10) {
                        GameCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
                        return;
                    }
                    delay = val;
                    GameCanvas.overlay = null;
                } catch (Exception e) {
                    GameCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
                    return;
                }
                buildMenu();
                break;

            case 8:
                showDelayInput();
                break;
        }
    }

    public void showThresholdInput() {
        GameCanvas.hud.showInput(
                Delimiters.lookup(""),
                new MenuActionThread(menu, 5),
                1, 10, true
        );
        GameCanvas.overlay = GameCanvas.hud;
    }

    public void showDelayInput() {
        GameCanvas.hud.showInput(
                Delimiters.lookup(""),
                new MenuActionThread(menu, 7),
                1, 10, true
        );
        GameCanvas.overlay = GameCanvas.hud;
    }

    /**
     * Repeats the action while the loop is active and the player's
     * energy stays above the configured threshold, pausing for the
     * configured delay between rounds.
     */
    @Override
    public final void run() {
        while (Config.overlayActive
                && GameCanvas.gameScreen.player.energy > threshold) {
            try {
                Info slot = (Info) menu.entries.elementAt(action);
                if (slot.state == 0) {
                    int charges = GameCanvas.gameScreen.player.itemCounts[(action == 4) ? 8 : 13];
                    if (charges < 1) {
                        sendKeyPresses();
                    } else {
                        MenuView.getInstance().sendByteReversed(action, 2);
                    }
                } else if (slot.state == 2 || slot.state == 3) {
                    MenuView.getInstance().sendByteReversed(action, 3);
                }
                Pause.sleepQuietly(delay);
            } catch (Exception e) {}
        }
        GameCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
        Config.resetOverlay();
    }

    private void sendKeyPresses() {
        int key = 109;
        if (action == 1) { key = 108; }
        for (int i = 0; i < 5; i++) {
            MenuView.getInstance().sendByteFlush(key);
            Pause.sleepQuietly(50);
        }
    }

    public final void buildMenu() {
        Vector items = new Vector();
        if (menu.entries.size() > 0) {
            Info slot = (Info) menu.entries.elementAt(MenuScreen6.getSelectedIndex(menu));
            if (slot.state == 0) {
                items.addElement(menu.primaryItem);
            } else if (slot.state == 2 || slot.state == 3) {
                items.addElement(menu.secondaryItem);
            }
            if (Config2.slotEnabled[20]) {
                items.addElement(new MenuItem(
                        Delimiters.lookup(""),
                        new MenuActionThread(menu, 4)
                ));
                items.addElement(new MenuItem(
                        Delimiters.lookup(""),
                        new MenuActionThread(menu, 1)
                ));
                items.addElement(new MenuItem(
                        Delimiters.lookup("") + GameCanvas.formatNumber(threshold),
                        new MenuActionThread(menu, 6)
                ));
                items.addElement(new MenuItem(
                        Delimiters.lookup("") + GameCanvas.formatNumber(delay)
                        + Delimiters.lookup(""),
                        new MenuActionThread(menu, 8)
                ));
            }
            GameCanvas.messageBox.showItems(items, 0);
        }
    }
}
