package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * A simple packet queue that sends queued packets on a background thread.
 */
final class MessageSender implements Runnable {

    /**
     * Queued packets waiting to be sent by the background thread.
     */
    private final Vector queue;

    /**
     * Network client used to send packets.
     */
    private NetworkClient writer;

    /**
     * Creates a new sender for the supplied network client.
     *
     * @param client network client to use for writes.
     */
    public MessageSender(NetworkClient client) {
        this.writer = client;
        this.queue = new Vector();
    }

    /**
     * Enqueues a packet for sending.
     *
     * @param message packet to send.
     */
    public final void enqueue(ByteStreamHolder message) {
        this.queue.addElement(message);
    }

    public final void run() {
        try {
            while (this.writer.connected) {
                if (this.writer.running) {
                    while (this.queue.size() > 0) {
                        ByteStreamHolder packet = (ByteStreamHolder) this.queue.elementAt(0);
                        this.queue.removeElementAt(0);
                        NetworkClient.sendPacket(this.writer, packet);
                    }
                }

                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
