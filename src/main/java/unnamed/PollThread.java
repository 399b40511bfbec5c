/*
 * Callback that sets SunHud.overlayActive and starts itself as a thread. The thread repeatedly
 * applies skill 116 and waits up to about three seconds for an overlay. It stops once
 * SunHud.lastMessage contains the expected message, clearing the overlay.
 */
package unnamed;

public class PollThread extends Thread implements Callback {

    public static String statusText = Labels.get("");

    @Override
    public final void run2() {
        SunHud.overlayActive = true;
        // Thread.start may run only once per instance, so run2 must not be called twice on the
        // same object.
        this.start();
    }

    @Override
    public final void run() {
        while (SunHud.overlayActive) {
            // Any exception, including an interrupted sleep, is swallowed, and the loop retries
            // while overlayActive holds.
            try {
                SunHud.lastMessage = "";
                MainCanvas.gameScreen.applySkill(116);

                int i;
                // Waits in steps of 100 ms, at most 30 times, and stops early once an overlay is
                // set.
                for (i = 0; i < 30 && MainCanvas.overlay == null; ++i) {
                    Thread.sleep(100L);
                }

                Thread.sleep(100L);
                if (!SunHud.lastMessage.contains(Messages.get(""))) {
                    continue;
                }

                SunHud.clearOverlay();
                return;
            } catch (Exception e) {
            }
        }

    }
}
