/*
 * Callback that only refreshes the canvas; the login screen argument is not kept.
 */
package unnamed;

final class RefreshAction2 implements Callback {
    RefreshAction2(LoginScreen loginScreen) {
    }

    public final void run2() {
        MainCanvas.refreshScreen();
    }
}
