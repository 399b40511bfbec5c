package unnamed;

final class ClearDialogCommand implements Action {
    public final void run2() {
        GameCanvas.overlay = null;
    }
}
