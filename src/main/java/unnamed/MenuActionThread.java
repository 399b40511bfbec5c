/*
 * Serves as both the menu callback and the worker thread for a repeating action. run2 branches on
 * the action code given at construction: it builds the option menu, opens numeric input boxes,
 * saves their values or starts this thread. Each input box confirms through a new instance that
 * carries a save code. The static threshold and delay are shared by every instance, so a value
 * saved through one input shows up in the next menu build and the next loop. The loop ends when
 * the HUD flag is cleared or the player's energy falls to the threshold.
 */
package unnamed;

import java.util.Vector;

/**
 * Menu action handler. Action codes: 0 = build menu, 1/4 = start
 * the repeat loop, 5 = save threshold input, 6 = show threshold
 * input, 7 = save delay input, 8 = show delay input.
 */
final class MenuActionThread extends Thread implements Callback {

    private MenuScreen6 menu;
    /**
     * Picks the branch in run2; for codes 1 and 4 it is also the entry index the loop reads and
     * the value sent in its packets.
     */
    private int action;
    /**
     * Energy the loop must stay above; input is accepted from 0 to 2100000000.
     */
    private static int threshold = 5000;
    /**
     * Pause between loop rounds; input is accepted only from 10 to 5000.
     */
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
                SunHud.overlayActive = true;
                SunHud.overlayLine3 = Strings.lookup("");
                SunHud.overlayLine1 = Strings.lookup("");
                SunHud.overlayLine2 = Strings.lookup("");
                SunHud.overlayLine4 = Strings.lookup("");
                // A thread object can be started once; buildMenu makes fresh instances each time,
                // so every menu offers new threads.
                start();
                break;

            case 5:
                // Save threshold
                try {
                    // Non-numeric text throws NumberFormatException, caught below, which shows a
                    // message and leaves the input overlay shown.
                    int val = Integer.parseInt(MainCanvas.hud.box.getText());
                    // Example: 3000000000 does not fit an int and fails in parseInt, -1 fails this
                    // check, and 0 is accepted.
                    if (val > 2100000000 || val < 0) {
                        MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
                        return;
                    }
                    threshold = val;
                    // The input box is dismissed only after a valid value; the menu is then
                    // rebuilt so its label shows the new value.
                    MainCanvas.overlay = null;
                } catch (Exception e) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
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
                    int val = Integer.parseInt(MainCanvas.hud.box.getText());
                    // Example: 5 or 6000 is rejected, while 10 and 5000 are kept.
                    if (val > 5000 || val < 10) {
                        MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
                        return;
                    }
                    delay = val;
                    MainCanvas.overlay = null;
                } catch (Exception e) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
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
        // The callback given here runs with code 5 when the input is confirmed, which parses and
        // stores the threshold.
        MainCanvas.hud.showInput(
                Delimiters.lookup(""),
                new MenuActionThread(menu, 5),
                1, 10, true
        );
        MainCanvas.overlay = MainCanvas.hud;
    }

    public void showDelayInput() {
        MainCanvas.hud.showInput(
                Delimiters.lookup(""),
                new MenuActionThread(menu, 7),
                1, 10, true
        );
        MainCanvas.overlay = MainCanvas.hud;
    }

    /**
     * Repeats the action while the loop is active and the player's
     * energy stays above the configured threshold, pausing for the
     * configured delay between rounds.
     */
    @Override
    public final void run() {
        // Both conditions are read every round, and energy equal to the threshold already stops
        // the loop: threshold 5000 with energy 5000 ends it.
        while (SunHud.overlayActive
                && MainCanvas.gameScreen.player.energy > threshold) {
            // Exceptions in a round are swallowed; one thrown before the sleep skips it, so the
            // next round starts at once.
            try {
                // The entry at index action sets the mode: flags 0 use the stat count, flags 2 or
                // 3 send with second argument 3, and any other value only sleeps.
                Info slot = (Info) menu.entries.elementAt(action);
                if (slot.flags == 0) {
                    // Code 4 reads statCounts[8] and code 1 reads statCounts[13]; with fewer than
                    // one left, key presses are sent instead of the packet.
                    int charges = MainCanvas.gameScreen.player.statCounts[(action == 4) ? 8 : 13];
                    if (charges < 1) {
                        sendKeyPresses();
                    } else {
                        PacketSender.getInstance().sendByteReversed(action, 2);
                    }
                } else if (slot.flags == 2 || slot.flags == 3) {
                    PacketSender.getInstance().sendByteReversed(action, 3);
                }
                NetUtil.sleepQuietly(delay);
            } catch (Exception e) {}
        }
        // Reached once either loop condition fails; shows a message and resets the HUD overlay.
        MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
        SunHud.clearOverlay();
    }

    private void sendKeyPresses() {
        // Code 1 sends key 108, and any other code (here 4) sends 109, five times with a 50 pause
        // between sends.
        int key = 109;
        if (action == 1) { key = 108; }
        for (int i = 0; i < 5; i++) {
            PacketSender.getInstance().sendByteFlush(key);
            NetUtil.sleepQuietly(50);
        }
    }

    public final void buildMenu() {
        Vector items = new Vector();
        // With no entries nothing is shown, since the selected entry must be read first.
        if (menu.entries.size() > 0) {
            // The first item depends on the selected entry's flags: 0 adds the resume item, 2 or 3
            // the refresh item, and any other value adds none.
            Info slot = (Info) menu.entries.elementAt(MenuScreen6.getSelected(menu));
            if (slot.flags == 0) {
                items.addElement(menu.resumeItem);
            } else if (slot.flags == 2 || slot.flags == 3) {
                items.addElement(menu.refreshItem);
            }
            // The four loop options appear only when RemoteConfigLoader.slotEnabled[20] is true;
            // otherwise the menu holds at most the single flag item.
            if (RemoteConfigLoader.slotEnabled[20]) {
                items.addElement(new MenuItem2(
                        Delimiters.lookup(""),
                        new MenuActionThread(menu, 4)
                ));
                items.addElement(new MenuItem2(
                        Delimiters.lookup(""),
                        new MenuActionThread(menu, 1)
                ));
                // The labels format the current shared values, so they show the last saved input.
                items.addElement(new MenuItem2(
                        Delimiters.lookup("") + MainCanvas.formatNumber(threshold),
                        new MenuActionThread(menu, 6)
                ));
                items.addElement(new MenuItem2(
                        Delimiters.lookup("") + MainCanvas.formatNumber(delay)
                        + Delimiters.lookup(""),
                        new MenuActionThread(menu, 8)
                ));
            }
            MainCanvas.messageBox.show(items, 0);
        }
    }
}
