/*
 * Clears MainCanvas.overlay; the constructor argument is ignored.
 */
package unnamed;

final class PendingReset implements Callback {

  PendingReset(ConfirmRequestAction confirmRequestAction) {}

  public final void run2() {
    MainCanvas.overlay = null;
  }
}
