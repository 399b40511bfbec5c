package unnamed;

import static org.junit.Assert.assertEquals;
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
 * Another player, by keys from the program's start: the stand-in's idle player stands next to the start;
 * the right soft key opens the menu on it, its request entry asks it (-11), it asks back, FIRE says yes,
 * and it comes into the friends list, whose left soft key offers the list's commands.
 */
public class PlayerMenuTest {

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
        URLClassLoader loader = new URLClassLoader(new URL[]{out.toURI().toURL()}, PlayerMenuTest.class.getClassLoader());
        int port = freePort();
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

    private static int freePort() throws Exception {
        for (int p = 23000; p < 32767; p++) {
            try {
                ServerSocket s = new ServerSocket(p);
                s.close();
                return p;
            } catch (Exception e) {
            }
        }
        throw new AssertionError("no free port");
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
    public void theMenuOnAnotherPlayerAsksItAndItBecomesAFriend() throws Exception {
        press(-5);
        waitFor(LoginScreen.class);
        LoginScreen login = (LoginScreen) MainCanvas.currentScreen;
        login.nameField.setText("friend");
        try {
            login.passField.setText("secret");
        } catch (StringIndexOutOfBoundsException e) {
        }
        press(-5);
        waitFor(ItemSelectScreen.class);
        press(-5);
        waitFor(OptionsScreen2.class);
        ((OptionsScreen2) MainCanvas.currentScreen).cursor.setText("Walker");
        press(-5);
        waitFor(ItemSelectScreen.class);
        press(-5);
        waitFor(GameScreen2.class);

        // the idle player, a character (kind 0) beside the start, becomes the target
        GameScreen2 game = MainCanvas.gameScreen;
        for (int i = 0; i < 50 && !(game.target instanceof Npc); i++) {
            Thread.sleep(100);
        }
        assertTrue("target " + game.target, game.target instanceof Npc);
        assertEquals(0, game.target.kind);

        // the right soft key: the player menu; its seventh entry makes the request
        for (int i = 0; i < 5 && !MainCanvas.messageBox.visible; i++) {
            press(-7);
        }
        assertTrue(MainCanvas.messageBox.visible);
        for (int i = 0; i < 12 && MainCanvas.messageBox.selectedIndex != 6; i++) {
            press(-2);
        }
        assertEquals(6, MainCanvas.messageBox.selectedIndex);
        // (a key released before the busy frame loop has seen it is pressed again)
        for (int i = 0; i < 5 && MainCanvas.messageBox.visible; i++) {
            press(-5);
        }

        // the request asked back (-11) is a yes/no popup; FIRE says yes and the friends list arrives
        for (int i = 0; i < 50 && MainCanvas.overlay != MainCanvas.popup; i++) {
            Thread.sleep(100);
        }
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        for (int i = 0; i < 5 && MainCanvas.overlay == MainCanvas.popup; i++) {
            press(-5);
        }
        MenuScreen3 friends = MenuScreen3.getInstance();
        for (int i = 0; i < 50 && friends.spareItems == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, friends.spareItems.size());
        assertEquals("Idler", ((BattleUnit) friends.spareItems.elementAt(0)).name);

        // game menu, row 6, its third entry: the friends list; its left soft key offers its commands
        for (int i = 0; i < 5 && MainCanvas.currentScreen != MenuScreen.getInstance(); i++) {
            press(-6);
        }
        MenuScreen menu = MenuScreen.getInstance();
        for (int i = 0; i < 12 && menu.selectedRow != 6; i++) {
            press(-2);
        }
        for (int i = 0; i < 5 && menu.activeSection != 6; i++) {
            press(-6);
        }
        for (int i = 0; i < 12 && menu.selectedRow != 2; i++) {
            press(-2);
        }
        for (int i = 0; i < 5 && MainCanvas.currentScreen == menu; i++) {
            press(-6);
        }
        waitFor(MenuScreen3.class);
        for (int i = 0; i < 5 && !MainCanvas.messageBox.visible; i++) {
            press(-6);
        }
        assertTrue(MainCanvas.messageBox.visible);
    }
}
