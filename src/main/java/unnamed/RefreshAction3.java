/*
 * Callback that stores the message box's currently selected index on its board through
 * Board.setExtraValue.
 */
package unnamed;

final class RefreshAction3 implements Callback {
    private Board owner;

    RefreshAction3(Board board) {
        this.owner = board;
    }

    public final void run2() {
        Board.setExtraValue(this.owner, MainCanvas.messageBox.selectedIndex);
    }
}
