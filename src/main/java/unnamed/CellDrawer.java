/*
 * Shows owner's label for labelIndex over grid cell cellIndex of 18-pixel cells; with 5 columns,
 * cell 7 lands at 36,18.
 */
package unnamed;

final class CellDrawer implements Callback {

  private MenuScreen7 owner;
  private final int labelIndex;
  private final int cellIndex;

  CellDrawer(MenuScreen7 menuScreen7, int i, int j) {
    owner = menuScreen7;
    labelIndex = i;
    cellIndex = j;
  }

  public final void run2() {
    MenuScreen7.showText(owner,
      MenuScreen7.buildLabel(owner, labelIndex),
      cellIndex % owner.columns * 18,
      cellIndex / owner.columns * 18);
  }
}
