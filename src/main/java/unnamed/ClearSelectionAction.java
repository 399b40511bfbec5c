/*
 * Callback whose run clears the canvas overlay by nulling it.
 */
package unnamed;

final class ClearSelectionAction implements Callback {

    public final void run2() {
        MainCanvas.overlay = null;
    }
}
