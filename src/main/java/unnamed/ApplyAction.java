/*
 * Callback that sends the local player's id and the owning command's target id, then refreshes
 * every view.
 */
package unnamed;

final class ApplyAction implements Callback {
   private InfoCommand target;

   ApplyAction(InfoCommand target) {
      this.target = target;
   }

   public final void run2() {
      PacketSender sender = PacketSender.getInstance();
      InfoCommand command;
      // The value is read through target.owner, so both must be non-null.
      sender.sendIntPairAlt(MainCanvas.gameScreen.player.playerId, (command = this.target).owner.targetId);
      MainCanvas.refreshAll();
   }
}
