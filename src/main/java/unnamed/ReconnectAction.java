/*
 * Opens the HUD panel with a quantity input bound to the stored index, then makes that panel the
 * current overlay.
 */
package unnamed;

final class ReconnectAction implements Callback {
   private final int index;


   ReconnectAction(MenuScreen7 screen, int index) {
      this.index = index;
   }

   public final void run2() {
      MainCanvas.hud.showPanel(Strings.text(""), new QuantityInputAction(this, this.index), 3, 10, true);
      DialogPanel panel = MainCanvas.hud;
      MainCanvas.overlay = panel;
   }
}
