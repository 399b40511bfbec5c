package unnamed;

import java.util.Vector;

final class InsertItemAction implements Callback {
   private OpenListCommand command;

   InsertItemAction(OpenListCommand command) {
      this.command = command;
   }

   public final void run2() {
      if (this.command.selection.index < 0) {
         return;
      }

      ItemLevel target = (ItemLevel) ((Vector)Board.tabItems.elementAt(Board.tabIndex(this.command.selection))).elementAt(this.command.selection.index);
      this.command.selection.setItem(0, target);
   }
}
