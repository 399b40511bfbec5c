/*
 * Callback that sends a command through GameScreen2, passing the id, the last payload byte and the
 * byte before it.
 */
package unnamed;

final class SendCommandAction2 implements Callback {
    private GameScreen2 sender;
    private final int id;
    private final byte[] payload;

    SendCommandAction2(GameScreen2 sender, int id, byte[] payload) {
        this.sender = sender;
        this.id = id;
        this.payload = payload;
    }

    public final void run2() {
        // The payload needs at least two bytes. For {7, 3, 9} this calls sendCommand(id, 9, 3).
        sender.sendCommand(id, payload[payload.length - 1], payload[payload.length - 2]);
    }
}
