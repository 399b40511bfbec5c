package unnamed;

/**
 * Callback that builds the menu's buttons for the selected item, passing its flag, only when
 * BattleUnit.itemCounts holds at least one; otherwise it shows a message.
 */
final class UseItemCommand implements Callback {
   private MenuScreen7 menu;
   private final boolean flag;

   UseItemCommand(MenuScreen7 menu, boolean flag) {
      this.menu = menu;
      this.flag = flag;
   }

   public final void run2() {
      if (BattleUnit.itemCounts[this.menu.selected] > 0) {
         this.menu.buildButtons(this.menu.selected, this.flag);
      } else {
         MainCanvas.showMessage(Strings.get(""));
      }

   }
}
