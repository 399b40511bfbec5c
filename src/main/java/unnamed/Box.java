/*
 * Mutable holder for a box's position, width, target and home coordinates, index and icon index.
 */
package unnamed;

public final class Box {
    public int x;
    public int y;
    public int width;
    public int targetY;
    public int homeX;
    public int homeY;
    public int index;
    public int iconIndex = 0;
}
