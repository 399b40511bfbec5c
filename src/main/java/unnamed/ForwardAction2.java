/*
 * Callback that calls MenuScreen7.leave on the screen it was built with.
 */
package unnamed;

final class ForwardAction2 implements Callback {
   private MenuScreen7 view;
   
   ForwardAction2(MenuScreen7 view) {
      this.view = view;
   }
   
   public final void run2() {
      MenuScreen7.leave(this.view);
   }
}
