/*
 * Callback whose run2 passes the Config3 given at construction to Config3.confirmSettings.
 */
package unnamed;

final class PanelAction implements Callback {
    private Config3 screen;

    PanelAction(Config3 screen) {
        this.screen = screen;
    }

    public final void run2() {
        Config3.confirmSettings(this.screen);
    }
}
