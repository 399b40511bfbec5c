/*
 * Callback that leaves a board's detail view and opens a message box with two entries. One inserts
 * an item and the other opens a page, and both receive this command so they can reach the board.
 */
package unnamed;

import java.util.Vector;

final class OpenListCommand implements Callback {
    final Board board;

    OpenListCommand(final Board board) {
        this.board = board;
    }

    public final void run2() {
        this.board.showingDetail = false;
        final Vector vector;
        (vector = new Vector()).addElement(new MenuItem2(Labels.decode(""), new InsertItemAction(this)));
        vector.addElement(new MenuItem2(Labels.decode(""), new OpenPageTask(this)));
        MainCanvas.messageBox.show(vector, 0);
    }
}
