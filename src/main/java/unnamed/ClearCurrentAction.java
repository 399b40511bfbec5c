/*
 * Dismisses the canvas's current overlay by dropping its reference.
 */
package unnamed;

final class ClearCurrentAction implements Callback {

   public final void run2() {
      MainCanvas.overlay = null;
   }
}
