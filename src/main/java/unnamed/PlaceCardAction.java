/*
 * Shows the card as a button at its grid cell, splitting index by the screen's column count into
 * 18-pixel steps. With 4 columns, index 6 lands at x 36, y 18.
 */
package unnamed;

final class PlaceCardAction implements Callback {
    private MenuScreen7 screen;
    private final Item2 card;
    private final int index;

    PlaceCardAction(MenuScreen7 gridScreen, Item2 card, int index) {
        this.screen = gridScreen;
        this.card = card;
        this.index = index;
    }

    public final void run2() {
        MenuScreen7.showButton(screen, card, screen.selectable,
                index % screen.columns * 18,
                index / screen.columns * 18);
    }
}
