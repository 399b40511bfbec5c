/*
 * Opens the inventory screen for the held GameScreen2, then sets its mode to 0 with the flag
 * false, then sets a decoded title, in that order.
 */
package unnamed;

final class ResetSessionCallback implements Callback {
    private GameScreen2 session;

    ResetSessionCallback(GameScreen2 gameScreen2) {
        super();
        this.session = gameScreen2;
    }

    public final void run2() {
        InventoryScreen.getInstance().onEnter(this.session);
        InventoryScreen.getInstance().setMode((byte) 0, false);
        InventoryScreen.getInstance().title = Strings.decode("");
    }
}
