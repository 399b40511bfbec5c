/*
 * Callback that flips the on-screen touch pad: if the pad was hidden while alphabetic typing was
 * on, it ends that typing and marks a pending touch, then resets state and forces a relayout.
 */
package unnamed;

final class ToggleCommand implements Callback
{
    private MenuOverlay screen;
    
    ToggleCommand(final MenuOverlay screen) {
        this.screen = screen;
    }
    
    @Override
    public final void run2() {
        MainCanvas.pollInput();
        if (!MainCanvas.touchPadVisible && InputField.alphaTyping) {
            this.screen.pendingTouch = true;
            InputField.alphaTyping = false;
        }
        GameScreen2.sendState = 0;
        MainCanvas.touchPadVisible = !MainCanvas.touchPadVisible;
        MainCanvas.instance.sizeChanged(0, 0);
        MainCanvas.pointerTapped = false;
    }
}
