/*
 * Callback that sets the shared mode from the parent's pending focus id, marks the game started,
 * selects the first menu entry and refreshes.
 */
package unnamed;

final class StartGameAction2 implements Callback {
   private GameScreen2 parent;

   StartGameAction2(GameScreen2 parent) {
      this.parent = parent;
   }

   public final void run2() {
      // The byte cast keeps only the low 8 bits, so 300 becomes 44.
      GameScreen2.mode = (byte) this.parent.pendingFocusId;
      MainCanvas.gameScreen.started = true;
      this.parent.menu.setSelection(0);
      MainCanvas.refresh();
   }
}
