/*
 * A callback that sends the current target's id, a zero byte and false through the screen's chat
 * client.
 */
package unnamed;

final class SendCommandAction3 implements Callback
{
    private GameScreen2 owner;

    SendCommandAction3(GameScreen2 screen) { owner = screen; }

    public final void run2() { owner.chatClient.send(owner.target.id, (byte)0, false); }
}
