package unnamed;

/**
 * Callback that delegates to LoginScreen.attemptLogin() when invoked.
 */
final class LoginCallback implements Callback {
    private LoginScreen owner;

    public final void run2() {
        owner.attemptLogin();
    }

    LoginCallback(LoginScreen loginScreen) {
        this.owner = loginScreen;
    }
}
