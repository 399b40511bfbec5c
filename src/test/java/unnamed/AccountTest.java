package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The account's jobs on the login screen and the character list, by keys against the stand-in: register
 * (op 39, a name in use refused), remember password, delete a character (op 13 sub 2), back to the login.
 */
public class AccountTest {

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    /** Each test begins on the login screen, with no popup. */
    @Before
    public void toLogin() throws Exception {
        MainCanvas.overlay = null;
        if (MainCanvas.currentScreen instanceof ItemListScreen2) {
            StandIn.press(-5);
        } else if (MainCanvas.currentScreen instanceof ItemSelectScreen) {
            StandIn.press(-7);
        }
        StandIn.waitFor(LoginScreen.class);
        StandIn.requests().removeAllElements();
    }

    /** The name and the password typed (the masked field fails to redraw after its text is set). */
    private static void fill(String name, String password) {
        MainCanvas.mainMenu.nameField.setText(name);
        try {
            MainCanvas.mainMenu.passField.setText(password);
        } catch (StringIndexOutOfBoundsException e) {
        }
    }

    /** The left soft key's menu, its second entry (register), and the confirm popup's left soft key. */
    private static void register() throws Exception {
        StandIn.press(-6);
        assertTrue(MainCanvas.messageBox.visible);
        StandIn.press(-2);
        StandIn.press(-5);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        StandIn.press(-6);
    }

    @Test(timeout = 60000)
    public void registersAndRefusesANameInUse() throws Exception {
        fill("newbie", "secret");
        register();
        DataInputStream sent = StandIn.request(39);
        assertNotNull("no register request", sent);
        assertEquals("newbie", sent.readUTF());
        assertEquals("secret", sent.readUTF());
        StandIn.waitFor(ItemSelectScreen.class);
        assertEquals(0, ((ItemSelectScreen) MainCanvas.currentScreen).items.length);

        // the same name with another password: the server's refusal is shown, the login stays
        StandIn.press(-7);
        StandIn.waitFor(LoginScreen.class);
        fill("newbie", "other");
        SunHud.lastMessage = null;
        register();
        for (int i = 0; i < 50 && !"name in use".equals(SunHud.lastMessage); i++) {
            Thread.sleep(100);
        }
        assertEquals("name in use", SunHud.lastMessage);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        assertSame(MainCanvas.mainMenu, MainCanvas.currentScreen);
    }

    @Test(timeout = 60000)
    public void rememberedPasswordComesBackOnANewLoginScreen() throws Exception {
        LoginScreen login = MainCanvas.mainMenu;
        // down twice to the remember row; FIRE turns it on (the record's first byte may have set it already)
        StandIn.press(-2);
        StandIn.press(-2);
        assertEquals(2, login.selectedIndex);
        if (LoginScreen.isRemembered(login)) {
            StandIn.press(-5);
        }
        StandIn.press(-5);
        assertTrue(LoginScreen.isRemembered(login));
        StandIn.press(-1);
        StandIn.press(-1);
        assertEquals(0, login.selectedIndex);
        fill("keeper", "kept");
        StandIn.press(-5);
        assertNotNull(StandIn.request(1));
        StandIn.waitFor(ItemSelectScreen.class);

        LoginScreen again = new LoginScreen();
        assertEquals("keeper", again.nameField.getText());
        assertEquals("kept", again.passField.getText());
        assertTrue(LoginScreen.isRemembered(again));
    }

    @Test(timeout = 60000)
    public void deletesACharacter() throws Exception {
        StandIn.logIn("deleter", "secret");
        StandIn.waitFor(ItemSelectScreen.class);
        StandIn.press(-5);
        StandIn.waitFor(OptionsScreen2.class);
        ((OptionsScreen2) MainCanvas.currentScreen).cursor.setText("Gonner");
        StandIn.press(-5);
        StandIn.waitFor(ItemSelectScreen.class);
        ItemSelectScreen list = (ItemSelectScreen) MainCanvas.currentScreen;
        assertEquals(1, list.items.length);
        int id = list.items[0].id;
        // the character's picture leaves the drawing in place: the empty slot beside it has its frame where it stands
        Image image = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
        list.paint(image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, MainCanvas.centerX - 60 + 40 + 13, MainCanvas.centerY - 40, 1, 1);
        assertEquals(0xFFFF00, pixel[0] & 0xFFFFFF);

        // a tap on the empty slot beside it gives that slot's soft keys (none on the left), a tap back the character's
        tap(list, 1);
        assertEquals(null, list.leftButton);
        tap(list, 0);
        assertNotNull(list.leftButton);

        // the left soft key asks; its left soft key says yes
        StandIn.press(-6);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        StandIn.press(-6);
        DataInputStream sent = StandIn.request(13);
        assertNotNull("no delete request", sent);
        assertEquals(2, sent.readByte());
        assertEquals(id, sent.readInt());
        for (int i = 0; i < 50 && list.items.length != 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, list.items.length);
    }

    /** A tap on a slot of the character list (a press, then its release), again if the frame loop missed it. */
    private static void tap(ItemSelectScreen list, int slot) throws InterruptedException {
        int x = MainCanvas.centerX - 58 + 38 * slot + 10;
        for (int i = 0; i < 5 && list.selectedIndex != slot; i++) {
            MainCanvas.instance.pointerPressed(x, MainCanvas.centerY);
            MainCanvas.instance.pointerReleased(x, MainCanvas.centerY);
            Thread.sleep(300);
        }
        assertEquals(slot, list.selectedIndex);
    }

    @Test(timeout = 60000)
    public void anAccountSlotNeverSetOpensItsSettings() throws Exception {
        // the left soft key's menu, its first entry (the saved accounts), the first slot
        StandIn.press(-6);
        StandIn.press(-5);
        assertTrue(MainCanvas.messageBox.visible);
        StandIn.press(-5);
        assertSame(MainCanvas.hud, MainCanvas.overlay);
    }

    @Test(timeout = 60000)
    public void rightSoftKeyGoesBackToTheLogin() throws Exception {
        StandIn.logIn("leaver", "secret");
        StandIn.waitFor(ItemSelectScreen.class);
        assertTrue(NetworkClient.getInstance().connected);
        StandIn.press(-7);
        StandIn.waitFor(LoginScreen.class);
        assertFalse(NetworkClient.getInstance().connected);
    }
}
