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

/** Log out from the game menu (row 5) by keys from the program's start: back on the server list, which still holds its entry. */
public class LogoutTest {

    private static Object server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        File base = new File(System.getProperty("basedir", "."));
        File out = new File(System.getProperty("java.io.tmpdir"), "standin-" + System.nanoTime());
        out.mkdirs();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertNotNull("a JDK is needed to build the stand-in", javac);
        assertEquals(0, javac.run(null, null, null, "-nowarn", "-d", out.getPath(), new File(base, "stubs/server/src/StandInServer.java").getPath()));
        URLClassLoader loader = new URLClassLoader(new URL[]{out.toURI().toURL()}, LogoutTest.class.getClassLoader());
        int port = 0;
        for (int p = 22000; p < 32767 && port == 0; p++) {
            try {
                new ServerSocket(p).close();
                port = p;
            } catch (Exception e) {
            }
        }
        server = loader.loadClass("StandInServer").getMethod("start", new Class[]{int.class}).invoke(null, new Object[]{new Integer(port)});
        StartTest.startOnce();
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

    @Test(timeout = 120000)
    public void menuRowFiveLogsOutToTheServerList() throws Exception {
        press(-5);
        waitFor(LoginScreen.class);
        LoginScreen login = (LoginScreen) MainCanvas.currentScreen;
        login.nameField.setText("leaver");
        try {
            login.passField.setText("secret");
        } catch (StringIndexOutOfBoundsException e) {
            // the mask character is a hidden text
        }
        press(-5);
        waitFor(ItemSelectScreen.class);
        press(-5);
        waitFor(OptionsScreen2.class);
        ((OptionsScreen2) MainCanvas.currentScreen).cursor.setText("Leaver");
        press(-5);
        waitFor(ItemSelectScreen.class);
        press(-5);
        waitFor(GameScreen2.class);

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
        assertSame(MainCanvas.mainMenu, MainCanvas.currentScreen);
    }
}
