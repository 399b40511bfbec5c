/*
 * Refreshes the items of the held MenuScreen7, then pops the current screen off the canvas.
 */
package unnamed;

final class ApplyCallback implements Callback {
   private MenuScreen7 panel;

   ApplyCallback(MenuScreen7 menuScreen) {
      super();
      this.panel = menuScreen;
   }

   public final void run2() {
      MenuScreen7 menuScreen = this.panel;
      menuScreen.refreshItems();
      MainCanvas.popScreen();
   }
}
