/*
 * Callback whose run2 does nothing; it serves as an empty menu action, and the owner argument is
 * ignored.
 */
package unnamed;

final class NoOpAction3 implements Callback {

   NoOpAction3(ShowOptionsAction owner) {
   }

   public final void run2() {
   }
}
