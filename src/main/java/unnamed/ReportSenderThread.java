package unnamed;

final class ReportSenderThread implements Callback {
    private MenuScreen screen;

    ReportSenderThread(MenuScreen screen) {
        this.screen = screen;
    }

    // left soft key: activate the selected row
    public final void run2() {
        MenuScreen.activateFor(this.screen);
    }
}
