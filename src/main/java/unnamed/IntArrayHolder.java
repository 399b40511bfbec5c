/*
 * Groups four int arrays of x, y, width and height values.
 */
package unnamed;

public final class IntArrayHolder
{
    public int[] xs;
    public int[] ys;
    public int[] widths;
    public int[] heights;
}
