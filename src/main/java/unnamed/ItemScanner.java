/*
 * Walks the item records on a background thread that run2 starts. Each record's effect type is
 * looked up. When its title contains a looked-up text, the record's type id is sent, the thread
 * waits 200 ms and the walk restarts at the first record. The walk ends when it passes the last
 * record or when the current screen is no longer the game screen. It also ends on any exception,
 * which clears the overlay and the flag; with an empty record list, elementAt(0) throws at once.
 */
package unnamed;

public class ItemScanner extends Thread implements Callback {

    /**
     * The loop in run checks this flag before each pass, so it can be read or cleared from
     * outside.
     */
    public static boolean running = false;

    @Override
    public final void run2() {
        running = true;
        MainCanvas.currentScreen = MainCanvas.gameScreen;
        start();
    }

    @Override
    public final void run() {
        int i = 0;
        while (running) {
            try {
                MainCanvas.showText(Labels.lookup(""), true);
                if (MainCanvas.currentScreen != MainCanvas.gameScreen) {
                    running = false;
                    return;
                }
                int count = GameScreen.itemRecords.size();
                ItemRecord group = (ItemRecord) GameScreen.itemRecords.elementAt(i);
                DisplayConfig display = GameAssets.findEffectType(group.typeId);
                if (display.titleText.contains(Labels.lookup(""))) {
                    MainCanvas.showText(Labels.lookup("") + display.titleText, true);
                    PacketSender.getInstance().sendShortIntByte(group.typeId, 0, (byte) 0);
                    Thread.sleep(200);
                    i = 0;
                    continue;
                }
                // With 3 records and no match, i becomes 1, 2 and then 3, so the scan ends after
                // checking index 2.
                if (++i >= count) {
                    MainCanvas.overlay = null;
                    running = false;
                    return;
                }
            } catch (Exception e) {
                MainCanvas.overlay = null;
                running = false;
            }
        }
    }
}
