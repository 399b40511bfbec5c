/*
 * Resets the game screen and sends a toggle request. It shows one of two messages chosen by the
 * debug flag's old value, then flips the flag and refreshes the panel.
 */
package unnamed;

final class ToggleSoundAction implements Callback {
   private MenuScreen panel;


   ToggleSoundAction(MenuScreen panel) {
      this.panel = panel;
   }

   public final void run2() {
      MainCanvas.gameScreen.reset();
      PacketSender.getInstance().sendToggleSound();
      MainCanvas.showMessageUnlessSuppressed(BattleUnit.debugMode?Strings.text(""):Strings.text(""));
      BattleUnit.debugMode = !BattleUnit.debugMode;
      this.panel.refresh();
   }
}
