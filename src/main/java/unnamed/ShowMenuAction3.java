/*
 * Callback that passes the owner screen's target id and the byte 3 to sendShortByteFlush on its
 * chat client.
 */
package unnamed;

final class ShowMenuAction3 implements Callback {

    private GameScreen2 owner;

    ShowMenuAction3(GameScreen2 owner) {
        this.owner = owner;
    }

    public final void run2() {
        this.owner.chatClient.sendShortByteFlush(this.owner.target.targetId, 3);
    }
}
