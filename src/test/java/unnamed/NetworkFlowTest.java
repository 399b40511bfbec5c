package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The first user flow, by keys from the program's start, against the stand-in server of stubs/server on loopback:
 * server list, a wrong password, log in, create a character, enter the world with its map, walk, log out.
 */
public class NetworkFlowTest {

    private static Object server;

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
        int port = freePort();
        server = loader.loadClass("StandInServer").getMethod("start", new Class[]{int.class}).invoke(null, new Object[]{new Integer(port)});
        StartTest.startOnce();
        // the server list's entry pointed at this stand-in, as its editor would
        ItemListScreen2.codes[ItemListScreen2.currentIndex] = (short) port;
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

    /** A key as the device sends it: pressed, held for a few frames, released. */
    private static void press(int keyCode) throws InterruptedException {
        MainCanvas.instance.KeyPressed(keyCode);
        Thread.sleep(150);
        MainCanvas.instance.KeyReleased(keyCode);
        Thread.sleep(100);
    }

    private static void waitFor(Class screen) throws InterruptedException {
        for (int i = 0; i < 100 && !(screen.isInstance(MainCanvas.currentScreen) && MainCanvas.overlay == null); i++) {
            Thread.sleep(100);
        }
        assertTrue("expected " + screen.getName() + ", was " + MainCanvas.currentScreen, screen.isInstance(MainCanvas.currentScreen));
    }

    /** Typing into the name and password fields; the password's mask character is a hidden text, empty here, so
     *  redrawing the masked field fails after the text is set. */
    private static void logIn(String password) throws InterruptedException {
        LoginScreen login = (LoginScreen) MainCanvas.currentScreen;
        login.nameField.setText("tester");
        try {
            login.passField.setText(password);
        } catch (StringIndexOutOfBoundsException e) {
        }
        press(-5);
    }

    @Test(timeout = 120000)
    public void logsInCreatesACharacterAndEntersTheWorld() throws Exception {
        press(-5);
        waitFor(LoginScreen.class);
        logIn("secret");
        // a new account: the character list, empty; FIRE opens the create screen
        waitFor(ItemSelectScreen.class);
        press(-5);
        waitFor(OptionsScreen2.class);
        ((OptionsScreen2) MainCanvas.currentScreen).cursor.setText("Heroo");
        press(-5);
        waitFor(ItemSelectScreen.class);

        // back to the login: a wrong password shows the server's text
        press(-7);
        waitFor(LoginScreen.class);
        logIn("wrong");
        for (int i = 0; i < 50 && MainCanvas.overlay == null; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        assertEquals("wrong password", SunHud.lastMessage);
        press(-6);

        // the right one: the list holds the new character; choosing it enters the world
        logIn("secret");
        waitFor(ItemSelectScreen.class);
        press(-5);
        waitFor(GameScreen2.class);
        GameScreen player = MainCanvas.gameScreen.player;
        assertEquals("Heroo", player.name);
        for (int i = 0; i < 50 && LevelMap.mapWidth != 20; i++) {
            Thread.sleep(100);
        }
        assertEquals(20, LevelMap.mapWidth);
        assertNotNull(LevelMap.mapImage);

        // the 6 key walks right
        int x = player.posX;
        press(54);
        Thread.sleep(500);
        assertTrue(player.posX > x);

        // the game menu's row 5 logs out to the server list, which keeps its entry; FIRE opens the login again
        press(-6);
        waitFor(MenuScreen.class);
        for (int i = 0; i < 5; i++) {
            press(-2);
        }
        assertEquals(5, MenuScreen.getInstance().selectedRow);
        press(-6);
        waitFor(ItemListScreen2.class);
        assertFalse(NetworkClient.getInstance().connected);
        assertEquals(1, ItemListScreen2.labels.length);
        press(-5);
        waitFor(LoginScreen.class);
    }
}
