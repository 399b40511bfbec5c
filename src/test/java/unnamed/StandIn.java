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
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/** For the tests that play the program against the stand-in server of stubs/server on loopback, by keys. */
final class StandIn {

    private static Object server;

    /** Builds and starts the stand-in on a free port, starts the program and points its server list at it. */
    static void start() throws Exception {
        File base = new File(System.getProperty("basedir", "."));
        File src = new File(base, "stubs/server/src/StandInServer.java");
        File out = new File(System.getProperty("java.io.tmpdir"), "standin-" + System.nanoTime());
        out.mkdirs();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertNotNull("a JDK is needed to build the stand-in", javac);
        assertEquals(0, javac.run(null, null, null, "-nowarn", "-d", out.getPath(), src.getPath()));
        URLClassLoader loader = new URLClassLoader(new URL[]{out.toURI().toURL()}, StandIn.class.getClassLoader());
        int port = freePort();
        server = loader.loadClass("StandInServer").getMethod("start", new Class[]{int.class}).invoke(null, new Object[]{new Integer(port)});
        StartTest.startOnce();
        // the server list's entry pointed at this stand-in, as its editor would
        ItemListScreen2.codes[ItemListScreen2.currentIndex] = (short) port;
    }

    static void stop() throws Exception {
        NetworkClient.getInstance().disconnect();
        if (server != null) {
            Method stop = server.getClass().getMethod("stop", new Class[0]);
            stop.invoke(server, new Object[0]);
        }
    }

    /** The client keeps the port in a short, so it must stay at or below 32767. */
    private static int freePort() throws Exception {
        for (int p = 21000 + (int) (System.nanoTime() % 5000); p < 32767; p++) {
            try {
                ServerSocket s = new ServerSocket(p);
                s.close();
                return p;
            } catch (Exception e) {
            }
        }
        throw new AssertionError("no free port");
    }

    /** The requests the stand-in has received, in order: each {Byte id, byte[] body}. */
    static Vector requests() throws Exception {
        return (Vector) server.getClass().getField("requests").get(server);
    }

    /** The body of the last request of that id since the requests were cleared, waited for up to 3 s; null if none came.
     *  The notice that a map's load ended (12 with -500, which may come late) is not a map change. */
    static DataInputStream request(int id) throws Exception {
        for (int i = 0; i < 30; i++) {
            Vector received = requests();
            for (int j = received.size() - 1; j >= 0; j--) {
                Object[] r = (Object[]) received.elementAt(j);
                if (((Byte) r[0]).intValue() == id && (id != 12 || ((byte[]) r[1])[0] != (byte) 0xFE)) {
                    return new DataInputStream(new ByteArrayInputStream((byte[]) r[1]));
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** A key as the device sends it: pressed, held for a few frames, released. */
    static void press(int keyCode) throws InterruptedException {
        betweenFrames();
        MainCanvas.instance.KeyPressed(keyCode);
        Thread.sleep(150);
        MainCanvas.instance.KeyReleased(keyCode);
        Thread.sleep(100);
        frames();
    }

    private static Thread frameLoop;

    /** Waits for the frame loop's pause between two frames: a key pressed after a frame has looked at the keys and
     *  before it ends is cleared unseen. */
    private static void betweenFrames() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (frameLoop == null || !frameLoop.isAlive()) {
                frameLoop = null;
                Map stacks = Thread.getAllStackTraces();
                for (Iterator it = stacks.keySet().iterator(); it.hasNext(); ) {
                    Thread t = (Thread) it.next();
                    StackTraceElement[] stack = (StackTraceElement[]) stacks.get(t);
                    for (int j = 0; j < stack.length; j++) {
                        if (stack[j].getClassName().equals(MainCanvas.class.getName()) && stack[j].getMethodName().equals("run")) {
                            frameLoop = t;
                        }
                    }
                }
            }
            if (frameLoop == null) {
                return;
            }
            // after the keys are cleared: drawing (serviceRepaints) or the sleep up to the next frame
            StackTraceElement[] stack = frameLoop.getStackTrace();
            for (int j = 0; j + 1 < stack.length; j++) {
                if (stack[j].getMethodName().equals("serviceRepaints")
                        || stack[j].getMethodName().startsWith("sleep") && stack[j + 1].getClassName().equals(MainCanvas.class.getName())) {
                    return;
                }
            }
            Thread.sleep(1);
        }
    }

    /** Two frames more, so that on a loaded machine a key is handled before the next look at the screen. */
    private static void frames() throws InterruptedException {
        for (int i = 0, seen = MainCanvas.frameCount, changes = 0; i < 100 && changes < 2; i++) {
            Thread.sleep(10);
            if (MainCanvas.frameCount != seen) {
                seen = MainCanvas.frameCount;
                changes++;
            }
        }
    }

    static void waitFor(Class screen) throws InterruptedException {
        for (int i = 0; i < 200 && !(screen.isInstance(MainCanvas.currentScreen) && MainCanvas.overlay == null); i++) {
            Thread.sleep(100);
        }
        assertTrue("expected " + screen.getName() + ", was " + MainCanvas.currentScreen, screen.isInstance(MainCanvas.currentScreen));
    }

    /** Waits for the world screen to target a unit of that class in front of the player. A target stays while it
     *  is in reach (the device has a pointer), as a user would walk away and back, the old one is let go. */
    static void targetInFront(Class unit) throws InterruptedException {
        for (int i = 0; i < 50 && !unit.isInstance(MainCanvas.gameScreen.target); i++) {
            MainCanvas.gameScreen.target = null;
            Thread.sleep(200);
        }
        assertTrue("target " + MainCanvas.gameScreen.target, unit.isInstance(MainCanvas.gameScreen.target));
    }

    /** Typing into the login's name and password fields, then FIRE; the password's mask character is a hidden
     *  text, empty here, so redrawing the masked field fails after the text is set. */
    static void logIn(String name, String password) throws InterruptedException {
        LoginScreen login = (LoginScreen) MainCanvas.currentScreen;
        login.nameField.setText(name);
        try {
            login.passField.setText(password);
        } catch (StringIndexOutOfBoundsException e) {
        }
        press(-5);
    }

    /** From the server list: a new account, a new character, into the world. */
    static void enterWorld(String account, String character) throws InterruptedException {
        press(-5);
        waitFor(LoginScreen.class);
        logIn(account, "secret");
        waitFor(ItemSelectScreen.class);
        press(-5);
        waitFor(OptionsScreen2.class);
        ((OptionsScreen2) MainCanvas.currentScreen).cursor.setText(character);
        press(-5);
        waitFor(ItemSelectScreen.class);
        // (a key released before the busy frame loop has seen it is pressed again)
        for (int i = 0; i < 5 && MainCanvas.currentScreen instanceof ItemSelectScreen; i++) {
            press(-5);
            for (int j = 0; j < 20 && MainCanvas.currentScreen instanceof ItemSelectScreen; j++) {
                Thread.sleep(100);
            }
        }
        waitFor(GameScreen2.class);
    }

    /** How many requests of this id the stand-in has received since they were cleared. */
    static int count(int id) throws Exception {
        Vector received = requests();
        int n = 0;
        for (int j = 0; j < received.size(); j++) {
            n += ((Byte) ((Object[]) received.elementAt(j))[0]).intValue() == id ? 1 : 0;
        }
        return n;
    }

    /** Each character as its key (a QWERTY phone). */
    static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            press(text.charAt(i));
        }
    }

