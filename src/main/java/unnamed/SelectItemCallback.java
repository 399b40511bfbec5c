/*
 * Sends the pair 1 and the owning SlotScreen's selected index through the game screen's chat
 * client, then pops the screen. The index is narrowed to a byte.
 */
package unnamed;

final class SelectItemCallback implements Callback {
   private OptionsAction entryScreen;

   SelectItemCallback(OptionsAction optionsAction) {
      super();
      this.entryScreen = optionsAction;
   }

   public final void run2() {
      OptionsAction optionsAction = this.entryScreen;
      MainCanvas.gameScreen.chatClient.sendPair((byte)1, (byte)SlotScreen.getSelectedIndex(optionsAction.owner));
      MainCanvas.popScreen();
   }
}
