package unnamed;

final class AdvanceCommand implements Callback {
    private MenuScreen screen;

    AdvanceCommand(MenuScreen screen) {
        this.screen = screen;
    }

    // right soft key: back from a section to the first list, from the first list to the game
    public final void run2() {
        if (this.screen.activeSection != -1) {
            this.screen.onEnter();
        } else {
            MainCanvas.gameScreen.onEnter();
        }
    }
}
