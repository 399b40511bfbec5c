package unnamed;

final class ClearSessionTask implements Action {
   ClearSessionTask(OptionsScreen2 screen) {
   }

   public final void run2() {
      ItemSelectScreen.getInstance().close();
      OptionsScreen2.instance = null;
   }
}
