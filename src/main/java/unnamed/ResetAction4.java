/*
 * Callback that deactivates its dialog sequence, rewinds its cursor to the start and clears the
 * on-screen dialog.
 */
package unnamed;

final class ResetAction4 implements Callback {
   private DialogSequence owner;

   ResetAction4(DialogSequence owner) {
      this.owner = owner;
   }

   public final void run2() {
      this.owner.active = false;
      this.owner.cursor = 0;
      MainCanvas.clearDialog();
   }
}
