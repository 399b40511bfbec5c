package unnamed;

final class MoveAction2 implements Callback {
   private MenuScreen7 map;
   private final short cellId;
   private final int targetX;
   private final int targetY;

   MoveAction2(MenuScreen7 gridMenu, short cellId, int targetX, int targetY) {
      this.map = gridMenu;
      this.cellId = cellId;
      this.targetX = targetX;
      this.targetY = targetY;
   }

   public final void run2() {
      this.map.moveCell(this.cellId, this.targetX, this.targetY);
   }
}
