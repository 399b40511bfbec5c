/*
 * Callback that copies the message box's selected index into the owning board's sub-label index.
 */
package unnamed;

final class ClearSelectionTask implements Callback {
   private Board owner;

   ClearSelectionTask(Board board) {
      this.owner = board;
   }

   public final void run2() {
      Board.setSubLabelIndex(this.owner, MainCanvas.messageBox.selectedIndex);
   }
}
