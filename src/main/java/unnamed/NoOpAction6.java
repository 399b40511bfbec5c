package unnamed;

final class NoOpAction6 implements Action {
   NoOpAction6(ConnectionInfo c) {
   }
   
   public final void run2() {
   }
}
