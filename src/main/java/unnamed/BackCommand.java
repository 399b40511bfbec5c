/*
 * Callback that, when run, calls goBack on the login screen it was given.
 */
package unnamed;

final class BackCommand implements Callback {

    BackCommand(LoginScreen loginscreen) {
        screen = loginscreen;
    }

    public final void run2() {
        screen.goBack();
    }

    private LoginScreen screen;
}
