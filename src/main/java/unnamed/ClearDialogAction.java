/*
 * Callback that dismisses the current overlay by clearing MainCanvas.overlay.
 */
package unnamed;

final class ClearDialogAction implements Callback {
    ClearDialogAction(ReturnToMenuTask parentScreen) {
    }

    public final void run2() {
        MainCanvas.overlay = null;
    }
}
