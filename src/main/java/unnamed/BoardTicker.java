/*
 * Toggles a background loop that, while this class's flag or AutoPlayer3.running is set, polls the
 * player roughly every half second and sends action packets through PacketSender based on the
 * player's state and item count. run2 flips the shared static flag and starts the thread when it
 * turns on. getActionCode maps the player state to the action byte that is sent. refreshBoard is
 * separate: it restarts the timers of two slot rows and saves the config.
 */
package unnamed;

public class BoardTicker extends Thread implements Callback {
    public static boolean running = false;

    @Override
    public final void run2() {
        // The flag is static, so turning it off stops the loop of every instance unless
        // AutoPlayer3.running keeps it alive.
        running = !running;
        if (running) {
            this.start();
        }
    }

    @Override
    public final void run() {
        // Any exception in a round is printed and the loop simply tries again.
        while (AutoPlayer3.running || running) {
            try {
                NetUtil.sleepQuietly(500L);
                // Holding at least one item outside state 2 means nothing is sent this round.
                if (MainCanvas.gameScreen.player.items.size() >= 1 && MainCanvas.gameScreen.player.state != 2) {
                    continue;
                }

                // In state 2 getActionCode gives 23, so an empty list sends 25 then 23, and a
                // single item sends 25 if its kind is 23, otherwise 23.
                if (MainCanvas.gameScreen.player.state == 2) {
                    if (MainCanvas.gameScreen.player.items.size() == 0) {
                        PacketSender.getInstance().sendFourFields(MainCanvas.gameScreen.player.id, (byte) 0, (byte) (this.getActionCode() + 2), (short) 0);
                        PacketSender.getInstance().sendFourFields(MainCanvas.gameScreen.player.id, (byte) 0, (byte) this.getActionCode(), (short) 0);
                    }

                    if (MainCanvas.gameScreen.player.items.size() == 1) {
                        PacketSender.getInstance().sendFourFields(MainCanvas.gameScreen.player.id, (byte) 0, (byte) (((TimedAnimation) MainCanvas.gameScreen.player.items.elementAt(0)).kind == 23 ? 25 : 23), (short) 0);
                    }
                } else {
                    // Reached only with no items outside state 2, for example state 1 sends 20.
                    PacketSender.getInstance().sendFourFields(MainCanvas.gameScreen.player.id, (byte) 0, (byte) this.getActionCode(), (short) 0);
                }
                NetUtil.sleepQuietly(500L);
            } catch (Exception e) {
                System.out.println(e);
            }
        }

    }

    private int getActionCode() {
        // States outside 0 to 4 keep -1, which is sent as the byte -1.
        int code = -1;
        switch (MainCanvas.gameScreen.player.state) {
            case 0:
                code = 24;
                break;
            case 1:
                code = 20;
                break;
            case 2:
                code = 23;
                break;
            case 3:
                code = 19;
                break;
            case 4:
                code = 22;
        }

        return code;
    }

    public void refreshBoard() {
        // Row 0 slots get timers 0 to 4 in order.
        for (int i = 0; i < 5; ++i) {
            GameScreen.slots[0][i].startTimer(i, false);
        }

        // Row 1 counts down from the last index of the player's kind's names, for example a length
        // of 6 gives 5, 4, 3, 2.
        for (int i = 0; i < 4; ++i) {
            GameScreen.slots[1][i].startTimer(LookupTables.names[MainCanvas.gameScreen.player.kind].length - i - 1, false);
        }

        GameScreen.slots[1][4].showLevel(84);
        RecordStoreUtil.saveConfig();
    }
}
