/*
 * Callback that does nothing; its MenuScreen7 argument is ignored.
 */
package unnamed;

final class NoOpAction6 implements Callback {
   NoOpAction6(MenuScreen7 c) {
   }
   
   public final void run2() {
   }
}
