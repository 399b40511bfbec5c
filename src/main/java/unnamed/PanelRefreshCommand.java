package unnamed;

/**
 * Callback that refreshes a board with the message box's pending value.
 */
final class PanelRefreshCommand implements Callback {

    /**
     * Panel to refresh.
     */
    private Board owner;

    /**
     * Creates a panel refresh wrapper.
     *
     * @param board board to refresh
     */
    PanelRefreshCommand(Board board) {
        owner = board;
    }

    public final void run2() {
        Board.setCommandIndex(owner, MainCanvas.messageBox.selectedIndex);
    }
}
