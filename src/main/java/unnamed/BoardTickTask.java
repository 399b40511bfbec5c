/*
 * Callback that shows the game view's status text on the board at the pixel position of the
 * board's selected cell.
 */
package unnamed;

final class BoardTickTask implements Callback
{
    private MenuScreen7 board;
    private final Item2 gameView;
    
    BoardTickTask(final MenuScreen7 board, final Item2 gameView) {
        this.board = board;
        this.gameView = gameView;
    }
    
    public final void run2() {
        // The selected index maps to a grid of 18-pixel cells: with 4 columns, index 6 gives x =
        // 2*18 = 36 and y = 1*18 = 18.
        MenuScreen7.showText(this.board, this.gameView.buildStatusText(), this.board.selected % this.board.columns * 18, this.board.selected / this.board.columns * 18);
    }
}
