package unnamed;

final class ToggleStateAction implements Callback {
   private MenuOverlay owner;

   ToggleStateAction(MenuOverlay menuOverlay) {
      this.owner = menuOverlay;
   }

   public final void run2() {
      MainCanvas.clearPending();
      if(!MainCanvas.toggled && InputField.alphaTyping) {
         this.owner.needsRedraw = true;
         InputField.alphaTyping = false;
      }

      GameScreen2.sendState = GameScreen2.defaultSendState;
      MainCanvas.toggled = !MainCanvas.toggled;
      MainCanvas.instance.sizeChanged(0, 0);
      MainCanvas.dirty = false;
   }
}
