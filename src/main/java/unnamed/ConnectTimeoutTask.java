/*
 * Callback that marks the slot screen's swap as pending, sets a deadline, toggles movement and
 * clears its center button.
 */
package unnamed;

final class ConnectTimeoutTask implements Callback {
   private SlotScreen connection;

   ConnectTimeoutTask(SlotScreen connection) {
      this.connection = connection;
   }

   public final void run2() {
      SlotScreen.setPendingSwap(this.connection, true);
      // Deadline is in whole epoch seconds, so it falls about two seconds from now.
      this.connection.deadline = System.currentTimeMillis() / 1000L + 2L;
      this.connection.toggleMoving();
      ((MenuOverlay)this.connection).centerButton = null;
   }
}
