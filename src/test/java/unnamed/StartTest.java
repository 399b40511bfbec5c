package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.app.Headless;

import sms.AppMain;

/** The MIDlet started through MicroEmulator: after the logo the server list becomes the current screen. */
public class StartTest {

    /** Starts sms.AppMain in the emulator once for this JVM, as the README's run command does, and waits for the server list. */
    public static synchronized void startOnce() throws InterruptedException {
        if (AppMain.instance == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "sms.AppMain"});
        }
        for (int i = 0; i < 300 && !(MainCanvas.currentScreen instanceof ItemListScreen2 && !MainCanvas.loading
                && Display.getDisplay(AppMain.instance).getCurrent() != null); i++) {
            Thread.sleep(100);
        }
    }

    @Test(timeout = 60000)
    public void theServerListBecomesCurrent() throws Exception {
        startOnce();
        assertSame(MainCanvas.instance, Display.getDisplay(AppMain.instance).getCurrent());
        assertSame(ItemListScreen2.getInstance(), MainCanvas.currentScreen);
        assertFalse(MainCanvas.loading);
        // the bundled entry: the stand-in server on this machine
        assertEquals("socket://127.0.0.1:", ItemListScreen2.values[ItemListScreen2.currentIndex]);
        assertEquals(19000, ItemListScreen2.codes[ItemListScreen2.currentIndex]);
    }
}
