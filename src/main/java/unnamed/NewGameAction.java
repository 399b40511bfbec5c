package unnamed;

/**
 * The title screen's "New Game": sets the game state to 1, resets input and
 * adds a log entry.
 */
final class NewGameAction implements Callback {
    private GameScreen2 owner;

    NewGameAction(GameScreen2 parent) {
        owner = parent;
    }

    public final void run2() {
        this.owner.state = 1;
        MainCanvas.resetInput();
        
        owner.addLogEntry(new LookupEntry("", Strings.O("")));
    }
}
