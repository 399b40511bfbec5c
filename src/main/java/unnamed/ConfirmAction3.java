/*
 * Callback that clears canvas state, marks the owner's current target id as pending, and sends
 * that id with a zero byte.
 */
package unnamed;

final class ConfirmAction3 implements Callback {

    private GameScreen2 owner;

    ConfirmAction3(GameScreen2 owner) {
        this.owner = owner;
    }

    public final void run2() {
        MainCanvas.clearState();
        owner.pendingTargetId = owner.target.id;
        owner.chatClient.sendShortByteNoFlush2(owner.target.id, (byte) 0);
    }
};
