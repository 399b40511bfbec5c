/*
 * Callback that refreshes the menu screen only when the shared display exists and has a slot kind
 * or a nonnegative column count.
 */
package unnamed;

final class RefreshTask3 implements Callback {
   private MenuScreen7 game;

   RefreshTask3(MenuScreen7 game) {
      this.game = game;
   }

   public final void run2() {
      if(MenuScreen7.display != null && (MenuScreen7.display.slotKind != -1L || MenuScreen7.display.cols > -1)) {
         MenuScreen7.refresh(this.game);
      }

   }
}
