package unnamed;

final class ClearSelectionAction implements Callback {

    public final void run2() {
        GameCanvas.overlay = null;
    }
}
