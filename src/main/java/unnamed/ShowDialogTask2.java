/*
 * Callback that opens a HUD number-input dialog for the item selected on the board's current tab.
 */
package unnamed;

import java.util.Vector;

final class ShowDialogTask2 implements Callback {
   final MenuBuildAction owner;

   ShowDialogTask2(MenuBuildAction owner) {
      this.owner = owner;
   }

   public final void run2() {
      // Board.pages holds one Vector per tab, and the menu's selected index picks the item within
      // it.
      Item2 item = (Item2)((Vector)Board.pages.elementAt(Board.getTabIndex(this.owner.menu))).elementAt(this.owner.menu.selectedIndex);
      MainCanvas.hud.show(Strings.get(""), new NumberInputCommand(this, item), 3, 10, true);
      DialogPanel dialog;
      MainCanvas.overlay = dialog = MainCanvas.hud;
   }
}
