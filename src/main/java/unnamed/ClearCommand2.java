package unnamed;

/** "No" of the title purchase question: closes it. */
final class ClearCommand2 implements Callback {
    private TitleLookupAction owner;

    ClearCommand2(TitleLookupAction owner) {
        this.owner = owner;
    }

    public final void run2() {
        MainCanvas.clearOverlay();
    }
}
