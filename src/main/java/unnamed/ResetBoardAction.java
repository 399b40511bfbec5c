/*
 * Callback that calls resetState on the board given at construction.
 */
package unnamed;

final class ResetBoardAction implements Callback {

    private Board board;

    ResetBoardAction(Board board) {
        this.board = board;
    }

    public final void run2() {
        this.board.resetState();
    }
}
