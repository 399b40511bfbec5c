package unnamed;

public class ItemScanner extends Thread implements Action {

    public static boolean running = false;

    @Override
    public final void run2() {
        running = true;
        GameCanvas.currentScreen = GameCanvas.gameScreen;
        start();
    }

    @Override
    public final void run() {
        int i = 0;
        while (running) {
            try {
                GameCanvas.showText(Labels.lookup(""), true);
                if (GameCanvas.currentScreen != GameCanvas.gameScreen) {
                    running = false;
                    return;
                }
                int count = Player.items.size();
                EffectGroup group = (EffectGroup) Player.items.elementAt(i);
                DisplayConfig display = Assets.findEffectType(group.typeId);
                if (display.titleText.contains(Labels.lookup(""))) {
                    GameCanvas.showText(Labels.lookup("") + display.titleText, true);
                    MenuView.getInstance().sendShortIntByte(group.typeId, 0, (byte) 0);
                    Thread.sleep(200);
                    i = 0;
                    continue;
                }
                if (++i >= count) {
                    GameCanvas.overlay = null;
                    running = false;
                    return;
                }
            } catch (Exception e) {
            }
        }
    }
}
