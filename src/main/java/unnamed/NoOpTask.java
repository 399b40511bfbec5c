/*
 * Callback that does nothing; its SlotScreen argument is ignored.
 */
package unnamed;

final class NoOpTask implements Callback {
   NoOpTask(SlotScreen c) {
   }
   
   public final void run2() {
   }
}
