package unnamed;

/**
 * Callback that sends a state update for the screen's current target.
 */
final class CountdownCallback implements Callback {
    private GameScreen2 owner;

    public final void run2() {
        // If a target is set, send its state code
        if (owner.target != null) {
            CountdownItem t = (CountdownItem) owner.target;
            owner.chatClient.send((byte) 2, t.kind);
        }
    }

    CountdownCallback(GameScreen2 gameScreen2) {
        this.owner = gameScreen2;
    }
}
