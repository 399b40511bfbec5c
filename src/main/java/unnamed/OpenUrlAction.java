/*
 * Callback that asks the MIDlet platform to open the stored URL, waits half a second and then
 * destroys the application. Exceptions from the request or the sleep are swallowed, so shutdown
 * happens regardless.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;
import sms.AppMain;

final class OpenUrlAction implements Callback {
    private final String url;

    OpenUrlAction(PacketDispatcher dispatcher, String url) {
        this.url = url;
    }

    public final void run2() {
        try {
            ((MIDlet)AppMain.instance.midlet).platformRequest(this.url);
            Thread.sleep(500L);
        } catch (Exception e) {
            ;
        }

        ((MIDlet)AppMain.instance.midlet).notifyDestroyed();
    }
}
