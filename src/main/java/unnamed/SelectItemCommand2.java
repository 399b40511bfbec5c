/*
 * Callback that, for a name and value pair, either opens a confirmation choice or shows the
 * value's detail.
 */
package unnamed;

final class SelectItemCommand2 implements Callback {
    private GameScreen2 panel;
    private final String name;
    private final String value;

    SelectItemCommand2(GameScreen2 panel, String name, String value) {
        this.panel = panel;
        this.name = name;
        this.value = value;
    }

    public final void run2() {
        // Any name other than the Strings.O result opens the choice; a name that matches it shows
        // its value at once.
        if (!this.name.equals(Strings.O(""))) {
            MainCanvas.showChoice(Strings.O(""), new TextCommand(this.panel, this.name), new ClearAlertCommand(this));
        } else {
            this.panel.showDetail(this.value);
        }

    }
}
