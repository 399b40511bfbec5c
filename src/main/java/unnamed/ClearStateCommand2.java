package unnamed;

// Left soft key set by ExecuteAction: clears the screen's state again.
final class ClearStateCommand2 implements Callback {
    private ExecuteAction owner;

    ClearStateCommand2(ExecuteAction owner) {
        this.owner = owner;
    }

    public final void run2() {
        ExecuteAction.getScreen(this.owner).clearState();
    }
}
