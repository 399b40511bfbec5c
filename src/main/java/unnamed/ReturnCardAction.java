package unnamed;

final class ReturnCardAction implements Callback {
    private GridMenuScreen screen;
    private final Item2 card;

    ReturnCardAction(GridMenuScreen gridScreen, Item2 card) {
        this.screen = gridScreen;
        this.card = card;
    }

    public final void run2() {
        screen.reserve.addElement(this.card);
        GridMenuScreen.getCardSlots(screen)[screen.cursor] = null;
        screen.scrollToCursor(-1);
    }
}
