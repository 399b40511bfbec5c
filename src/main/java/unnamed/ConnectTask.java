package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable {
    private final String url;
    final Session owner;

    ConnectTask(Session owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public final void run() {
        Session.closing = false;
        (new Thread(new DelayedCloser(this))).start();
        this.owner.connecting = true;
        this.owner.connected = true;

        try {
            Session.setSocket(this.owner, (SocketConnection) Connector.open(this.url));
            Session.setOutput(this.owner, ((OutputConnection) Session.getSocket(this.owner)).openDataOutputStream());
            this.owner.input = ((InputConnection) Session.getSocket(this.owner)).openDataInputStream();
            (new Thread(Session.getSendQueue(this.owner))).start();
            this.owner.readThread = new Thread(new MessageReader(this.owner));
            this.owner.readThread.start();
            this.owner.timestamp = System.currentTimeMillis();
            Session.sendPacket(this.owner, new Item3((byte) -40));
            this.owner.connecting = false;
            PacketDispatcher listener = this.owner.listener;
            Camera.onConnected();
        } catch (Exception e) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ignored) {
            }

            if (Session.closing) {
                return;
            }

            if (this.owner.listener != null) {
                this.owner.disconnect();
                PacketDispatcher listener = this.owner.listener;
                GameCanvas.gameScreen.onDisconnected();
            }
        }

    }
}
