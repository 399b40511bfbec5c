package unnamed;

final class LogoDrawAction implements Callback {
    private GridMenuScreen screen;

    LogoDrawAction(GridMenuScreen screen) {
        this.screen = screen;
    }

    public final void run2() {
        GridMenuScreen.showItem(this.screen,Item2.prefixEach(GridMenuScreen.state.title,Labels.text("")) , 80, 120);
        MainCanvas.repaintNow();
    }
}
