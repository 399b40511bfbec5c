package unnamed;

final class TickAction implements Callback {
   TickAction(Config3 settingsScreen) {
   }

   @Override
   public final void run2() {
      MainCanvas.gameScreen.onEnter();
   }
}
