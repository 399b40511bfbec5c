/*
 * Callback that closes the MenuScreen7 board it was built with.
 */
package unnamed;

final class HandlerCloseCommand implements Callback {
    private MenuScreen7 board;

    HandlerCloseCommand(MenuScreen7 board) {
        this.board = board;
    }

    public final void run2() {
        MenuScreen7.closeBoard(this.board);
    }
}
