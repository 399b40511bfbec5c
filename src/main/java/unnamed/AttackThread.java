package unnamed;

// Targeting part of the auto-farm bot (started by AutoPlayer3.run): while the player has no
// target it takes the nearest one in range; AutoFeeder then fires the skill keys at it.
final class AttackThread implements Runnable {

    public final void run() {
        while (AutoPlayer3.running) {
            NetUtil.sleepQuietly(100L);
            try {
                if (MainCanvas.currentScreen == MainCanvas.gameScreen && MainCanvas.gameScreen.target == null) {
                    MainCanvas.gameScreen.cycleTarget(false);
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }
}
