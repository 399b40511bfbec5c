/*
 * Callback that sets the chat client mode to 0, resets the MenuScreen7 singleton's title and
 * clears its pending-refresh flag.
 */
package unnamed;

final class ResetStateAction3 implements Callback {

    private GameScreen2 camera;

    ResetStateAction3(GameScreen2 camera) {
        this.camera = camera;
    }

    public final void run2() {
        this.camera.chatClient.setMode(0);
        MenuScreen7.getInstance().title = Delimiters.part("");
        MenuScreen7.pendingRefresh = false;
    }
}
