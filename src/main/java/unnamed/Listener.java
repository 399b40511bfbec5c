/*
 * Listener with one final onEvent method whose body does nothing.
 */
package unnamed;

public class Listener {
   public final void onEvent() {
   }
}
