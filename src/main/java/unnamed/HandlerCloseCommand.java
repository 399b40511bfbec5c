package unnamed;

final class HandlerCloseCommand implements Callback {
    private BoardView board;

    HandlerCloseCommand(BoardView board) {
        this.board = board;
    }

    public final void run2() {
        BoardView.closeBoard(this.board);
    }
}
