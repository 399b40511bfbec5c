/*
 * Callback for one grid cell that shows its entry at the cell's pixel position: a short text label
 * for an Item2, or drawTarget for any other entry, cast to TargetInfo.
 */
package unnamed;

final class TileUpdater implements Callback {
   private MenuScreen7 owner;
   private final int index;

   TileUpdater(MenuScreen7 owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   public final void run2() {
      if (this.owner.entries.elementAt(this.index) instanceof Item2) {
         // Column is index % columns and row index / columns, both scaled by cellWidth; index 7
         // with 3 columns and cellWidth 20 gives 20, 40.
         MenuScreen7.showText(this.owner, ((Item2)this.owner.entries.elementAt(this.index)).buildShortLabel(), this.index % this.owner.columns * this.owner.cellWidth, this.index / this.owner.columns * this.owner.cellWidth);
      } else {
         this.owner.drawTarget((TargetInfo)this.owner.entries.elementAt(this.index), this.index % this.owner.columns * this.owner.cellWidth, this.index / this.owner.columns * this.owner.cellWidth);
      }

   }
}
