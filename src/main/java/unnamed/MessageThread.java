/*
 * Stores a code, flag and text, and when run2 is called it sends them as one packet with a
 * trailing 1, then refreshes the canvas.
 */
package unnamed;

public class MessageThread extends Thread implements Callback {
    private final int code;
    private final byte flag;
    private final String text;

    MessageThread(PacketDispatcher dispatcher, int code, byte flag, String text) {
        super();
        this.code = code;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void run2() {
        PacketSender.getInstance().sendShortByteStringByte(code, flag, text, 1);
        MainCanvas.refresh();
    }
}
