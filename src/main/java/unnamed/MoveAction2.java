package unnamed;

final class MoveAction2 implements Callback {
   private GridMenuScreen map;
   private final short cellId;
   private final int targetX;
   private final int targetY;

   MoveAction2(GridMenuScreen gridMenu, short cellId, int targetX, int targetY) {
      this.map = gridMenu;
      this.cellId = cellId;
      this.targetX = targetX;
      this.targetY = targetY;
   }

   public final void run2() {
      this.map.moveCell(this.cellId, this.targetX, this.targetY);
   }
}
