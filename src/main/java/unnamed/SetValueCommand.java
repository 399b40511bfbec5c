package unnamed;

/**
 * Callback that parses the HUD input as an integer and sends it with the screen's selected index,
 * then resets the input.
 */
final class SetValueCommand implements Callback {
   private MenuScreen7 screen;

   SetValueCommand(MenuScreen7 screen) {
      this.screen = screen;
   }

   public final void run2() {
      String text;
      // Empty input returns without any message.
      if ((text = MainCanvas.hud.input.getText()).equals("")) {
         return;
      }

      try {
         int value;
         // A value equal to maxValue is accepted, while a larger one shows the limit and sends
         // nothing.
         if ((value = Integer.parseInt(text)) > MainCanvas.gameScreen.player.maxValue) {
            MainCanvas.showMessage((new StringBuffer(Labels.get(""))).append(MainCanvas.gameScreen.player.maxValue).append(Labels.get("")).toString());
            return;
         }

         PacketSender.getInstance().sendByteShortFlush(this.screen.selected, value);
         MainCanvas.resetInput();
      } catch (Exception e) {
         MainCanvas.showMessage(Labels.get(""));
      }
   }
}
