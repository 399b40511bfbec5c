/*
 * Opens a type-1 dialog on the given GameScreen2 that shows the stored text along with a decoded
 * second string.
 */
package unnamed;

final class SendTextAction implements Callback {
    private GameScreen2 owner;
    private final String text;

    SendTextAction(GameScreen2 screen, String string) {
        this.owner = screen;
        this.text = string;
    }

    public final void run2() {
        GameScreen2.showDialog(this.owner, 1, this.text, MessageStrings.decode(""));
    }
}
