/*
 * Callback that ignores its screen argument and clears the MainCanvas overlay.
 */
package unnamed;

final class ClearSlotCommand implements Callback {
    ClearSlotCommand(TextScreen screen) {
    }

    public final void run2() {
        MainCanvas.overlay = null;
    }
}
