package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the first user flow (log in, list characters, create one, enter the world, map loaded, chat)
 * through the client's own NetworkClient, PacketSender and PacketDispatcher against the stand-in
 * server of stubs/server on loopback.
 */
public class NetworkFlowTest {

    private static Object server;
    private static int port;

    /** Records every message the client's dispatcher gets, then lets the dispatcher handle it. */
    static final class RecordingDispatcher extends PacketDispatcher {
        final Vector types = new Vector();
        final Vector bodies = new Vector();

        public void handlePacket(ByteStreamHolder h) {
            byte[] body = new byte[0];
            try {
                DataInputStream in = h.getDataIn();
                body = new byte[in.available()];
                in.readFully(body);
            } catch (Exception e) {
            }
            synchronized (this) {
                types.addElement(new Byte(h.type));
                bodies.addElement(body);
                notifyAll();
            }
            try {
                // the screens are not set up in a unit test: what they do with it may fail
                super.handlePacket(new ByteStreamHolder(h.type, body));
            } catch (Throwable t) {
            }
        }

        /** Waits for the next message of the given type after index from; returns its index. */
        synchronized int await(int type, int from) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000L;
            while (true) {
                for (int i = from; i < types.size(); i++) {
                    if (((Byte) types.elementAt(i)).byteValue() == type) {
                        return i;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError("no message " + type + " from the server");
                }
                wait(left);
            }
        }

        DataInputStream body(int index) {
            return new DataInputStream(new ByteArrayInputStream((byte[]) bodies.elementAt(index)));
        }
    }

    @BeforeClass
    public static void startStandIn() throws Exception {
        File base = new File(System.getProperty("basedir", "."));
        File src = new File(base, "stubs/server/src/StandInServer.java");
        File out = new File(System.getProperty("java.io.tmpdir"), "standin-" + System.nanoTime());
        out.mkdirs();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertNotNull("a JDK is needed to build the stand-in", javac);
        assertEquals(0, javac.run(null, null, null, "-nowarn", "-d", out.getPath(), src.getPath()));
        URLClassLoader loader = new URLClassLoader(new URL[]{out.toURI().toURL()}, NetworkFlowTest.class.getClassLoader());
        Class c = loader.loadClass("StandInServer");
        port = freePort();
        server = c.getMethod("start", new Class[]{int.class}).invoke(null, new Object[]{new Integer(port)});
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        NetworkClient.getInstance().disconnect();
        if (server != null) {
            Method stop = server.getClass().getMethod("stop", new Class[0]);
            stop.invoke(server, new Object[0]);
        }
    }

    /** The client keeps the port in a short, so it must stay at or below 32767. */
    private static int freePort() throws Exception {
        for (int p = 21000; p < 32767; p++) {
            try {
                ServerSocket s = new ServerSocket(p);
                s.close();
                return p;
            } catch (Exception e) {
            }
        }
        throw new AssertionError("no free port");
    }

    private static RecordingDispatcher connect() throws Exception {
        NetworkClient client = NetworkClient.getInstance();
        PacketSender sender = PacketSender.getInstance();
        assertTrue(sender.connection == client);
        RecordingDispatcher recorder = new RecordingDispatcher();
        client.setListener(recorder);
        client.connect("socket://127.0.0.1:" + port);
        sender.beginLogin();
        assertTrue(client.isConnected());
        return recorder;
    }

    @Test
    public void logsInCreatesACharacterAndEntersTheWorld() throws Exception {
        ItemListScreen2.levels = new byte[]{0};
        ItemListScreen2.selectedIndex = 0;
        PacketSender sender = PacketSender.getInstance();

        // log in: a new account has no character yet
        RecordingDispatcher r = connect();
        sender.sendLogin("tester", "secret", "1.0");
        int at = r.await(1, 0);
        assertEquals(0, r.body(at).readByte());

        // create one: the list comes back with it
        sender.sendStringFour("Hero", 0, 1, 0, 0);
        at = r.await(1, at + 1);
        DataInputStream list = r.body(at);
        assertEquals(1, list.readByte());
        short id = list.readShort();
        assertEquals("Hero", list.readUTF());

        // select it: the player's data, then the level with its map
        sender.sendIntInt(id, 1);
        int p = r.await(13, at + 1);
        DataInputStream player = r.body(p);
        assertEquals(id, player.readShort());
        assertEquals("Hero", player.readUTF());
        int e = r.await(12, p + 1);
        DataInputStream level = r.body(e);
        short levelId = level.readShort();
        level.readShort();
        level.readShort();
        assertEquals(levelId, level.readShort());
        level.readUTF();
        byte[] map = new byte[level.readUnsignedShort()];
        level.readFully(map);
        assertEquals(20, map[0]);
        assertEquals(20, map[1]);
        assertEquals(2 + 20 * 20 + 3 + 1 + 1 + 6 + 1, map.length);

        // map loaded: the units and NPCs of the map, then the bag
        sender.sendResetPacket(-500, 0, 0);
        int o = r.await(4, e + 1);
        DataInputStream object = r.body(o);
        assertEquals(0, object.readByte());
        r.await(4, o + 1);
        r.await(8, o + 1);

        // chat comes back as a chat line
        sender.sendString("hello");
        int c = r.await(27, o + 1);
        assertEquals("Hero: hello", r.body(c).readUTF());

        // a wrong password gets the error text
        NetworkClient.getInstance().disconnect();
        Thread.sleep(200L);
        r = connect();
        sender.sendLogin("tester", "wrong", "1.0");
        int t = r.await(2, 0);
        assertTrue(r.body(t).readUTF().length() > 0);
    }
}
