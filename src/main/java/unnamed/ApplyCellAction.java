/*
 * Callback that, when run, calls startTimer on one slot row of the game screen's current index,
 * passing the stored column and flag, then saves the config.
 */
package unnamed;

final class ApplyCellAction implements Callback {

    private final int row;
    private final int column;
    private final boolean enabled;

    /**
     * The screen argument is not kept; only row, column and flag are stored.
     */
    ApplyCellAction(MenuScreen7 screen, int row, int col, boolean flag) {
        this.row = row;
        this.column = col;
        this.enabled = flag;
    }

    // Sets a grid cell state and saves the updated configuration
    public final void run2() {
        GameScreen.slots[MainCanvas.gameScreen.currentIndex][this.row].startTimer(this.column, this.enabled);
        RecordStoreUtil.saveConfig();
    }
}
