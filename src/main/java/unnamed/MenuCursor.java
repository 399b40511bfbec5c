/*
 * Mutable record of a col/row position plus per-entry fields. slot starts at -1, anchor at -1000,
 * level at 1 and mode at 0.
 */
package unnamed;

public final class MenuCursor {

    public int col;
    public int key;                     // id of a pending path action (GameScreen2.addPendingAction)
    public short value;
    public int row;
    public byte kind;
    public byte mode = 0;
    public byte level = 1;
    public short slot = -1;
    public short index;
    public int anchor = -1000;
    public byte frame;
    
    public MenuCursor(int col, int row) {
        this.col = col;
        this.row = row;
    }
    
    public MenuCursor(int col, int row, int kind) {
        this.col = col;
        this.row = row;
        // kind is narrowed to a byte, so an int above 127 wraps; for example, 200 becomes -56.
        this.kind = (byte)kind;
    }    
    
    public MenuCursor() {
    }
}
