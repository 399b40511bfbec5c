package unnamed;

final class EmptyTask implements Callback {
   EmptyTask(Board board) {
   }

   public final void run2() {
   }
}
