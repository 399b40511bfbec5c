package unnamed;

final class ClearSessionTask implements Callback {
   ClearSessionTask(OptionsScreen2 screen) {
   }

   public final void run2() {
      ItemSelectScreen.getInstance().onEnter();
      OptionsScreen2.focusedIndex = null;
   }
}
