/*
 * Takes the Item2 at the Board's selected index on the current tab's page and passes it to
 * onItemAction with code 0. A negative selection does nothing.
 */
package unnamed;

import java.util.Vector;

final class SelectionAction2 implements Callback {
   private Board screen;
   
   SelectionAction2(Board screen) {
      this.screen = screen;
   }
   
   public final void run2() {
      if(this.screen.selectedIndex < 0) {
         return;
      } else {
         Item2 item = (Item2)((Vector)Board.pages.elementAt(Board.getTabIndex(this.screen))).elementAt(this.screen.selectedIndex);
         this.screen.onItemAction(0, item);
      }
   }
}
