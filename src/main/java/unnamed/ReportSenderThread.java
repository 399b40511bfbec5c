package unnamed;

final class ReportSenderThread implements Callback {
    private MenuScreen screen;
    // SaveScoreAction's form: a thread that runs the given context with the name in source
    static String source;
    private Runnable context;

    ReportSenderThread(MenuScreen screen) {
        this.screen = screen;
    }

    ReportSenderThread(AppContext context) {
        this.context = context;
    }

    final void start() {
        new Thread(this.context).start();
    }

    // left soft key: activate the selected row
    public final void run2() {
        MenuScreen.activateFor(this.screen);
    }
}
