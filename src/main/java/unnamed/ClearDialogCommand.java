/*
 * Callback that dismisses the current MainCanvas overlay by clearing it.
 */
package unnamed;

final class ClearDialogCommand implements Callback {
    public final void run2() {
        MainCanvas.overlay = null;
    }
}
