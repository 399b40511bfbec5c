package unnamed;

final class RepaintAction implements Callback {
   private MenuScreen7 panel;

   RepaintAction(MenuScreen7 menuScreen) {
      this.panel = menuScreen;
   }

   public final void run2() {
      this.panel.repaint();
   }
}
