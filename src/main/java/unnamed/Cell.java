/*
 * Plain holder pairing an x,y position with an integer value.
 */
package unnamed;

public final class Cell {
   public int x;
   public int y;
   public int value;

   public Cell(int x, int y, int val) {
      this.x = x;
      this.y = y;
      this.value = val;
   }
}
