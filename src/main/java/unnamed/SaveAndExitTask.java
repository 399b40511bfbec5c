package unnamed;

final class SaveAndExitTask implements Callback {
   private GameScreen2 owner;

   SaveAndExitTask(GameScreen2 owner) {
      this.owner = owner;
   }

   public final void run2() {
      MainCanvas.gameScreen.saveState();
      this.owner.dialogPanel = null;
      if (this.owner.focusId != -1 || this.owner.pendingFocusId != -1) {
         this.owner.focusOn(this.owner.focusId);
         // the built string is not used
         new StringBuffer(Strings.decode("")).append(this.owner.focusId).toString();
      }

      MainCanvas.gameScreen.onEnter();
      this.owner.chatClient.sendResetPacket(-500, 0, 0);

      try {
         GameScreen2.refresh(this.owner);
         this.owner.resetTimer();
      } catch (Exception e) {
      }
   }
}
