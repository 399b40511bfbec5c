/*
 * Holds four edges as shorts; each int is cast down, so values beyond the short range wrap, e.g.
 * 40000 becomes -25536.
 */
package unnamed;

public final class ShortRect
{
    public short left;
    public short top;
    public short right;
    public short bottom;
    
    // the first argument is not stored
    public ShortRect(final int id, final int left, final int top, final int right, final int bottom) {
        this.left = (short)left;
        this.top = (short)top;
        this.right = (short)right;
        this.bottom = (short)bottom;
    }
}
