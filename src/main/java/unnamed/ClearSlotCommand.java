package unnamed;

final class ClearSlotCommand implements Action {
    ClearSlotCommand(TextScreen screen) {
    }

    public final void run2() {
        GameCanvas.overlay = null;
    }
}
