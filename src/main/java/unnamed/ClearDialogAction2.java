/*
 * Callback that dismisses the current overlay by setting MainCanvas.overlay to null.
 */
package unnamed;

final class ClearDialogAction2 implements Callback {
    ClearDialogAction2(final CheckCostAction action) {
        super();
    }

    public final void run2() {
        MainCanvas.overlay = null;
    }
}
