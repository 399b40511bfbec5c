/*
 * Shows the entry at index in owner.columnItems at that cell's position, on a grid of square cells
 * cellWidth wide. An Item2 gets its short label through showText; any other entry is cast to
 * TargetInfo and passed to showTargetEntry.
 */
package unnamed;

final class CellSelector implements Callback {

  private MenuScreen7 owner;
  private final int index;

  CellSelector(MenuScreen7 menuScreen7, int i) {
    owner = menuScreen7;
    index = i;
  }

  public final void run2() {
    if (owner.columnItems.elementAt(index) instanceof Item2) {
      MenuScreen7.showText(owner,
        ((Item2) owner.columnItems.elementAt(index)).buildShortLabel(),
        index % owner.columns * owner.cellWidth,
        index / owner.columns * owner.cellWidth);
      return;
    } else {
      owner.showTargetEntry(
        (TargetInfo) owner.columnItems.elementAt(index),
        index % owner.columns * owner.cellWidth,
        index / owner.columns * owner.cellWidth);
      return;
    }
  }
}
