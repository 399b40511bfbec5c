package unnamed;

/** "No" of the question asked before opening an entry: closes it. */
final class ClearAlertCommand implements Callback {
    private SelectItemCommand2 owner;

    ClearAlertCommand(SelectItemCommand2 owner) {
        this.owner = owner;
    }

    public final void run2() {
        MainCanvas.clearOverlay();
    }
}
