package unnamed;

final class NoOpTask implements Action {
   NoOpTask(ConfigWriter c) {
   }
   
   public final void run2() {
   }
}
