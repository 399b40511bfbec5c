package unnamed;

import java.util.Vector;

final class TileDrawer implements Callback {
   private MenuScreen7 panel;

   TileDrawer(MenuScreen7 panel) {
      this.panel = panel;
   }

   public final void run2() {
      int index = this.panel.cursor / this.panel.columns * 3 + this.panel.cursor % this.panel.columns;
      Object unusedValue = null;
      if (this.panel.cursor % this.panel.columns < 3) {
         if (index < this.panel.items.size()) {
            Item2 item;
            if ((item = (Item2)this.panel.items.elementAt(index)) != null) {
               MenuScreen7.drawCell(
                  this.panel,
                  item,
                  this.panel.originX,
                  this.panel.cursor % this.panel.columns * this.panel.cellWidth,
                  this.panel.cursor / this.panel.columns * this.panel.cellHeight - MenuScreen7.scrollOffset
               );
            }
         } else if (index < this.panel.items.size() + GameScreen.itemRecords.size()) {
            ItemRecord record = (ItemRecord)GameScreen.itemRecords.elementAt(index - this.panel.items.size());
            this.panel
               .drawItemRecord(
                  record.typeId,
                  this.panel.cursor % this.panel.columns * this.panel.cellWidth,
                  this.panel.cursor / this.panel.columns * this.panel.cellHeight - MenuScreen7.scrollOffset
               );
         }
      } else {
         Object unusedElement = null;
         Vector list;
         if (MenuScreen7.screenStates[MenuScreen7.stateIndex] == 22) {
            list = Creature.extraItems;
         } else {
            list = this.panel.extraList;
         }

         if (index - 3 < list.size()) {
            if (list.elementAt(index - 3) instanceof Item2) {
               Item2 item = (Item2)list.elementAt(index - 3);
               MenuScreen7.drawCell(
                  this.panel,
                  item,
                  this.panel.originX,
                  this.panel.cursor % this.panel.columns * this.panel.cellWidth,
                  this.panel.cursor / this.panel.columns * this.panel.cellHeight - MenuScreen7.scrollOffset
               );
            } else {
               this.panel
                  .drawTarget(
                     (Item2)list.elementAt(index - 3),
                     this.panel.cursor % this.panel.columns * this.panel.cellWidth,
                     this.panel.cursor / this.panel.columns * this.panel.cellHeight - MenuScreen7.scrollOffset
                  );
            }
         }
      }
   }
}
