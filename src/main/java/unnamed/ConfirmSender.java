/*
 * Callback that, when run, sends its stored id with byte 1 and flag true, then resets input.
 */
package unnamed;

final class ConfirmSender implements Callback {

    private final short id;

    ConfirmSender(PacketDispatcher dispatcher, short id) {
        this.id = id;
    }

    public final void run2() {
        PacketSender.getInstance().sendShortByteBool(this.id, (byte) 1, true);
        MainCanvas.resetInput();
    }
}
