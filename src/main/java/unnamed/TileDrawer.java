package unnamed;

import java.util.Vector;

final class TileDrawer implements Action {
   private GridMenuScreen panel;

   TileDrawer(GridMenuScreen panel) {
      this.panel = panel;
   }

   public final void run2() {
      int index = this.panel.cursor / this.panel.columns * 3 + this.panel.cursor % this.panel.columns;
      Object unusedValue = null;
      if (this.panel.cursor % this.panel.columns < 3) {
         if (index < this.panel.items.size()) {
            Item4 item;
            if ((item = (Item4)this.panel.items.elementAt(index)) != null) {
               GridMenuScreen.drawCell(
                  this.panel,
                  item,
                  this.panel.originX,
                  this.panel.cursor % this.panel.columns * this.panel.cellWidth,
                  this.panel.cursor / this.panel.columns * this.panel.cellHeight - GridMenuScreen.scrollOffset
               );
            }
         } else if (index < this.panel.items.size() + Player.itemRecords.size()) {
            ItemRecord record = (ItemRecord)Player.itemRecords.elementAt(index - this.panel.items.size());
            this.panel
               .drawItemRecord(
                  record.typeId,
                  this.panel.cursor % this.panel.columns * this.panel.cellWidth,
                  this.panel.cursor / this.panel.columns * this.panel.cellHeight - GridMenuScreen.scrollOffset
               );
         }
      } else {
         Object unusedElement = null;
         Vector list;
         if (GridMenuScreen.screenStates[GridMenuScreen.stateIndex] == 22) {
            list = Creature.extraItems;
         } else {
            list = this.panel.extraList;
         }

         if (index - 3 < list.size()) {
            if (list.elementAt(index - 3) instanceof Item4) {
               Item4 item = (Item4)list.elementAt(index - 3);
               GridMenuScreen.drawCell(
                  this.panel,
                  item,
                  this.panel.originX,
                  this.panel.cursor % this.panel.columns * this.panel.cellWidth,
                  this.panel.cursor / this.panel.columns * this.panel.cellHeight - GridMenuScreen.scrollOffset
               );
            } else {
               this.panel
                  .drawTarget(
                     (Item2)list.elementAt(index - 3),
                     this.panel.cursor % this.panel.columns * this.panel.cellWidth,
                     this.panel.cursor / this.panel.columns * this.panel.cellHeight - GridMenuScreen.scrollOffset
                  );
            }
         }
      }
   }
}
