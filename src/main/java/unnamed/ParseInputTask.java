package unnamed;

import java.util.Vector;

final class ParseInputTask implements Callback {
   private MenuOpenTask parent;

   ParseInputTask(MenuOpenTask parent) {
      this.parent = parent;
   }

   public final void run2() {
      try {
         String text = MainCanvas.hud.inputField.getText();
         int amount = Integer.parseInt(text);
         MainCanvas.resetInput();
         if(amount < 0) {
            MainCanvas.showMessageUnlessSuppressed(Delimiters.S(""));
            return;
         } else {
            Item2 item = (Item2)((Vector)Board.tabItems.elementAt(Board.indexForTarget(this.parent.target))).elementAt(this.parent.target.slotIndex);
            if(!Item2.isFlagSet(item.getInfo().maxEnergy[9]) && item.timeLeft <= 0) {
               MainCanvas.showMessage((new StringBuffer(Delimiters.S(""))).append(amount).append(Delimiters.S("")).toString(), new CommandAction(this, item, amount));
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
