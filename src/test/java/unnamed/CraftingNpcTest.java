package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The crafting NPC (type 2) of the stand-in's start map, by keys from the program's start: the player walks
 * up to it, FIRE opens its menu of twelve entries; its zones, combine, upgrade and paid services.
 */
public class CraftingNpcTest {

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
        StandIn.requests().removeAllElements();
        StandIn.enterWorld("crafts", "Crafter");
        for (int i = 0; i < 50 && LevelMap.mapWidth != 20; i++) {
            Thread.sleep(100);
        }
        // 6 walks right to below the NPC (tile 12, 3), 2 turns up to face it; the target met on the way (its neighbour,
        // type 10) stays while it is near, so the game menu's row 3 drops it: the NPC in front becomes the target
        GameScreen2 game = MainCanvas.gameScreen;
        for (int i = 0; i < 30 && game.player.posX < 180; i++) {
            StandIn.hold(54, 100);
        }
        for (int i = 0; i < 5 && game.player.direction != 1; i++) {
            StandIn.press(50);
        }
        StandIn.gameMenu(3, -1);
        StandIn.press(-7);
        for (int i = 0; i < 30 && (game.target == null || game.target.getMaxValue() != 2); i++) {
            Thread.sleep(100);
        }
        assertEquals(2, game.target.getMaxValue());
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    /** Each test starts in the world facing the NPC, with nothing open. */
    @Before
    public void world() throws Exception {
        StandIn.backToWorld();
        // an upgrade goes on repeating under the tools' overlay, which also answers every popup with the left soft key: it ends
        SunHud.clearOverlay();
    }

    /** FIRE on the NPC: its menu; DOWN to the entry, FIRE. */
    private static void choose(int entry) throws InterruptedException {
        StandIn.pressOn(-5);
        assertTrue(MainCanvas.messageBox.visible);
        assertEquals(12, MainCanvas.messageBox.items.size());
        down(entry);
        StandIn.pressOn(-5);
    }

    /** DOWN in the popup menu to the entry. */
    private static void down(int entry) throws InterruptedException {
        for (int i = 0; i < 12 && MainCanvas.messageBox.selectedIndex != entry; i++) {
            StandIn.press(-2);
        }
    }

    /** The server's text (shown in the popup, which keeps the last). */
    private static void waitForText(String text) throws InterruptedException {
        for (int i = 0; i < 30 && !text.equals(SunHud.lastMessage); i++) {
            Thread.sleep(100);
        }
        assertEquals(text, SunHud.lastMessage);
    }

    @Test(timeout = 60000)
    public void theFirstEntryAsksForTheZonesAndOneIsChosen() throws Exception {
        choose(0);
        DataInputStream ask = StandIn.request(23);
        assertNotNull("no 23 went out", ask);
        assertEquals(2, ask.readByte());
        StandIn.waitFor(CellPickerScreen.class);
        assertEquals(5, CellPickerScreen.getInstance().labels.size());
        // RIGHT to the second zone, the left soft key, yes
        StandIn.press(-4);
        StandIn.pressOn(-6);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        StandIn.pressOn(-6);
        DataInputStream zone = StandIn.request(-63);
        assertNotNull("no -63 went out", zone);
        assertEquals(2, zone.readByte());
        assertSame(MainCanvas.gameScreen, MainCanvas.currentScreen);
        waitForText("zone 2");
    }

    @Test(timeout = 60000)
    public void combineSendsTheChosenItemAndRefusesNoItem() throws Exception {
        choose(1);
        StandIn.waitFor(MenuScreen2.class);
        // the right soft key with no item chosen: refused
        StandIn.pressOn(-7);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        assertEquals(0, StandIn.count(-68));
        StandIn.pressOn(-6);
        // FIRE chooses the first bag item (once the list has settled on it); its menu's first entry asks, yes: -68 [4][s item]
        MenuScreen2 combine = (MenuScreen2) MainCanvas.currentScreen;
        for (int i = 0; i < 20 && combine.selectedIndex != 0; i++) {
            Thread.sleep(100);
        }
        StandIn.pressOn(-5);
        assertEquals(1, MenuScreen2.highlightItem.power);
        StandIn.pressOn(-5);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        StandIn.pressOn(-6);
        DataInputStream sent = StandIn.request(-68);
        assertNotNull("no -68 went out", sent);
        assertEquals(4, sent.readByte());
        assertEquals(1, sent.readShort());
        waitForText("combined item 1");
    }

    @Test(timeout = 60000)
    public void upgradeSendsItemAndMaterialsAndRefusesNoMaterials() throws Exception {
        choose(4);
        StandIn.waitFor(InventoryScreen.class);
        InventoryScreen upgrade = InventoryScreen.getInstance();
        assertEquals(1, upgrade.mode);
        assertEquals(3, InventoryScreen.items.size());
        // DOWN to the items, the right soft key's first entry takes the first as the one to upgrade
        StandIn.press(-2);
        StandIn.pressOn(-7);
        StandIn.pressOn(-5);
        assertSame(InventoryScreen.tabs.elementAt(0), InventoryScreen.selectedItemDef);
        // FIRE, its first entry: no material chosen, refused
        StandIn.pressOn(-5);
        StandIn.pressOn(-5);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        assertEquals(0, StandIn.count(-69));
        StandIn.pressOn(-6);

        // UP to the materials: each of the three (one of each group the upgrade takes) by the right soft key's
        // first entry, RIGHT to the next; FIRE, its first entry, the first level: -69 [s item][b level][b n] n x ([s kind][b stored])
        StandIn.press(-1);
        for (int i = 0; i < 3; i++) {
            StandIn.pressOn(-7);
            StandIn.pressOn(-5);
            StandIn.press(-4);
        }
        assertNotNull(InventoryScreen.selectedItem);
        assertNotNull(InventoryScreen.secondSelectedItem);
        assertNotNull(InventoryScreen.thirdSelectedItem);
        StandIn.pressOn(-5);
        StandIn.pressOn(-5);
        assertTrue(MainCanvas.messageBox.visible);
        StandIn.pressOn(-5);
        DataInputStream forge = StandIn.request(-69);
        assertNotNull("no -69 went out", forge);
        assertEquals(InventoryScreen.selectedItemDef.power, forge.readShort());
        assertEquals(12, forge.readByte());
        assertEquals(3, forge.readByte());
        assertEquals(InventoryScreen.selectedItem.typeId, forge.readShort());
    }

    @Test(timeout = 60000)
    public void paidServicesRefuseTooLittleGold() throws Exception {
        // (their payment from the one gold: NpcShopTest)
        // the server's gold message (97 mode 0) with 5 gold: the third service (18 gold) is refused
        ByteStreamHolder gold = new ByteStreamHolder((byte) 97);
        gold.getDataOut().writeByte(0);
        gold.getDataOut().writeLong(5L);
        gold.getDataOut().writeShort(128);
        gold.getDataOut().write(new byte[128 * 4]);
        new PacketDispatcher().handlePacket(new ByteStreamHolder(gold.type, gold.toBytes()));
        choose(8);
        down(2);
        StandIn.pressOn(-5);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        StandIn.pressOn(-6);
        assertEquals(0, StandIn.count(52));
        assertEquals(0, StandIn.count(72));
    }
}
