package unnamed;

/** Fire on a cell of the character panel's skill or info page: its text is shown at the cell. */
final class CellTextAction implements Callback {
    private final MenuScreen7 screen;
    private final String text;
    private final int index;

    CellTextAction(MenuScreen7 screen, String text, int index) {
        this.screen = screen;
        this.text = text;
        this.index = index;
    }

    public final void run2() {
        MenuScreen7.showText(this.screen, this.text, this.index % this.screen.columns * 18, this.index / this.screen.columns * 18);
    }
}
