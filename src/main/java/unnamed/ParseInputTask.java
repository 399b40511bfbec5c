package unnamed;

import java.util.Vector;

final class ParseInputTask implements Callback {
   private MenuOpenTask parent;

   ParseInputTask(MenuOpenTask parent) {
      this.parent = parent;
   }

   public final void run2() {
      try {
         String text = MainCanvas.hud.box.getText();
         int amount = Integer.parseInt(text);
         MainCanvas.resetInput();
         if(amount < 0) {
            MainCanvas.showMessageUnlessSuppressed(Delimiters.S(""));
            return;
         } else {
            Item2 item = (Item2)((Vector)Board.pages.elementAt(Board.getTabIndex(this.parent.board))).elementAt(this.parent.board.selectedIndex);
            if(!Item2.isFlagSet(item.getInfo().bonuses[9]) && item.timeLeft <= 0) {
               MainCanvas.showDialog((new StringBuffer(Delimiters.S(""))).append(amount).append(Delimiters.S("")).toString(), new CommandAction(this, item, amount));
            } else {
               MainCanvas.showMessageUnlessSuppressed(Delimiters.S(""));
            }

         }
      } catch (Exception e) {
         MainCanvas.resetInput();
         MainCanvas.showMessageUnlessSuppressed(Delimiters.S(""));
      }
   }
}
