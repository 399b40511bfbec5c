package unnamed;

import java.util.Vector;

final class TileDrawer implements Callback {
   private MenuScreen7 panel;

   TileDrawer(MenuScreen7 panel) {
      this.panel = panel;
   }

   public final void run2() {
      int index = this.panel.selected / this.panel.columns * 3 + this.panel.selected % this.panel.columns;
      Object unusedValue = null;
      if (this.panel.selected % this.panel.columns < 3) {
         if (index < this.panel.items.size()) {
            Item2 item;
            if ((item = (Item2)this.panel.items.elementAt(index)) != null) {
               MenuScreen7.showButton(
                  this.panel,
                  item,
                  this.panel.selectable,
                  this.panel.selected % this.panel.columns * this.panel.cellWidth,
                  this.panel.selected / this.panel.columns * this.panel.cellHeight - MenuScreen7.scrollY
               );
            }
         } else if (index < this.panel.items.size() + GameScreen.itemRecords.size()) {
            ItemRecord record = (ItemRecord)GameScreen.itemRecords.elementAt(index - this.panel.items.size());
            this.panel
               .showEquipInfo(
                  record.typeId,
                  this.panel.selected % this.panel.columns * this.panel.cellWidth,
                  this.panel.selected / this.panel.columns * this.panel.cellHeight - MenuScreen7.scrollY
               );
         }
      } else {
         Object unusedElement = null;
         Vector list;
         if (MenuScreen7.currentData[MenuScreen7.stateIndex] == 22) {
            list = BattleUnit.cachedItems;
         } else {
            list = this.panel.extraList;
         }

         if (index - 3 < list.size()) {
            if (list.elementAt(index - 3) instanceof Item2) {
               Item2 item = (Item2)list.elementAt(index - 3);
               MenuScreen7.showButton(
                  this.panel,
                  item,
                  this.panel.selectable,
                  this.panel.selected % this.panel.columns * this.panel.cellWidth,
                  this.panel.selected / this.panel.columns * this.panel.cellHeight - MenuScreen7.scrollY
               );
            } else {
               this.panel
                  .drawTarget(
                     (TargetInfo)list.elementAt(index - 3),
                     this.panel.selected % this.panel.columns * this.panel.cellWidth,
                     this.panel.selected / this.panel.columns * this.panel.cellHeight - MenuScreen7.scrollY
                  );
            }
         }
      }
   }
}
