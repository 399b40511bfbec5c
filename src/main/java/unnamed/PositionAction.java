/*
 * Callback that shows the item's status text at the selected cell's position in the panel, where
 * cells are 18 pixels square and laid out row by row.
 */
package unnamed;

final class PositionAction implements Callback {
   private MenuScreen7 panel;
   private final Item2 item;

   PositionAction(MenuScreen7 panel, Item2 item) {
      this.panel = panel;
      this.item = item;
   }

   public final void run2() {
      // For example, selected 7 with 4 columns gives column 3, row 1, so x is 54 and y is 18.
      MenuScreen7.showText(this.panel, this.item.buildStatusText(), this.panel.selected % this.panel.columns * 18, this.panel.selected / this.panel.columns * 18);
   }
}
