/*
 * Callback that builds its MenuScreen7 host's action menu when run.
 */
package unnamed;

final class StaticRunTask implements Callback {
   private MenuScreen7 host;

   StaticRunTask(MenuScreen7 host) {
      this.host = host;
   }

   public final void run2() {
      MenuScreen7.buildActionMenu(this.host);
   }
}
