package unnamed;

final class ToggleStateAction implements Callback {
   private MenuOverlay owner;

   ToggleStateAction(MenuOverlay menuOverlay) {
      this.owner = menuOverlay;
   }

   public final void run2() {
      MainCanvas.clearPending();
      if(!MainCanvas.touchPadVisible && InputField.alphaTyping) {
         this.owner.needsRedraw = true;
         InputField.alphaTyping = false;
      }

      GameScreen2.sendState = GameScreen2.defaultSendState;
      MainCanvas.touchPadVisible = !MainCanvas.touchPadVisible;
      MainCanvas.instance.sizeChanged(0, 0);
      MainCanvas.pointerTapped = false;
   }
}
