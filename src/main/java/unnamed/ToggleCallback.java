/*
 * Applies the inventory screen's current mode again, this time with the flag true.
 */
package unnamed;

final class ToggleCallback implements Callback {
    private InventoryScreen loginScreen;

    ToggleCallback(InventoryScreen screen) {
        super();
        this.loginScreen = screen;
    }

    public final void run2() {
        this.loginScreen.setMode(this.loginScreen.mode, true);
    }
}
