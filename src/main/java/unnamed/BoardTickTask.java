package unnamed;

final class BoardTickTask implements Callback
{
    private GridMenuScreen board;
    private final Item2 gameView;
    
    BoardTickTask(final GridMenuScreen board, final Item2 gameView) {
        this.board = board;
        this.gameView = gameView;
    }
    
    public final void run2() {
        GridMenuScreen.showItemAt(this.board, this.gameView.buildStatusText(), this.board.cursor % this.board.gridColumns * 18, this.board.cursor / this.board.gridColumns * 18);
    }
}
