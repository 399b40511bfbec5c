package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import sms.AppMain;

/**
 * The game menu (left soft key in the world) and what its rows open, by keys from the program's start against
 * the stand-in: each test asserts the request that goes out and what the program shows or keeps from the answer.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
        StandIn.requests().removeAllElements();
        StandIn.enterWorld("menus", "Menuer");
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    /** Each test starts in the world with nothing open. */
    @Before
    public void world() throws Exception {
        StandIn.backToWorld();
    }

    @Test(timeout = 60000)
    public void rowsOpenTheirSectionsAndTheRightSoftKeyGoesBack() throws Exception {
        StandIn.gameMenu(1, -1);
        MenuScreen menu = MenuScreen.getInstance();
        assertSame(menu, MainCanvas.currentScreen);
        assertEquals(1, menu.activeSection);
        assertEquals(8, menu.rowCount);
        StandIn.press(-7);
        assertEquals(-1, menu.activeSection);
        assertSame(menu, MainCanvas.currentScreen);
        // taps on the fifth row (below the rows' top at 45) while the second is selected open nothing
        StandIn.press(-2);
        assertEquals(1, menu.selectedRow);
        for (int i = 0; i < 3; i++) {
            MainCanvas.instance.pointerPressed(3, 45 + 4 * menu.rowHeight + 5);
            MainCanvas.instance.pointerReleased(3, 45 + 4 * menu.rowHeight + 5);
            Thread.sleep(200);
        }
        assertEquals(-1, menu.activeSection);
        // the fourth row, one entry, lets the target go and stays on the rows (no empty section opens)
        StandIn.press(-2);
        StandIn.press(-2);
        assertEquals(3, menu.selectedRow);
        StandIn.press(-6);
        assertEquals(-1, menu.activeSection);
        assertEquals(3, menu.selectedRow);
        StandIn.press(-7);
        assertSame(MainCanvas.gameScreen, MainCanvas.currentScreen);
    }

    @Test(timeout = 60000)
    public void displayTogglesAndSound() throws Exception {
        int hudMode = MainCanvas.gameScreen.hudMode;
        StandIn.gameMenu(1, 2);
        assertEquals((hudMode + 1) % 3, MainCanvas.gameScreen.hudMode);
        assertSame(MainCanvas.gameScreen, MainCanvas.currentScreen);

        // the other toggle: 0 after anything else, 1 after 0
        int shown = SelectionHolder.instance.selectedIndex;
        StandIn.gameMenu(1, 4);
        assertEquals(shown != 0 ? 0 : 1, SelectionHolder.instance.selectedIndex);

        // sound: the flag flips and the server is told (104 [4] off, [5] on)
        boolean sound = MainCanvas.gameScreen.soundOn;
        StandIn.gameMenu(1, 5);
        assertEquals(!sound, MainCanvas.gameScreen.soundOn);
        assertEquals(sound ? 4 : 5, StandIn.request(104).readByte());
        assertSame(MainCanvas.popup, MainCanvas.overlay);
    }

    @Test(timeout = 60000)
    public void infoTextsAskTheServer() throws Exception {
        StandIn.gameMenu(1, 3);
        assertSame(MenuScreen5.getInstance(), MainCanvas.currentScreen);
        assertNotNull("no -24 went out", StandIn.request(-24));
        for (int i = 0; i < 30 && MenuScreen5.getInstance().lines == null; i++) {
            Thread.sleep(100);
        }
        // (each line loses a three-letter style mark, a hidden text)
        assertTrue(MenuScreen5.getInstance().lines[0].endsWith("welcome to the"));
    }

    @Test(timeout = 60000)
    public void statPointsGoOutAndMoreThanFreeAreRefused() throws Exception {
        StandIn.gameMenu(2, 1);
        assertSame(MenuScreen7.getInstance(), MainCanvas.currentScreen);
        assertEquals(5, MainCanvas.gameScreen.player.maxValue);
        // the left soft key asks how many points go to the selected stat
        StandIn.pressOn(-6);
        assertSame(MainCanvas.hud, MainCanvas.overlay);
        StandIn.type("9");
        StandIn.pressOn(-5);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        assertEquals(0, StandIn.count(34));
        StandIn.pressOn(-6);

        StandIn.pressOn(-6);
        assertSame(MainCanvas.hud, MainCanvas.overlay);
        StandIn.type("2");
        StandIn.pressOn(-5);
        DataInputStream points = StandIn.request(34);
        assertNotNull("no 34 went out", points);
        assertEquals(MenuScreen7.getInstance().selected, points.readByte());
        assertEquals(2, points.readShort());
        for (int i = 0; i < 30 && MainCanvas.gameScreen.player.maxValue != 3; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, MainCanvas.gameScreen.player.maxValue);
    }

    @Test(timeout = 60000)
    public void rankingsAndTheirNextPage() throws Exception {
        // opened again, the list's first next page is page 1 again
        for (int round = 0; round < 2; round++) {
            StandIn.backToWorld();
            StandIn.gameMenu(6, 3);
            DataInputStream ask = StandIn.request(-19);
            assertNotNull("no -19 went out", ask);
            assertEquals(4, ask.readByte());
            assertEquals(0, ask.readByte());
            StandIn.waitFor(MenuScreen3.class);
            MenuScreen3 list = MenuScreen3.getInstance();
            assertTrue(list.items.size() > 0);
            // the left soft key: the list's commands; the first asks for the next page
            StandIn.requests().removeAllElements();
            StandIn.pressOn(-6);
            assertTrue(MainCanvas.messageBox.visible);
            StandIn.pressOn(-5);
            ask = StandIn.request(-19);
            assertNotNull("no page asked", ask);
            assertEquals(4, ask.readByte());
            assertEquals(1, ask.readByte());
        }
    }

    @Test(timeout = 60000)
    public void aFriendIsRemovedFromTheFriendsList() throws Exception {
        // the friends list as the server sends it (62, list type 0) after a request was answered yes
        ByteStreamHolder friends = new ByteStreamHolder((byte) 62);
        friends.getDataOut().writeByte(0);
        friends.getDataOut().writeUTF("friends");
        friends.getDataOut().writeShort(1);
        friends.getDataOut().writeUTF("Idler");
        friends.getDataOut().write(new byte[]{0, 1, 0, 0, 0, 0});
        new PacketDispatcher().handlePacket(new ByteStreamHolder(friends.type, friends.toBytes()));

        StandIn.gameMenu(6, 2);
        StandIn.waitFor(MenuScreen3.class);
        MenuScreen3 list = MenuScreen3.getInstance();
        assertEquals(1, list.items.size());
        // the left soft key: its commands; remove, and yes
        StandIn.pressOn(-6);
        assertTrue(MainCanvas.messageBox.visible);
        StandIn.pressOn(-5);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        StandIn.pressOn(-6);
        DataInputStream remove = StandIn.request(-6);
        assertNotNull("no -6 went out", remove);
        assertEquals("Idler", remove.readUTF());
        assertEquals(0, list.items.size());
        assertEquals(0, list.spareItems.size());
    }

    @Test(timeout = 60000)
    public void theListWithThreeActions() throws Exception {
        StandIn.gameMenu(2, 6);
        StandIn.waitFor(MenuScreen6.class);
        MenuScreen6 list = MenuScreen6.getInstance();
        assertEquals(4, list.entries.size());
        // FIRE: the entry's text (-66 [1][index]), which the stand-in sends as a message
        StandIn.press(-5);
        DataInputStream action = StandIn.request(-66);
        assertNotNull("no -66 went out", action);
        assertEquals(1, action.readByte());
        assertEquals(0, action.readByte());
        for (int i = 0; i < 30 && MainCanvas.overlay != MainCanvas.popup; i++) {
            Thread.sleep(100);
        }
        assertEquals("entry 1: flags 0", SunHud.lastMessage);
        StandIn.pressOn(-6);
        assertNull(MainCanvas.overlay);

        // the left soft key: the second action on an unmarked entry, which marks it (the list comes again)
        StandIn.requests().removeAllElements();
        StandIn.pressOn(-6);
        assertTrue(MainCanvas.messageBox.visible);
        StandIn.pressOn(-5);
        action = StandIn.request(-66);
        assertNotNull("no -66 went out", action);
        assertEquals(2, action.readByte());
        assertEquals(0, action.readByte());
        for (int i = 0; i < 30 && ((Info) list.entries.elementAt(0)).flags != 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, ((Info) list.entries.elementAt(0)).flags);
    }

    @Test(timeout = 60000)
    public void theLuckyBoxOpensTheChosenBox() throws Exception {
        StandIn.gameMenu(2, 8);
        assertNotNull("no 20 went out", StandIn.request(20));
        StandIn.waitFor(SlotScreen.class);
        SlotScreen box = SlotScreen.getInstance();
        assertEquals(5, box.items.size());
        // FIRE shuffles the boxes for two seconds; then RIGHT to the second box and FIRE, FIRE chooses it
        StandIn.press(-5);
        Thread.sleep(2500);
        StandIn.press(-4);
        assertEquals(1, box.selectedIndex);
        StandIn.pressOn(-5);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        StandIn.pressOn(-5);
        DataInputStream chosen = StandIn.request(64);
        assertNotNull("no 64 went out", chosen);
        assertEquals(1, chosen.readByte());
        assertEquals(1, chosen.readByte());
        for (int i = 0; i < 30 && ((Box) box.items.elementAt(1)).iconIndex != 1; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, ((Box) box.items.elementAt(1)).iconIndex);
        // the prize's gold as the stand-in counts it (named by 126, brought by 97)
        GameScreen player = MainCanvas.gameScreen.player;
        for (int i = 0; i < 30 && !box.labels[0].equals("gold " + player.gold); i++) {
            Thread.sleep(100);
        }
        assertEquals(box.labels[0], "gold " + player.gold);
        // opened again, a new round: FIRE shuffles, from box 0
        StandIn.backToWorld();
        StandIn.gameMenu(2, 8);
        StandIn.waitFor(SlotScreen.class);
        assertSame(box.primaryButton, box.centerButton);
        assertEquals(0, box.selectedIndex);
    }

    /** Runs last: the program ends. Log out (row 5) to the server list, whose right soft key exits. */
    @Test(timeout = 60000)
    public void zExitFromTheServerList() throws Exception {
        StandIn.gameMenu(5, -1);
        StandIn.waitFor(ItemListScreen2.class);
        MIDlet midlet = (MIDlet) AppMain.instance.midlet;
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
        StandIn.press(-7);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
