package unnamed;

final class CellTapAction implements Callback {
   private GridMenuScreen board;
   private final Item2 cell;
   private final int index;

   CellTapAction(GridMenuScreen gridMenu, Item2 item, int index) {
      this.board = gridMenu;
      this.cell = item;
      this.index = index;
   }

   public final void run2() {
      GridMenuScreen.selectCell(this.board, this.cell.buildStatusText(), this.index % this.board.columns * 18, this.index / this.board.columns * 18);
   }
}
