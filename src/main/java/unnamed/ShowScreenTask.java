package unnamed;

final class ShowScreenTask implements Callback {
   ShowScreenTask(ItemSelectScreen screen) {
   }

   @Override
public final void run2() {
      OptionsScreen2.getInstance().onEnter();
   }
}
