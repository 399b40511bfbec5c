package unnamed;

// Switch shared by the craft and upgrade loops (GameTask, ActionWorker, MenuTask):
// code 1998 flips it from their menus; pause() is their wait between steps.
public class ActionThread3 implements Callback {
    public static boolean enabled = false;
    // set by the game screen when the server has taken the item of a step
    public static boolean responded = false;
    private int mode;

    ActionThread3(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run2() {
        if (this.mode == 1998) {
            enabled = !enabled;
        }
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
