/*
 * Singleton socket client. connect starts a ConnectTask thread, send hands packets to a
 * MessageSender queue, and writePacket frames each packet as a type byte, a 16-bit length and the
 * payload. When encrypted is on, each framed byte is XORed with cipherKey; outgoing and incoming
 * bytes use separate positions in the key. The package-level static accessors expose the socket,
 * output stream, queue, write and reset to other classes, and resetConnection clears the key state
 * and closes everything.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetworkClient
{
  private static NetworkClient instance = new NetworkClient();
  private DataOutputStream output;
  public DataInputStream input;
  public PacketDispatcher listener;
  private SocketConnection socket;
  public boolean connected;
  public boolean connecting;
  private final MessageSender sendQueue = new MessageSender(this);
  private Thread connectThread;
  public Thread readThread;
  private int bytesSent;
  public int lastError;
  boolean encrypted;
  public byte[] cipherKey = null;
  /**
   * cipherIndex steps through cipherKey for incoming bytes and cipherPos for outgoing ones, so
   * each direction keeps its own place in the key.
   */
  private byte cipherIndex;
  private byte cipherPos;
  long timestamp;
  public static boolean verbose;
  public static int sessionId = 0;
  public static boolean closing;
  public static int receivedCount;
  public int bytesTotal;
  public boolean running = true;

  public static NetworkClient getInstance()
  {
    return instance;
  }

  public final boolean isConnected()
  {
    return this.connected;
  }

  public final void setListener(PacketDispatcher listener)
  {
    this.listener = listener;
  }

  public final void connect(String s)
  {
    // A call while a connect is running or done returns without starting another thread.
    if ((this.connected) || (this.connecting))
      return;
    // Encryption is switched off and the socket dropped, so a new session starts unencrypted.
    this.encrypted = false;
    this.socket = null;
    this.connecting = true;

    this.connectThread = new Thread(new ConnectTask(this, s));

    this.connectThread.start();
  }

  public final void send(ByteStreamHolder p)
  {
    this.sendQueue.enqueue(p);
  }

  /**
   * Synchronized so that packets written from different threads are not interleaved within one
   * frame.
   */
  private synchronized void writePacket(ByteStreamHolder p)
  {
    byte[] data = p.toBytes();
    try
    {
      if (this.encrypted) this.output.writeByte(encryptByte(p.type)); else
        this.output.writeByte(p.type);
     if (data != null)
    {
      int length = data.length;

      // The encrypted length is written as two bytes, high first, so each passes through the
      // cipher; writeShort gives the same order unencrypted. Example: length 300 gives bytes 1 and
      // 44.
      if (this.encrypted) {
        this.output.writeByte(encryptByte((byte)(length >> 8)));
        this.output.writeByte(encryptByte((byte)length));
      } else {
        this.output.writeShort(length);
      }
      if (this.encrypted) {
        // The payload is encrypted in place in the array from toBytes before it is written.
        for (int i = 0; i < data.length; i++) {
          data[i] = encryptByte(data[i]);
        }
      }
      this.output.write(data);
      this.bytesSent += 5 + data.length;
    }
    else
    {
      this.output.writeShort(0);
      this.bytesSent += 5;
    }
      this.output.flush();
    } catch (IOException exception) {
      exception.printStackTrace();
    }
   
  }

  // XORs one outgoing byte with the rolling session key
  private byte encryptByte(byte data)
  {
    data = (byte)(this.cipherKey[(this.cipherPos++)] & 0xFF ^ data & 0xFF);

    // Example: with a key of length 4, positions run 0, 1, 2, 3, and then 4 wraps back to 0.
    if (this.cipherPos >= this.cipherKey.length) {
      this.cipherPos = (byte)(this.cipherPos % this.cipherKey.length);
    }
    return data;
  }

  public final void disconnect()
  {
    resetConnection();
  }

  // the user leaves on purpose: a failing connect is not reported
  public final void reset()
  {
    closing = true;
    resetConnection();
  }

  // the server list was replaced: leave this server
  public final void syncState()
  {
    reset();
  }

  private void resetConnection()
  {
    // The key and both positions are cleared before the try, so they reset even if a close throws,
    // and the next session starts at the beginning of the key.
    this.cipherKey = null;
    this.cipherIndex = 0;
    this.cipherPos = 0;
    try
    {
      // The flags are cleared first so that connect can start a new attempt afterwards.
      this.connected = false;
      this.connecting = false;
      if (this.socket != null) {
        this.socket.close();
        this.socket = null;
      }
      if (this.output != null) {
        this.output.close();
        this.output = null;
      }
      if (this.input != null) {
        this.input.close();
        this.input = null;
      }
      this.readThread = null;
      System.gc();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  static SocketConnection getSocket(NetworkClient c)
  {
    return c.socket;
  }

  static void setSocket(NetworkClient c, SocketConnection s)
  {
    c.socket = s;
  }

  static void setOutput(NetworkClient c, DataOutputStream o)
  {
    c.output = o;
  }

  static MessageSender getSendQueue(NetworkClient c)
  {
    return c.sendQueue;
  }

  static void sendPacket(NetworkClient c, ByteStreamHolder p)
  {
    c.writePacket(p);
  }

  static void resetConnectionOf(NetworkClient n)
  {
    n.resetConnection();
  }

  // XORs one incoming byte with the rolling session key
  static byte encryptByteOf(NetworkClient c, byte data)
  {
    data = (byte)(c.cipherKey[(c.cipherIndex++)] & 0xFF ^ data & 0xFF);

    if (c.cipherIndex >= c.cipherKey.length) {
      c.cipherIndex = (byte)(c.cipherIndex % c.cipherKey.length);
    }
    return data;
  }
}
