/*
 * Stores an index and, when run, shows the HUD with an ApplyInput callback for that index, then
 * makes the HUD the active overlay.
 */
package unnamed;

final class CommandHandler implements Callback
{
    private final int index;
    
    CommandHandler(final MenuScreen7 gridMenuScreen, final int index) {
        this.index = index;
    }
    
    @Override
    public final void run2() {
        MainCanvas.hud.show(Strings.lookup(""), new ApplyInput(this, this.index), 3, 10, true);
        MainCanvas.overlay = MainCanvas.hud;
    }
}
