/*
 * Callback that dismisses the current overlay by clearing MainCanvas.overlay.
 */
package unnamed;

final class ClearPendingAction implements Callback {
    public final void run2() {
        MainCanvas.overlay = null;
    }
}
