/*
 * Callback that sends a reset, reopens the radar screen aimed at the owner's current key with zero
 * offsets, and clears the game screen's pending action and confirm flags.
 */
package unnamed;

final class ResetAction3 implements Callback {
   private GameScreen2 owner;

   ResetAction3(GameScreen2 owner) {
      this.owner = owner;
   }

   public final void run2() {
      PacketSender.getInstance().sendReset();
      RadarScreen.getInstance().onEnter();
      RadarScreen.getInstance().setTarget(owner.currentKey, 0, 0);
      GameScreen2.pendingAction = false;
      GameScreen2.pendingConfirm = false;
   }
}
