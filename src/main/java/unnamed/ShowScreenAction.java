/*
 * Callback that shows its menu screen by passing it to MenuScreen7.show.
 */
package unnamed;

final class ShowScreenAction implements Callback {

    private MenuScreen7 screen;

    ShowScreenAction(MenuScreen7 _screen) {
        screen = _screen;
    }

    public final void run2() {
        MenuScreen7.show(screen);
    }
}
