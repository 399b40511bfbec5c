package unnamed;

/**
 * Collects three numeric values through successive HUD prompts and then sends
 * them from a background thread.
 */
public class SessionThread extends Thread implements Callback {

    private static boolean running = false;

    private static int initialValue = 0;

    private static int firstValue = 0;

    private static int secondValue = 0;

    private static int thirdValue = 0;

    int stage;

    /**
     * Creates an instance tied to a particular prompt stage.
     */
    SessionThread(int stage) {
        this.stage = stage;
    }

    @Override
    public final void run2() {
        switch(stage) {
            case 0:
                launchStage(stage);
                return;
            case 1:
                try {
                    firstValue = Integer.parseInt(MainCanvas.hud.box.getText());
                    launchStage(stage);
                } catch (Exception e) {
                    return;
                }
                break;
            case 2:
                try {
                    secondValue = Integer.parseInt(MainCanvas.hud.box.getText());
                    launchStage(stage);
                } catch (Exception e) {
                    return;
                }
                break;
            case 3:
                try {
                    thirdValue = Integer.parseInt(MainCanvas.hud.box.getText());
                    start();
                } catch (Exception e) {
                    return;
                }
        }
    }

    @Override
    public final void run() {
        try {
            MainCanvas.overlay = null;
            PacketSender.getInstance().sendThreeShortsReset(firstValue, secondValue, thirdValue);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the numeric prompt for the given stage; the next stage handles the answer.
     */
    private void launchStage(int stage) {
        MainCanvas.hud.show(Texts.O("") + stage, new SessionThread(stage + 1), 3, 10, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    /**
     * Builds a packet of fixed values and sends it over the connection.
     */
    private void sendInitialPacket() {
        PacketSender sender = PacketSender.getInstance();
        ByteStreamHolder holder = new ByteStreamHolder((byte) -68);
        try {
            holder.getDataOut().writeByte(5);
            holder.getDataOut().writeShort(-32768);
            holder.getDataOut().writeShort(0);
            holder.getDataOut().writeByte(0);
            holder.getDataOut().writeShort(0);
            holder.getDataOut().writeByte(0);
            sender.connection.send(holder);
        } catch (Exception e) {
        }
    }

    /**
     * While running, sends three updates for id -8 every second when the game
     * screen is shown, waits up to five seconds for a reply and then calls
     * {@link #sendSelection()}.
     */
    private void runLoop() {
        byte colour = MainCanvas.gameScreen.player.faction;
        int id = -8;
        int spare = 7;
        int value = 0;
        while (running) {
            try {
                Thread.sleep(1000L);
                if (MainCanvas.currentScreen != MainCanvas.gameScreen) {
                    continue;
                }
                MainCanvas.messageBox.visible = false;
                PacketSender.getInstance().sendShortByteByte(id, (byte) 1, colour);
                PacketSender.getInstance().sendShortByteByte(id, (byte) 2, value);
                PacketSender.getInstance().sendShortByteByte(id, (byte) 11, 2);
                for (int i = 0; i < 100 && !MainCanvas.messageBox.visible; i++) {
                    Thread.sleep(50L);
                }
                sendSelection();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the values of the first one or two menu buttons, waits briefly for
     * an overlay to appear and then returns to the game screen.
     */
    private void sendSelection() {
        ResultRecord second = null;
        ResultRecord first = (ResultRecord) MenuScreen7.instance.buttons.elementAt(0);
        if (MenuScreen7.instance.buttons.size() > 1) {
            second = (ResultRecord) MenuScreen7.instance.buttons.elementAt(1);
        }
        byte[][] bs = new byte[MenuScreen7.instance.buttons.size()][6];
        bs[0][3] = (byte) (first.limit + 100);
        bs[0][5] = -100;
        if (MenuScreen7.instance.buttons.size() > 1) {
            bs[1][3] = (byte) (second.limit + 100);
            bs[1][5] = -100;
        }
        MainCanvas.overlay = null;
        PacketSender.getInstance().sendMatrix((short) MenuScreen7.instance.buttons.size(), MenuScreen7.selectedId, bs);
        for (int i = 0; i < 240 && NetworkClient.getInstance().connected && MainCanvas.overlay == null; i++) {
            ActionThread3.pause(35L);
        }
        MainCanvas.currentScreen = MainCanvas.gameScreen;
        ActionThread3.pause(75L);
    }
}
