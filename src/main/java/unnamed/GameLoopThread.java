/*
 * Background thread that runs while SunHud.overlayActive stays true. Each pass hides the message
 * box and overlay and resends the selected item index three times, 35 ms apart, then adds a status
 * packet when OptionAction.showing is set. Once the overlay flag clears, it waits 350 ms and
 * switches the canvas back to the game screen.
 */
package unnamed;

public class GameLoopThread extends Thread implements Callback
{
    private SettingsMenu host;
    /**
     * Set true for the whole loop and cleared as soon as the loop ends, before the 350 ms wait.
     */
    public static boolean isRunning;
    
    GameLoopThread(final SettingsMenu host) {
        this.host = host;
    }
    
    @Override
    public final void run2() {
    }
    
    @Override
    public final void run() {
        GameLoopThread.isRunning = true;
        while (SunHud.overlayActive) {
            // Any exception, including an interrupted sleep, is swallowed so the loop keeps
            // polling the overlay flag.
            try {
                for (int i = 0; i < 3; ++i) {
                    MainCanvas.messageBox.visible = false;
                    MainCanvas.overlay = null;
                    PacketSender.getInstance().sendByteOnly(ItemGridScreen.selectedIndex);
                    Thread.sleep(35L);
                }
                if (OptionAction.showing) {
                    this.sendStatus();
                    Thread.sleep(35L);
                }
            }
            catch (Exception ex) {}
        }
        GameLoopThread.isRunning = false;
        try {
            Thread.sleep(350L);
            MainCanvas.overlay = null;
            MainCanvas.messageBox.visible = false;
            MainCanvas.currentScreen = MainCanvas.gameScreen;
        }
        catch (Exception ex2) {}
    }
    
    private void prepareLoad() {
        SettingsMenu.setArmed(this.host, true);
        MainCanvas.keysReleased[5] = true;
        MainCanvas.keysHeld[5] = true;
        this.host.reset();
        this.host.finished = false;
        this.host.idleButton = SettingsMenu.getIdleButton(this.host);
    }
    
    private void sendStatus() {
        PacketSender.getInstance().sendByteFlushTick(-24);
        PacketSender.getInstance().sendShortByteByte(-24, (byte)0, this.categorize(ItemGridScreen.selectedIndex));
    }
    
    /**
     * Indices 0–8 and 13–19 map to 3; every other value, such as 10 or -1, maps to 5.
     */
    private int categorize(final int n) {
        switch (n) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19: {
                return 3;
            }
            default: {
                return 5;
            }
        }
    }
    
    static {
        GameLoopThread.isRunning = false;
    }
}
