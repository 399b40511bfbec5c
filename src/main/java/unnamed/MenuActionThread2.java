package unnamed;

import java.util.Vector;

// Cycles through the canvas column items and sends each one with a configurable delay
final class MenuActionThread2 extends Thread implements Callback {

    // Delay in milliseconds between iterations of the loop
    private static int delay = 45;
    final MenuScreen7 canvas;
    private int mode;

    MenuActionThread2(MenuScreen7 screen, int action) {
        canvas = screen;
        mode = action;
    }

    // Displays the menu with its three actions, the third showing the current delay
    public void showMenu() {
        Vector vector = new Vector();
        vector.addElement(new MenuItem2(Strings.lookup(""), new MenuActionThread2(canvas, 1)));
        vector.addElement(new MenuItem2(Strings.lookup(""), new MenuActionThread2(canvas, 2)));
        vector.addElement(new MenuItem2(Strings.lookup("") + delay + Strings.lookup(""), new MenuActionThread2(canvas, 3)));
        MainCanvas.messageBox.show(vector, 0);
    }

    // Handles the selected sub-action (fire once, start the loop, ask for a delay, apply the delay)
    @Override
    public final void run2() {
        switch (mode) {
            case 1:
                fireSelected();
                break;
            case 2:
                SunHud.overlayLine1 = Texts.lookup("");
                SunHud.overlayActive = true;
                start();
                break;
            case 3:
                MainCanvas.hud.showInput(Texts.lookup(""), new MenuActionThread2(canvas, 4), 1, 10, true);
                MainCanvas.overlay = MainCanvas.hud;
                break;
            case 4:
                try {
                    int userDelay = Integer.parseInt(MainCanvas.hud.box.getText());
                    if (userDelay < 1 || userDelay > 5000) {
                        break;
                    } else {
                        delay = userDelay;
                        MainCanvas.overlay = null;
                        showMenu();
                        break;
                    }
                } catch (Exception e) {
                    MainCanvas.showMessageUnlessSuppressed(Texts.lookup(""));
                    break;
                }
            case 1999:
                showMenu();
                break;
        }
        return;
    }

    // Presses key 12 when the text contains the trigger string and the loop is active
    public static void checkNotification(String text) {
        if (text.contains(Texts.lookup(""))) {
            if (SunHud.overlayActive) MainCanvas.keysPressed[12] = true;
        }
    }

    // Main loop that sends each column item in sequence with a configurable delay
    @Override
    public final void run() {
        int autoIndex;
        for (autoIndex = 0; SunHud.overlayActive; ) {
            try {
                if (MainCanvas.currentScreen != MenuScreen7.getInstance()) continue;
                if (autoIndex >= 7 || autoIndex >= canvas.columnItems.size() - 1) {
                    autoIndex = 0;
                }
                if (!(canvas.columnItems.elementAt(autoIndex) instanceof Item2)) {
                    TargetInfo scrambleInfo = (TargetInfo) canvas.columnItems.elementAt(autoIndex);
                    PacketSender.getInstance().sendFiveInts(canvas.pendingId, canvas.subMode, canvas.anchorY, scrambleInfo.itemId, 1);
                } else {
                    Item2 horseItem = (Item2) canvas.columnItems.elementAt(autoIndex);
                    PacketSender.getInstance().sendFiveInts(canvas.pendingId, canvas.subMode, canvas.anchorY, horseItem.power, 0);
                }
                autoIndex++;
                Thread.sleep(delay);
            } catch (Exception e) {
                SunHud.clearOverlay();
            }
        }
        SunHud.overlayLine1 = "";
    }

    // Runs the fire action when the selection lies within the column items
    private void fireSelected() {
        try {
            if (canvas.selected < canvas.columnItems.size()) {
                new FireAction(this).run2();
            }
            return;
        } catch (Exception e) {
            return;
        }
    }
}
