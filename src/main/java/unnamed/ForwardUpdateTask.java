/*
 * Callback that stores the message box's selected index as the board's extra index.
 */
package unnamed;

final class ForwardUpdateTask implements Callback {
   private Board updater;

   ForwardUpdateTask(Board updater) {
      this.updater = updater;
   }

   public final void run2() {
      Board.setExtraIndex(this.updater, MainCanvas.messageBox.selectedIndex);
   }
}
