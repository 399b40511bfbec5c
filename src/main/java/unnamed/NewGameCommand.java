/*
 * Callback that sets the owner's message box to mode 0, flags MenuScreen7 for reset and sets that
 * instance's title.
 */
package unnamed;

final class NewGameCommand implements Callback {
    private GameScreen2 owner;

    NewGameCommand(GameScreen2 gameScreen) {
        this.owner = gameScreen;
    }

    public final void run2() {
        this.owner.messageBox.setMode(0);
        MenuScreen7.needsReset = true;
        MenuScreen7.getInstance().title = Labels.decode("");
    }
}
