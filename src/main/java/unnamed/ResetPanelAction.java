/*
 * Returns to the game screen, resets MenuScreen5's instance with null, and drops this panel's
 * lines.
 */
package unnamed;

final class ResetPanelAction implements Callback {
    private MenuScreen5 owner;

    ResetPanelAction(MenuScreen5 screen) {
        this.owner = screen;
    }

    public final void run2() {
        MainCanvas.gameScreen.onEnter();
        MenuScreen5.resetInstance((MenuScreen5) null);
        owner.lines = null;
    }
}
