/*
 * Callback that shows a button for an item at its grid cell on the owning screen.
 */
package unnamed;

final class PlaceItemAction2 implements Callback {
   private MenuScreen7 screen;
   private final Item2 itemData;
   private final int index;

   PlaceItemAction2(MenuScreen7 screen, Item2 itemData, int index) {
      this.screen = screen;
      this.itemData = itemData;
      this.index = index;
   }

   public final void run2() {
      // Turns the linear index into offsets on an 18-pixel grid: with 4 columns, index 6 gives x
      // 36 and y 18.
      MenuScreen7.showButton(this.screen, this.itemData, this.screen.selectable, this.index % this.screen.columns * 18, this.index / this.screen.columns * 18);
   }
}
