package unnamed;

final class ClosePanelTask implements Callback {
   ClosePanelTask(MenuScreen screen) {
   }

   public final void run2() {
      MainCanvas.gameScreen.close();
   }
}
