/*
 * Callback that, when run, opens a dialog on its owner screen showing the stored text.
 */
package unnamed;

final class TextCommand implements Callback {

    private final String text;
    private GameScreen2 owner;

    TextCommand(GameScreen2 gamescreen, String s) {
        owner = gamescreen;
        text = s;
    }

    public final void run2() {
        GameScreen2.showDialog(owner, 0, text, Strings.O(""));
    }
}
