/*
 * Offers a menu of ten levels and, once one is picked, runs a background loop that sends a
 * sequence of requests for it. Each menu entry is itself an instance for one of levels 4 to 13.
 * Picking one sets SunHud.overlayActive and starts the thread, whose run loops while that flag
 * stays set: it sends setup packets, polls the message box and overlay as replies, and sends the
 * selected units. When the flag clears, it returns to the game screen and shows the menu again.
 */
package unnamed;

import java.util.Vector;

public class LevelSelectThread extends Thread implements Callback {
    int level;

    LevelSelectThread(int level) {
        this.level = level;
    }

    public static void showLevelMenu() {
        // Each label is a decoded prefix followed by base plus five per level, giving 41 for level
        // 4 up to 86 for level 13.
        int base = 21;
        Vector items = new Vector();

        for (int i = 4; i <= 13; i++) {
            items.addElement(new MenuItem2(Strings.decode("")+(base + i*5), new LevelSelectThread(i)));
        }

        MainCanvas.messageBox.show(items, 3);
    }

    @Override
    public final void run2() {
        // Level 0 reopens the menu; other values outside 4 to 13 do nothing.
        switch(this.level) {
        case 0:
            showLevelMenu();
            break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
            SunHud.overlayActive = true;
            // A Thread can be started only once; showLevelMenu builds new instances each time, so
            // each pick gets a fresh thread.
            this.start();
        default:
        }
    }

    @Override
    public final void run() {
        while (SunHud.overlayActive) {
            try {
                PacketSender.getInstance().sendShortByteByte(-8, (byte)0, 0);
                PacketSender.getInstance().sendShortByteByte(-8, (byte)1, MainCanvas.gameScreen.player.faction);
                PacketSender.getInstance().sendShortByteByte(-8, (byte)2, this.level);
                PacketSender.getInstance().sendShortByteByte(-8, (byte)11, 2);

                int i;
                // The message box's visible flag is cleared, then polled as the sign of a reply
                // for up to 240 × 35 ms (8.4 s), or until the overlay flag drops.
                for(MainCanvas.messageBox.visible = false, i = 0; i < 240 && SunHud.overlayActive && !MainCanvas.messageBox.visible; ++i) {
                    SleepUtil.sleep(35L);
                }

                MainCanvas.messageBox.visible = false;
                // sendLevelData itself waits for an overlay to appear.
                this.sendLevelData();
                NetUtil.sleepQuietly(95L);
                PacketSender.getInstance().sendShortByteByte(-8, (byte)0, 8);
                // The overlay is reset before each request so that the later poll sees only a new
                // one.
                MainCanvas.overlay = null;
                PacketSender.getInstance().sendRequest((byte) 0, (short) 6);
                MainCanvas.overlay = null;
                PacketSender.getInstance().sendShortByteStringByte(0, (byte) 124, "", 1);
                MainCanvas.overlay = null;

                // Waits up to 8.4 s for an overlay to appear.
                for(i = 0; i < 240 && SunHud.overlayActive && MainCanvas.overlay == null; ++i) {
                    SleepUtil.sleep(35L);
                }

                SleepUtil.sleep(95L);
            } catch (Exception e) {}
        }

        // Reached only after overlayActive has been cleared elsewhere.
        MainCanvas.currentScreen = MainCanvas.gameScreen;
        showLevelMenu();
    }

    private void sendLevelData() {
        MainCanvas.overlay = null;
        SunHud.lastMessage = null;
        ResultRecord second = null;
        // At least one unit must be selected; only the first two have their limit copied into
        // column 5 of their 6-byte rows, and all other bytes stay zero.
        ResultRecord first = (ResultRecord) MenuScreen7.current.selectedUnits.elementAt(0);
        if (MenuScreen7.current.selectedUnits.size() > 1) {
            second = (ResultRecord) MenuScreen7.current.selectedUnits.elementAt(1);
        }

        byte[][] data = new byte[MenuScreen7.current.selectedUnits.size()][6];
        data[0][5] = first.limit;
        if (MenuScreen7.current.selectedUnits.size() > 1) {
            data[1][5] = second.limit;
        }

        PacketSender.getInstance().sendMatrix((short) MenuScreen7.current.selectedUnits.size(), MenuScreen7.selectedId, data);
        // The same 8.4 s overlay poll that run uses.
        for (int i = 0; i < 240 && SunHud.overlayActive && MainCanvas.overlay == null; i++) {
            SleepUtil.sleep(35L);
        }
    }
}