    /** The game menu by keys: the left soft key opens it, DOWN to the row, the left soft key opens the row; in a
     *  section the same to the entry (-1: none). A key released before the busy frame loop has seen it is pressed again
     *  where its effect shows (the menu, its row). */
    static void gameMenu(int row, int entry) throws InterruptedException {
        MenuScreen menu = MenuScreen.getInstance();
        for (int i = 0; i < 5 && MainCanvas.currentScreen != menu; i++) {
            press(-6);
        }
        for (int i = 0; i < 12 && menu.selectedRow != row; i++) {
            press(-2);
        }
        for (int i = 0; i < 5 && menu.activeSection != row && MainCanvas.currentScreen == menu; i++) {
            press(-6);
        }
        if (entry < 0) {
            return;
        }
        assertEquals(row, menu.activeSection);
        for (int i = 0; i < 12 && menu.selectedRow != entry; i++) {
            press(-2);
        }
        press(-6);
    }

    /** The game menu's entry that opens a screen: its key pressed again while the menu stays. */
    static void gameMenuScreen(int row, int entry) throws InterruptedException {
        gameMenu(row, entry);
        for (int i = 0; i < 4 && MainCanvas.currentScreen == MenuScreen.getInstance(); i++) {
            Thread.sleep(500);
            if (MainCanvas.currentScreen == MenuScreen.getInstance()) {
                press(-6);
            }
        }
    }

    /** The text shown (the stand-in's answer, or the client's own refusal); the left soft key closes it. */
    static String shown() throws InterruptedException {
        for (int i = 0; i < 50 && MainCanvas.overlay == null; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        String text = SunHud.lastMessage;
        for (int i = 0; i < 5 && MainCanvas.overlay != null; i++) {
            press(-6);
        }
        return text;
    }

    /** Back in the world with nothing open and no request recorded, so that a test failing half-way leaves the next a clean start. */
    static void backToWorld() throws Exception {
        MainCanvas.overlay = null;
        MainCanvas.messageBox.visible = false;
        MainCanvas.gameScreen.onEnter();
        requests().removeAllElements();
    }

    /** A key held down, as for walking. */
    static void hold(int keyCode, int millis) throws InterruptedException {
        MainCanvas.instance.KeyPressed(keyCode);
        Thread.sleep(millis);
        MainCanvas.instance.KeyReleased(keyCode);
        Thread.sleep(100);
    }

    /** A key for what lies over the screen (a popup, the popup menu, an input box), pressed again while none of them
     *  changes: the frame loop reads it before the screen's update, so a press that comes during the update is lost. */
    static void pressOn(int keyCode) throws InterruptedException {
        Object overlay = MainCanvas.overlay;
        Object screen = MainCanvas.currentScreen;
        Object menu = MainCanvas.messageBox.visible ? MainCanvas.messageBox.items : null;
        for (int i = 0; i < 5; i++) {
            press(keyCode);
            if (MainCanvas.overlay != overlay || MainCanvas.currentScreen != screen
                    || (MainCanvas.messageBox.visible ? MainCanvas.messageBox.items : null) != menu) {
                return;
            }
        }
    }
}
