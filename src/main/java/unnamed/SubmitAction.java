package unnamed;

final class SubmitAction implements Action {
   private OpenDialogCommand command;
   
   SubmitAction(OpenDialogCommand command) {
      this.command = command;
   }
   
   public final void run2() {
      String inputText;
      if(!(inputText = GameCanvas.hud.input.getText()).equals("")) {
         MenuView.getInstance().sendStringNoFlush2(inputText);
         MessageScreen.setBody(this.command.action.owner, inputText);
         GameCanvas.returnToGame();
         this.command.action.owner.cursor = 0;
         this.command.action.owner.mode = 1;
      }
   }
}
