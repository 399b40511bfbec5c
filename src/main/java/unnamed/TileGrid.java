/*
 * Holder of a visible flag and two int grids.
 */
package unnamed;

class TileGrid {
	boolean visible;
	int[][] tiles;
	int[][] flags;

	private TileGrid() {
	}
}
