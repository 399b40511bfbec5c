/*
 * Callback that rebuilds the panel's target menu when run.
 */
package unnamed;

final class RefreshAction5 implements Callback {
   private MenuScreen7 panel;

   RefreshAction5(MenuScreen7 panel) {
      this.panel = panel;
   }

   public final void run2() {
      MenuScreen7.buildTargetMenu(this.panel);
   }
}
