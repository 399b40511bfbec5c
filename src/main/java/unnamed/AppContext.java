package unnamed;

import sms.AppMain;

// What a ReportSenderThread runs: hands the reported name on to the application's URL fetch.
final class AppContext implements Runnable {

    static AppContext current = new AppContext();

    public final void run() {
        AppMain.fetchUrl(Strings.get("") + ReportSenderThread.source);
    }
}
