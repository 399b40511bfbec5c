/*
 * Background thread that repeatedly sends lastCode and lastLevel, waits for a reply to show up as
 * MainCanvas.overlay, and then checks SunHud.lastMessage for a decoded stop text. The text it
 * looks for depends on whether MenuScreen7.caption contains another decoded text. The loop ends
 * when that text appears, which also clears the overlay, or when SunHud.overlayActive is false at
 * the start of a pass. Exceptions inside a pass do not end the loop.
 */
package unnamed;

public class AutoTrader extends Thread implements
        Callback {

    @Override
    public final void run2() {
    }

    @Override
    public final void run() {
        int l = -8;
        do {
            if (!SunHud.overlayActive) {
                return;
            }
            try {
                SunHud.lastMessage = "";
                MainCanvas.overlay = null;
                // The casts keep only the low 8 bits of lastCode and the low 16 bits of lastLevel.
                PacketSender.getInstance().sendShortByteRev((byte) lastCode, (short) lastLevel);
                MainCanvas.overlay = null;
                // Polls in 50 ms steps, at most 50 times, so it waits up to about 2.5 s and stops
                // early once overlay is set.
                for (int i = 0; i < 50 && MainCanvas.overlay == null; i++) {
                    Thread.sleep(50L);
                }

                if (MenuScreen7.caption.contains(Strings.decode(""))) {
                    if (SunHud.lastMessage.contains(Strings.decode(""))) {
                        SunHud.clearOverlay();
                        return;
                    }
                } else if (SunHud.lastMessage.contains(Strings.decode(""))) {
                    SunHud.clearOverlay();
                    return;
                }
                // Pauses 100 ms before sending again.
                Thread.sleep(100L);
            } catch (Exception exception) {
            }
        } while (true);
    }

    public static int lastCode = 0;
    public static int lastLevel = 0;
}
