/*
 * Plain holder for a cell's row, column and its two spans.
 */
package unnamed;

public class GridCell {
    public int spanX;
    public int row;
    public int col;
    public int spanY;
}
