/*
 * Callback that dismisses the menu screen it was built with when run.
 */
package unnamed;

final class CloseAction2 implements Callback {
   private MenuScreen3 screen;

   CloseAction2(MenuScreen3 screen) {
      this.screen = screen;
   }

   public final void run2() {
      this.screen.dismiss();
   }
}
