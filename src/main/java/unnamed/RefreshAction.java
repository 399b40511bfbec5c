package unnamed;

final class RefreshAction implements Callback {
    private GridMenuScreen screen;

    RefreshAction(GridMenuScreen _screen) {
        screen = _screen;
    }

    public final void run2() {
        screen.refresh();
    }
}
