/*
 * Mutable record of public short, int and byte fields, without methods.
 */
package unnamed;

public final class InputEvent {

    public short x;
    public short y;
    public short width;
    public short height;
    public int   minX;
    public int   minY;
    public int   maxX;
    public short flags;
    public byte  kind;
}
