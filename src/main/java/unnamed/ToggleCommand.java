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
        if (!MainCanvas.inverted && InputField.alphaTyping) {
            this.screen.dirty = true;
            InputField.alphaTyping = false;
        }
        GameScreen2.sendState = 0;
        MainCanvas.inverted = !MainCanvas.inverted;
        MainCanvas.instance.sizeChanged(0, 0);
        MainCanvas.repaintNeeded = false;
    }
}
