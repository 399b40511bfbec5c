package unnamed;

final class ReturnToMenuTask implements Callback {
   final MenuScreen7 owner;

   ReturnToMenuTask(MenuScreen7 owner) {
      this.owner = owner;
   }

   @Override
   public final void run2() {
      if (MainCanvas.gameScreen.player.buttonRects != null) {
         if (!BattleUnit.hasSpecialItem()) {
            MainCanvas.showMessageUnlessSuppressed(
               MenuScreen7.currentData[MenuScreen7.stateIndex] != 21
                  ? Labels.decode("")
                  : Labels.decode("")
            );
         } else {
            new CooldownThread(this, 0).run2();
         }
      }
   }
}
