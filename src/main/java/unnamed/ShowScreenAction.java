package unnamed;

final class ShowScreenAction implements Callback {

    private GridMenuScreen screen;

    ShowScreenAction(GridMenuScreen _screen) {
        screen = _screen;
    }

    public final void run2() {
        GridMenuScreen.show(screen);
    }
}
