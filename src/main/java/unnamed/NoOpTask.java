package unnamed;

final class NoOpTask implements Callback {
   NoOpTask(ConfigWriter c) {
   }
   
   public final void run2() {
   }
}
