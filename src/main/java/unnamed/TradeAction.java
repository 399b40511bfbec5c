/*
 * Adds delta units of an item to the panel's extra item list, then charges the player the cost's
 * unit price times delta and shows a message.
 */
package unnamed;

final class TradeAction implements Callback {
   private ThreadedBatchRunner runner;
   private final DisplayConfig item;
   private final int baseCount;
   private final int delta;
   private final DisplayConfig cost;

   TradeAction(ThreadedBatchRunner runner, DisplayConfig item, int baseCount, int delta, DisplayConfig cost) {
      this.runner = runner;
      this.item = item;
      this.baseCount = baseCount;
      this.delta = delta;
      this.cost = cost;
   }

   @Override
   public final void run2() {
      boolean matched = false;
      int size = ((CellAction) ((ThreadedBatchRunner) this.runner).cell).panel.extraItems.size();

      // Entries match on endY. A match grows its repeat count; with no match a new entry is
      // appended with repeat set to delta.
      for(int i = 0; i < size; ++i) {
         DisplayConfig record = (DisplayConfig) ((CellAction) ((ThreadedBatchRunner) this.runner).cell).panel.extraItems.elementAt(i);
         if (((DisplayConfig) record).endY == this.item.endY) {
            // A total above 300 shows a message and returns before any change or charge; for
            // example, base 250, held 40 and delta 20 give 310, which is refused.
            if (this.baseCount + record.repeat + this.delta > 300) {
               MainCanvas.showMessageUnlessSuppressed(Labels.label(""));
               return;
            }

            record.repeat = (short) (record.repeat + this.delta);
            matched = true;
            break;
         }
      }

      if (!matched) {
         DisplayConfig entry = new DisplayConfig();
         entry.endY = this.item.endY;
         entry.repeat = (short)this.delta;
         ((CellAction) ((ThreadedBatchRunner) this.runner).cell).panel.extraItems.addElement(entry);
      }

      // Cost mode 0 charges gold as a long, and any other mode charges coins.
      if (this.cost.mode == 0) {
         MainCanvas.gameScreen.player.gold -= (long)(this.cost.unitPrice * this.delta);
      } else {
         MainCanvas.gameScreen.player.coins -= this.cost.unitPrice * this.delta;
      }

      MainCanvas.showMessageUnlessSuppressed(Labels.label(""));
   }
}
