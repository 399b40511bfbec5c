package unnamed;

final class CloseScreenAction implements Callback {

    private GridMenuScreen screen;

    CloseScreenAction(GridMenuScreen _screen) {
        screen = _screen;
    }

    public final void run2() {
        GridMenuScreen.close(screen);
    }
}
