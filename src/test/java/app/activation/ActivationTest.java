/*
 * Checks that each licence path leaves RunGuard.health false: no key file, malformed keys, and a
 * well-formed key that no fetch or verification confirms. The last test starts the app in the
 * emulator and sends a pointer press, then DOWN, through the display. It checks that the key
 * reaches MainCanvas.keysHeld while the touch flags stay off.
 */
package app.activation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import sms.AppMain;
import unnamed.MainCanvas;
import unnamed.StartTest;

/** The licence check refuses, and unlicensed the canvas takes keys but no touch. */
public class ActivationTest {

    @Test
    public void refusesWithoutAKeyFile() {
        assertNull(KeyLoader.readKeyFile());
        new ActivationTask().run();
        assertFalse(RunGuard.health);
    }

    @Test
    public void refusesAMalformedKey() {
        assertFalse(KeyVerifier.isValid(null));
        assertFalse(KeyVerifier.isValid("ABC123"));
        assertFalse(KeyVerifier.isValid("abcdefgh12345678"));
        assertFalse(KeyVerifier.isValid("ABCDEFGH-2345678"));
        // a well-formed key gets no further: the server's address is hidden and no answer confirms it
        String key = "ABCDEFGH12345678";
        assertTrue(KeyVerifier.isValid(key));
        assertNull(HttpFetcher.fetch(KeyLoader.getCipherName() + key));
        assertFalse(KeyVerifier.verify(null, key, key));
        assertFalse(KeyVerifier.verify("", key, key));
        assertFalse(KeyVerifier.verify(key, key, key));
        assertFalse(RunGuard.health);
    }

    @Test(timeout = 60000)
    public void touchIsRefusedAndKeysStillWork() throws Exception {
        StartTest.startOnce();
        assertFalse(RunGuard.health);
        DisplayAccess display = MIDletBridge.getMIDletAccess(AppMain.instance).getDisplayAccess();
        // the emulator hands events to the canvas in order on its own thread
        int down = MainCanvas.instance.getKeyCode(Canvas.DOWN);
        display.pointerPressed(20, 20);
        display.keyPressed(down);
        waitFor(true);
        assertTrue(MainCanvas.keysHeld[8]);
        assertFalse(MainCanvas.touchActive);
        assertFalse(MainCanvas.touchHeld);
        display.keyReleased(down);
        waitFor(false);
        assertFalse(MainCanvas.keysHeld[8]);
    }

    private static void waitFor(boolean held) throws InterruptedException {
        // Polls at most 50 times at 20 ms, about one second, and returns quietly on timeout so the
        // following assert reports the failure.
        for (int i = 0; i < 50 && MainCanvas.keysHeld[8] != held; i++) {
            Thread.sleep(20);
        }
    }
}
