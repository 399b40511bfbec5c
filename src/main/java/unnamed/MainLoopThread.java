/*
 * Resets the client to the item list and, while the overlay is active, runs a background loop.
 * Each pass reopens the main menu, waits for the item select screen, counts down, applies the
 * chosen slot and waits for the game screen. loopActive marks the loop and is cleared when the
 * game screen is reached. The loop also stops when AutoPlayer3.busy or SunHud.overlayActive goes
 * false.
 */
package unnamed;

final class MainLoopThread extends Thread implements Callback {
   /**
    * Set before the thread starts; cleared only when the game screen is reached, not when the
    * while condition ends the loop.
    */
   public static boolean loopActive = false;

   MainLoopThread(MainCanvas owner) {
   }

   public final void run2() {
      MainCanvas.messageBox.visible = false;
      MainCanvas.overlay = null;
      // busy is set here, so at start the loop depends only on overlayActive.
      AutoPlayer3.busy = true;
      MainCanvas.refresh();
      MainCanvas.instance.clearBoost();
      NetworkClient.getInstance().reset();
      LevelMap.loadLevel(0, null);
      ItemListScreen2.getInstance().run2();
      if(SunHud.overlayActive) {
         loopActive = true;
         // Each instance is started once; launch builds a new one every time.
         this.start();
      }

   }

   public final void run() {
      this.loop();
   }

   public static void launch() {
      (new MainLoopThread(MainCanvas.instance)).run2();
   }

   private void loop() {
      while(AutoPlayer3.busy && SunHud.overlayActive) {
         // Waits 3 seconds per pass and does nothing unless the item list screen is showing.
         NetUtil.sleepQuietly(3000L);
         if(MainCanvas.currentScreen != ItemListScreen2.getInstance()) {
            continue;
         }

         // Picks the entry at AutoPlayer3.loopCount before the menu is opened.
         ItemListScreen2.currentIndex = AutoPlayer3.loopCount;
         MainCanvas.mainMenu.activate();

         int i;
         // At most 40 waits of 500 ms, about 20 seconds, for the select screen to appear.
         for(i = 0; i < 40 && MainCanvas.currentScreen != ItemSelectScreen.instance; ++i) {
            NetUtil.sleepQuietly(500L);
         }

         if(MainCanvas.currentScreen != ItemSelectScreen.instance) {
            ItemListScreen2.getInstance().run2();
         } else {
            // count down one message per second
            for(i = (int)AutoSettings.countdown; i > 0; NetUtil.sleepQuietly(1000L)) {
               // Pre-decrement makes countdown N show N-1 down to 0. The for's update step sleeps
               // one second after each message.
               MainCanvas.showMessage(Strings.get("") + --i, true);
            }

            // Must run while ItemSelectScreen.instance is still set, because it clears that field
            // at the end.
            this.applyLoadedState();

            for(i = 0; i < 40 && MainCanvas.currentScreen != MainCanvas.gameScreen; ++i) {
               NetUtil.sleepQuietly(500L);
            }

            // Reaching the game ends the loop for good; otherwise the item list is shown again and
            // the next pass retries.
            if(MainCanvas.currentScreen == MainCanvas.gameScreen) {
               loopActive = false;
               return;
            }

            ItemListScreen2.getInstance().run2();
         }
      }

   }

   private void applyLoadedState() {
      // Sends the id of the item at slotIndex, then copies that slot's skin, hair and face onto
      // the player. slotIndex must be in range for both arrays.
      PacketSender.getInstance().sendShortByteNoFlush(ItemSelectScreen.getInstance().items[AutoPlayer3.slotIndex].id, (byte)1);
      MainCanvas.gameScreen.player.skin = ItemSelectScreen.getInstance().itemSlots[AutoPlayer3.slotIndex].skin;
      MainCanvas.gameScreen.player.hair = ItemSelectScreen.getInstance().itemSlots[AutoPlayer3.slotIndex].hair;
      MainCanvas.gameScreen.player.face = ItemSelectScreen.getInstance().itemSlots[AutoPlayer3.slotIndex].face;
      RadarScreen.getInstance().onEnter();
      // Cleared last because every line above reads these fields.
      ItemSelectScreen.getInstance().itemSlots = null;
      ItemSelectScreen.instance = null;
   }
}
