package unnamed;

/**
 * Callback that resets the send state and returns the menu selection to the first item.
 */
final class ClearStateCommand implements Callback {

    /**
     * Target game screen whose menu selection should reset.
     */
    private GameScreen2 target;

    /**
     * Creates a callback for the specified game screen.
     * @param target game screen whose menu is reset
     */
    ClearStateCommand(GameScreen2 target) {
        this.target = target;
    }

    public final void run2() {
        GameScreen2.sendState = 0;
        MainCanvas.gameScreen.refreshPending = true;
        target.menu.select(0);
        MainCanvas.refreshScreen();
    }
}
