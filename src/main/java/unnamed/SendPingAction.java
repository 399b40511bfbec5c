/*
 * Wraps a single packet send through GameScreen2 as a menu callback; any exception raised by the
 * send is printed rather than thrown to the caller.
 */
package unnamed;

final class SendPingAction implements Callback {
    private GameScreen2 transport;

    SendPingAction(GameScreen2 gameScreen) {
        this.transport = gameScreen;
    }

    // Sends the one-byte frame {7} on channel 0.
    @Override
    public final void run2() {
        try {
            byte[] data = new byte[] { 7 };
            GameScreen2.sendPacket(0, true, data);
        }
        catch (Exception e) {
            System.out.println(e);
        }
    }
}
