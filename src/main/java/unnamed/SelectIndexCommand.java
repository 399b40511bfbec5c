/*
 * Callback that sends its stored index through the game screen's chat client.
 */
package unnamed;

final class SelectIndexCommand implements Callback {
    private GameScreen2 screen;
    private final int index;

    SelectIndexCommand(final GameScreen2 screen, final int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void run2() {
        this.screen.chatClient.sendIntByte(this.index);
    }
}
