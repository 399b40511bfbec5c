package unnamed;

// Walking part of the auto-farm bot (started by AutoPlayer3.run): while no target is in range the
// player walks, back to the saved spot (AutoPlayer3 option 215) when it is on this map and
// more than two tiles away, else round a small square, one tile a step (AutoPlayer3.setPosition).
final class BotThread implements Runnable {
    private static final int[] stepX = new int[]{1, 0, -1, 0};
    private static final int[] stepY = new int[]{0, 1, 0, -1};
    private int direction = 0;
    private int steps = 0;

    public final void run() {
        while (AutoPlayer3.running) {
            NetUtil.sleepQuietly(500L);
            try {
                if (MainCanvas.currentScreen != MainCanvas.gameScreen || MainCanvas.gameScreen.target != null) {
                    continue;
                }
                GameScreen player = MainCanvas.gameScreen.player;
                int dx = stepX[this.direction];
                int dy = stepY[this.direction];
                if (AutoPlayer3.overlayEnabled && AutoPlayer3.overlayPosition[0] == LevelMap.currentLevel
                        && (Math.abs(player.posX - AutoPlayer3.overlayPosition[1]) > 32 || Math.abs(player.posY - AutoPlayer3.overlayPosition[2]) > 32)) {
                    dx = Math.abs(AutoPlayer3.overlayPosition[1] - player.posX) > 32 ? sign(AutoPlayer3.overlayPosition[1] - player.posX) : 0;
                    dy = dx != 0 ? 0 : sign(AutoPlayer3.overlayPosition[2] - player.posY);
                } else if (++this.steps % 3 == 0) {
                    this.direction = (this.direction + 1) % 4;
                }
                int tileX = player.posX / 16 + dx;
                int tileY = player.posY / 16 + dy;
                if (LevelMap.isBlocked(tileX * 16, tileY * 16, 2)) {
                    this.direction = (this.direction + 1) % 4;
                    continue;
                }
                AutoPlayer3.setPosition(tileX, tileY);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    private static int sign(int value) {
        return value > 0 ? 1 : (value < 0 ? -1 : 0);
    }
}
