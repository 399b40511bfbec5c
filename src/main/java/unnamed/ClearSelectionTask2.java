/*
 * Callback whose run sets MainCanvas.overlay to null.
 */
package unnamed;

final class ClearSelectionTask2 implements Callback {
	public final void run2() {
		MainCanvas.overlay = null;
	}
}
