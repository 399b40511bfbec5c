/*
 * Callback that asks its menu screen to refresh itself when run.
 */
package unnamed;

final class RefreshAction implements Callback {
    private MenuScreen7 screen;

    RefreshAction(MenuScreen7 _screen) {
        screen = _screen;
    }

    public final void run2() {
        screen.refresh();
    }
}
