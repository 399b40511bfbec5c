package unnamed;

final class RefreshTask2 implements Action {
   private InventoryScreen target;

   RefreshTask2(InventoryScreen target) {
      this.target = target;
   }

   public final void run2() {
      this.target.reload();
   }
}
