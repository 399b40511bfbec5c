/*
 * Callback that puts the chat client in mode 0 when BattleUnit.hasRareItem is true, and otherwise
 * shows a looked-up message.
 */
package unnamed;

final class RetryAction2 implements Callback {

    private GameScreen2 owner;

    RetryAction2(GameScreen2 owner) {
        this.owner = owner;
    }

    public final void run2() {
        if (BattleUnit.hasRareItem()) {
            owner.chatClient.setMode(0);
        } else {
            MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
        }
    }
}
