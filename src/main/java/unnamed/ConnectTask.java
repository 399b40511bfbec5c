/*
 * Runnable that opens a socket for a NetworkClient and wires up its streams and worker threads. It
 * resets the shared closing flag, starts a DelayedCloser thread and marks the owner as connecting,
 * then opens the socket and its data streams. Next it starts the send-queue thread and a
 * MessageReader thread, sends an opening packet and notifies GameScreen2. On any failure it waits
 * half a second and, unless a close was requested in the meantime, disconnects and reports the
 * loss to the game screen.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable {
    private final String url;
    final NetworkClient owner;

    ConnectTask(NetworkClient owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public final void run() {
        // Cleared before the DelayedCloser starts, so a close request left over from an earlier
        // attempt cannot make this attempt's failure path return silently.
        NetworkClient.closing = false;
        (new Thread(new DelayedCloser(this))).start();
        this.owner.connecting = true;
        this.owner.connected = true;

        try {
            NetworkClient.setSocket(this.owner, (SocketConnection) Connector.open(this.url));
            NetworkClient.setOutput(this.owner, ((OutputConnection) NetworkClient.getSocket(this.owner)).openDataOutputStream());
            this.owner.input = ((InputConnection) NetworkClient.getSocket(this.owner)).openDataInputStream();
            (new Thread(NetworkClient.getSendQueue(this.owner))).start();
            this.owner.readThread = new Thread(new MessageReader(this.owner));
            this.owner.readThread.start();
            this.owner.timestamp = System.currentTimeMillis();
            NetworkClient.sendPacket(this.owner, new ByteStreamHolder((byte) -40));
            // The owner stays marked as connecting until the opening packet has been sent, while
            // connected was already set before the socket opened.
            this.owner.connecting = false;
            PacketDispatcher listener = this.owner.listener;
            GameScreen2.onConnected();
        } catch (Exception e) {
            try {
                // The pause lets a concurrent close set the closing flag before the check below.
                Thread.sleep(500L);
            } catch (InterruptedException ignored) {
            }

            if (NetworkClient.closing) {
                return;
            }

            // Disconnect and report only when a listener is attached.
            if (this.owner.listener != null) {
                this.owner.disconnect();
                PacketDispatcher listener = this.owner.listener;
                MainCanvas.gameScreen.onDisconnected();
            }
        }

    }
}
