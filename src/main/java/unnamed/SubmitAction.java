/*
 * Sends the HUD input text, sets it as the dialog owner's body, returns to the game, and resets
 * the owner's textOffset to 0 and mode to 1. Empty input does nothing.
 */
package unnamed;

final class SubmitAction implements Callback {
   private OpenDialogCommand command;
   
   SubmitAction(OpenDialogCommand command) {
      this.command = command;
   }
   
   public final void run2() {
      String inputText;
      if(!(inputText = MainCanvas.hud.input.getText()).equals("")) {
         PacketSender.getInstance().sendStringNoFlush2(inputText);
         MessageScreen.setBody(this.command.action.owner, inputText);
         MainCanvas.returnToGame();
         this.command.action.owner.textOffset = 0;
         this.command.action.owner.mode = 1;
      }
   }
}
