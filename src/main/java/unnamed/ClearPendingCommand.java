/*
 * Callback whose run clears MainCanvas.overlay; the constructor ignores its dispatcher.
 */
package unnamed;

final class ClearPendingCommand implements Callback {
   ClearPendingCommand(ActionDispatcher dispatcher) {
   }

   public final void run2() {
      MainCanvas.overlay = null;
   }
}
