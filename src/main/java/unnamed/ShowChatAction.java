/*
 * Opens the inventory screen over the owner, sets its mode to 2 with false as the second argument,
 * and sets its title.
 */
package unnamed;

final class ShowChatAction implements Callback {
    private GameScreen2 owner;

    ShowChatAction(GameScreen2 screen) {
        this.owner = screen;
    }

    public final void run2() {
        InventoryScreen.getInstance().onEnter(this.owner);
        InventoryScreen.getInstance().setMode((byte) 2, false);
        InventoryScreen.getInstance().title = Strings.decode("");
    }
}
