/*
 * Callback that checks the player's mode and the gold against the selected entry's cost. On its
 * own thread it then sends the selection once, or ten times when times is non-zero, and shows a
 * text.
 */
package unnamed;

final class ItemUseTask extends Thread implements Callback {

    private MenuScreen7 screen;
    private int times;

    ItemUseTask(MenuScreen7 screen, int times) {
        this.screen = screen;
        this.times = times;
    }

    @Override
    public final void run2() {
        if (((GameScreen) MainCanvas.gameScreen.player).mode == 0) {
            MainCanvas.showMessageUnlessSuppressed(Strings.text(""));
            return;
        }
        // The cost comes from LookupTables, using the selected index and its base cost in
        // BattleUnit.costs.
        if (MainCanvas.gameScreen.player.gold < LookupTables.getShortAt(this.screen.selected, BattleUnit.costs[this.screen.selected])) {
            MainCanvas.showMessageUnlessSuppressed(Strings.text(""));
            return;
        }
        this.start();
    }

    @Override
    public final void run() {
        if (this.times == 0) {
            PacketSender.getInstance().sendByteFlush4(this.screen.selected);
        } else {
            for (int i = 0; i < 10; i++) {
                PacketSender.getInstance().sendByteFlush4(this.screen.selected);
            }
        }
        MainCanvas.showText(Strings.text(""), true);
    }
}
