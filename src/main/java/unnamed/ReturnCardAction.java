/*
 * Puts the card back in the screen's reserve list, empties the button slot at the current
 * selection, and calls scrollToCursor with -1.
 */
package unnamed;

final class ReturnCardAction implements Callback {
    private MenuScreen7 screen;
    private final Item2 card;

    ReturnCardAction(MenuScreen7 gridScreen, Item2 card) {
        this.screen = gridScreen;
        this.card = card;
    }

    public final void run2() {
        screen.reserve.addElement(this.card);
        MenuScreen7.getButtons(screen)[screen.selected] = null;
        screen.scrollToCursor(-1);
    }
}
