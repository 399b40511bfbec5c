/*
 * Callback that looks up the board's selected item on its current tab page and passes it to the
 * board's item action with code 0.
 */
package unnamed;

import java.util.Vector;

final class InsertItemAction implements Callback {
   private OpenListCommand command;

   InsertItemAction(OpenListCommand command) {
      this.command = command;
   }

   public final void run2() {
      // A negative selectedIndex means nothing is selected, so the action does nothing.
      if (this.command.board.selectedIndex < 0) {
         return;
      }

      Item2 target = (Item2) ((Vector)Board.pages.elementAt(Board.getTabIndex(this.command.board))).elementAt(this.command.board.selectedIndex);
      this.command.board.onItemAction(0, target);
   }
}
