/*
 * Reads a quantity from the HUD text field and, if it fits the chosen tile's free space, asks the
 * chat client to add it.
 */
package unnamed;

final class QuantityInputAction implements Callback {
    private final int index;

    QuantityInputAction(final ReconnectAction menu, final int n) {
        super();
        this.index = n;
    }

    public final void run2() {
        try {
            int int1;
            // Accepts only values from 1 up to capacity minus count; with capacity 10 and count 7,
            // it takes 1 to 3.
            if ((int1 = Integer.parseInt(MainCanvas.hud.textField.getText())) <= 0 || int1 > GameScreen.tiles[this.index].capacity - GameScreen.tiles[this.index].count) {
                return;
            }
            MainCanvas.gameScreen.chatClient.addItem((short)this.index, 1, int1);
            MainCanvas.refreshScreen();
        }
        catch (Exception ex) {}
    }
}
