package unnamed;

final class ForwardUpdateTask implements Callback {
   private Board updater;

   ForwardUpdateTask(Board updater) {
      this.updater = updater;
   }

   public final void run2() {
      Board.applyPending(this.updater, MainCanvas.messageBox.selectedIndex);
   }
}
