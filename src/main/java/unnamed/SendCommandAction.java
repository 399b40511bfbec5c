/*
 * Callback that sends the board's selected index together with a fixed command, refreshes, and
 * shows a message unless messages are suppressed.
 */
package unnamed;

final class SendCommandAction implements Callback {
   private Board owner;
   private final int command;

   SendCommandAction(Board board, int command) {
      this.owner = board;
      this.command = command;
   }

   public final void run2() {
      // The command is fixed when the action is built; the selected index is read when the action
      // runs.
      PacketSender.getInstance().sendType3(owner.selectedIndex, command);
      MainCanvas.refresh();
      MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
   }
}
