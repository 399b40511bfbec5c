package unnamed;

final class CooldownCheck implements Callback {

   CooldownCheck(MenuScreen7 menu) {
   }

   public final void run2() {
      // Refuse while less than three minutes have passed since the last use
      if (System.currentTimeMillis() - MainCanvas.gameScreen.player.lastUseTime < 180000L) {
         MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
      } else {
         MainCanvas.gameScreen.applyCooldown(MainCanvas.gameScreen.player.cooldownLeft);
         MainCanvas.gameScreen.player.cooldownLeft = 0;
      }

   }
}
