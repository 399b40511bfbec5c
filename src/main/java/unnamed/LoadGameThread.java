/*
 * Runs a fixed load sequence on a background thread once level tile flags exist, and shows a
 * message otherwise. run sends a selection and a request, waits for the message box, queues items
 * into the current MenuScreen7, then waits for the static finished flag to be set back to true
 * before running an ItemListener. It repeats this for one more item after the game screen is left,
 * and finally sends codes for the effect list. Any exception ends the sequence without notice.
 */
package unnamed;

public class LoadGameThread extends Thread implements Callback {
    /**
     * Cleared before each wait, then polled for up to 5 s (50 × 100 ms).
     */
    public static boolean finished = false;

    @Override
    public final void run2() {
        if (LevelMap.tileFlags == null) {
            MainCanvas.showMessage(Strings.decode(""));
        } else {
            this.start();
        }
    }

    @Override
    public final void run() {
        // team also picks the item for the second step at index 7*team + 1, so team 2 gives index
        // 15.
        byte split = MainCanvas.gameScreen.player.team;
        int[][] loadout = {};
        byte opponentFaction;
        // Side 1 maps to loadout row 1; any other side maps to row 0.
        if (MainCanvas.gameScreen.player.side == 1) {
            opponentFaction = 1;
        } else {
            opponentFaction = 0;
        }

        try {
            PacketSender.getInstance().sendSelection(3, split);
            PacketSender.getInstance().sendShortByteByte(3, (byte) 0, 0);

            int wait;
            for (wait = 0; wait < 50 && !MainCanvas.messageBox.visible; wait++) {
                Thread.sleep(100L);
            }

            MainCanvas.messageBox.visible = false;
            for(wait = 0; wait < 9; ++wait) {
                // Nine values are read from the chosen row, each an index into the game screen's
                // item list.
                Item2 e = (Item2)MainCanvas.gameScreen.items.elementAt(loadout[opponentFaction][wait]);
                MenuScreen7.current.pendingItems.addElement(e);
            }

            finished = false;
            MenuScreen7.current.refreshStatus();

            for(wait = 0; wait < 50 && !finished; ++wait) {
                Thread.sleep(100L);
            }

            (new ItemListener(MenuScreen7.current)).run2();
            PacketSender.getInstance().sendShortByteByte(2, (byte)0, 0);

            // Waits up to 5 s for the current screen to change away from the game screen.
            for(wait = 0; wait < 50 && MainCanvas.currentScreen == MainCanvas.gameScreen; ++wait) {
                Thread.sleep(100L);
            }

            Item2 item = (Item2)MainCanvas.gameScreen.items.elementAt(7*split + 1);
            MenuScreen7.current.pendingItems.addElement(item);
            finished = false;
            MenuScreen7.current.refreshStatus();

            for(wait = 0; wait < 50 && !finished; ++wait) {
                Thread.sleep(100L);
            }

            (new ItemListener(MenuScreen7.current)).run2();
            this.sendItemsCodes();
        } catch (Exception ex) {}
    }

    public void sendItemsCodes() {
        // The first category-8 effect sends value 0 and every later one sends 1.
        boolean skipped = false;
        for (int i = 0; i < BattleUnit.effectList.size(); i++) {
            Item2 item = (Item2) BattleUnit.effectList.elementAt(i);
            UnitData info = GameAssets.findItemById(item.itemId);

            // Categories 4 and 6 send the item's slot index; categories other than these and 8
            // send nothing.
            if (info.category == 4 || info.category == 6) {
                PacketSender.getInstance().sendByteFlush(item.slotIndex);
            }

            if (info.category == 8) {
                if (!skipped) {
                    PacketSender.getInstance().sendShortByteByte(-507, (byte) 0, 0);
                    skipped = true;
                } else {
                    PacketSender.getInstance().sendShortByteByte(-507, (byte) 0, 1);
                }
            }
        }
    }
}
