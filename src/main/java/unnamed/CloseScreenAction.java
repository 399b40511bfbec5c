/*
 * Callback that closes the menu screen it was built with by passing it to MenuScreen7.close.
 */
package unnamed;

final class CloseScreenAction implements Callback {

    private MenuScreen7 screen;

    CloseScreenAction(MenuScreen7 _screen) {
        screen = _screen;
    }

    public final void run2() {
        MenuScreen7.close(screen);
    }
}
