package unnamed;

final class CellTapAction implements Callback {
   private MenuScreen7 board;
   private final Item2 cell;
   private final int index;

   CellTapAction(MenuScreen7 gridMenu, Item2 item, int index) {
      this.board = gridMenu;
      this.cell = item;
      this.index = index;
   }

   public final void run2() {
      MenuScreen7.showText(this.board, this.cell.buildStatusText(), this.index % this.board.columns * 18, this.index / this.board.columns * 18);
   }
}
