package unnamed;

// the centre command on the remember-password row of LoginScreen
final class ToggleCommand2 implements Callback {
    private LoginScreen screen;

    ToggleCommand2(LoginScreen screen) {
        this.screen = screen;
    }

    public final void run2() {
        LoginScreen.setRemembered(this.screen, !LoginScreen.isRemembered(this.screen));
    }
}
