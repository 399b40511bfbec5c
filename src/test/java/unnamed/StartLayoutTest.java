package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's start against the stand-in: the screens laid out on the canvas, and the server list that a next
 * start reads after a login without "remember" (the login's record stands in the one record store).
 */
public class StartLayoutTest {

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    private static int field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(o);
    }

    @Test(timeout = 60000)
    public void theServerListIsLaidOutOnTheCanvas() throws Exception {
        assertEquals(MainCanvas.canvasWidth / 2, MainCanvas.centerX);
        assertEquals(MainCanvas.canvasHeight / 2, MainCanvas.centerY);
        ItemListScreen2 list = ItemListScreen2.getInstance();
        int x = field(list, "panelX");
        int y = field(list, "panelY");
        assertEquals(MainCanvas.centerX - field(list, "panelWidth") / 2, x);
        assertTrue("panel at " + x + "," + y, x >= 0 && y >= 0 && y + field(list, "panelHeight") <= MainCanvas.canvasHeight);
    }

    @Test(timeout = 120000)
    public void aStartAfterALoginWithoutRememberShowsTheBundledServer() throws Exception {
        StandIn.press(-5);
        StandIn.waitFor(LoginScreen.class);
        LoginScreen login = (LoginScreen) MainCanvas.currentScreen;
        login.nameField.setText("forgetful");
        StandIn.press(-2); // the password row
        try {
            login.passField.setText("secret");
        } catch (StringIndexOutOfBoundsException e) {
            // the mask character is a hidden text (StandIn.logIn)
        }
        StandIn.press(-2); // the remember row: FIRE turns it off
        assertTrue(LoginScreen.isRemembered(login));
        StandIn.press(-5);
        assertFalse(LoginScreen.isRemembered(login));
        StandIn.press(-1);
        StandIn.press(-1);
        StandIn.press(-5);
        StandIn.waitFor(ItemSelectScreen.class);
        // the login's record (remember off) in the store whose hidden name the server list's shares: a list of none
        assertArrayEquals(new byte[] {0}, RecordStoreUtil.readRecord(Delimiters.text("")));

        // the next start makes the server list anew from the store, and takes the bundled one
        ItemListScreen2.labels = new String[0];
        ItemListScreen2.resetList();
        ItemListScreen2.getInstance();
        assertEquals(1, ItemListScreen2.labels.length);
        assertEquals("socket://127.0.0.1:", ItemListScreen2.values[0]);
        assertEquals(19000, ItemListScreen2.codes[0]);
        assertEquals(0, ItemListScreen2.selectedIndex);
    }
}
