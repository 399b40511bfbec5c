package unnamed;

final class TickAction implements Callback {
   TickAction(SettingsScreen settingsScreen) {
   }

   @Override
   public final void run2() {
      MainCanvas.gameScreen.onEnter();
   }
}
