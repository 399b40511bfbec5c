/*
 * Fires the MenuOverlay's right soft-key action, then returns to the game; the cast needs a
 * MenuOverlay.
 */
package unnamed;

final class ReturnAction implements Callback {
   private MenuController controller;
   
   ReturnAction(MenuController controller) {
      this.controller = controller;
   }
   
   public final void run2() {
      ((MenuOverlay)this.controller.controller).rightButton.action.run2();
      MainCanvas.returnToGame();
   }
}
