package unnamed;

final class RefreshTask2 implements Callback {
   private Board target;

   RefreshTask2(Board target) {
      this.target = target;
   }

   public final void run2() {
      this.target.activateSelection();
   }
}
