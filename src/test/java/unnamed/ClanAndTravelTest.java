package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The clan menu (game menu row 7) and the travel NPC, by keys from the program's start against the stand-in:
 * the clan list joins the stand-in's free clan, whose first member leads it; its members, its notice, its mail,
 * gold given to it; the leader disbands it; the other clan is joined as a member and left. Then the travel NPC
 * above the start takes the player to the fields and from there to the town. The tests run in their names' order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClanAndTravelTest {

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
        StandIn.enterWorld("clans", "Member");
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The game menu (left soft key) with its row selected, DOWN or UP the shorter way round. */
    private static MenuScreen menuRow(int row) throws InterruptedException {
        MenuScreen menu = MenuScreen.getInstance();
        for (int i = 0; i < 5 && MainCanvas.currentScreen != menu; i++) {
            StandIn.press(-6);
        }
        selectRow(menu, row);
        return menu;
    }

    private static void selectRow(MenuScreen menu, int row) throws InterruptedException {
        for (int i = 0; i < 12 && menu.selectedRow != row; i++) {
            StandIn.press((row - menu.selectedRow + menu.rowCount) % menu.rowCount <= menu.rowCount / 2 ? -2 : -1);
        }
    }

    /** The game menu's clan section (row 7), and that section's row, run by the left soft key. */
    private static void clanRow(int row) throws InterruptedException {
        MenuScreen menu = menuRow(7);
        for (int i = 0; i < 5 && menu.activeSection != 7; i++) {
            StandIn.press(-6);
        }
        selectRow(menu, row);
        StandIn.press(-6);
    }

    /** The server's text (2) shown; its left soft key closes it. */
    private static void closeMessage(final String text) throws InterruptedException {
        waitUntil(text, () -> MainCanvas.overlay == MainCanvas.popup && text.equals(SunHud.lastMessage));
        for (int i = 0; i < 5 && MainCanvas.overlay == MainCanvas.popup; i++) {
            StandIn.press(-6);
        }
    }

    /** A list of MenuScreen3 of the given mode. */
    private static MenuScreen3 list(final int mode) throws InterruptedException {
        final MenuScreen3 list = MenuScreen3.getInstance();
        waitUntil("list " + mode, () -> MainCanvas.currentScreen == list && MenuScreen3.getMode(list) == mode);
        return list;
    }

    /** The list's commands (left soft key), the one at index run by FIRE. */
    private static void command(int index) throws InterruptedException {
        for (int i = 0; i < 5 && !MainCanvas.messageBox.visible; i++) {
            StandIn.press(-6);
        }
        for (int i = 0; i < 5 && MainCanvas.messageBox.selectedIndex != index; i++) {
            StandIn.press(-2);
        }
        StandIn.press(-5);
    }

    private static void back() throws InterruptedException {
        for (int i = 0; i < 5 && MainCanvas.currentScreen != MainCanvas.gameScreen; i++) {
            StandIn.press(-7);
        }
    }

    private static void joinFromTheList(int index) throws InterruptedException {
        clanRow(0);
        MenuScreen3 clans = list(5);
        assertEquals(2, clans.items.size());
        for (int i = 0; i < 5 && MenuScreen3.selectedIndex != index; i++) {
            StandIn.press(-2);
        }
        command(0);
    }

    @Test(timeout = 60000)
    public void clan1JoinsTheFreeClanFromTheListAndLeadsIt() throws Exception {
        joinFromTheList(1);
        final GameScreen player = MainCanvas.gameScreen.player;
        waitUntil("joined", () -> player.targetId == 2);
        assertEquals(0, player.faction);
        assertEquals("free clan", ((ItemData2) MenuScreen3.getInstance().items.elementAt(1)).title);
        closeMessage("joined free clan");
        assertEquals(10, MenuScreen.getMenuItems(MenuScreen.getInstance())[7].length);
        back();
    }

    @Test(timeout = 60000)
    public void clan2ListsTheMembers() throws Exception {
        clanRow(2);
        MenuScreen3 members = list(1);
        BattleUnit first = (BattleUnit) members.items.elementAt(0);
        assertEquals("Member", first.name);
        assertEquals(MainCanvas.gameScreen.player.id, first.id);
        back();
    }

    @Test(timeout = 60000)
    public void clan3TheLeaderSetsTheNotice() throws Exception {
        clanRow(2);
        list(1);
        command(1);
        waitUntil("notice input", () -> MainCanvas.overlay == MainCanvas.hud);
        StandIn.press('h');
        StandIn.press('i');
        assertEquals("hi", MainCanvas.hud.textField.getText());
        StandIn.press(-5);
        closeMessage("notice: hi");
        back();
    }

    @Test(timeout = 60000)
    public void clan4ReadsAndDeletesTheMail() throws Exception {
        clanRow(4);
        final MenuScreen3 mail = list(2);
        LookupEntry letter = (LookupEntry) mail.items.elementAt(0);
        assertEquals("Member", letter.key);
        assertEquals("joined the clan", letter.text);
        StandIn.press(-5);
        waitUntil("the letter", () -> MainCanvas.overlay == TextScreen.getInstance());
        StandIn.press(-7);
        command(0);
        waitUntil("deleted", () -> mail.items.isEmpty());
        back();
        clanRow(4);
        closeMessage("no mail");
    }

    private static void give(int key1, int key2, String answer) throws InterruptedException {
        clanRow(7);
        waitUntil("amount input", () -> MainCanvas.overlay == MainCanvas.hud);
        StandIn.press(key1);
        StandIn.press(key2);
        StandIn.press(-5);
        closeMessage(answer);
    }

    @Test(timeout = 60000)
    public void clan5GivesGoldTwiceAndNotMoreThanItHas() throws Exception {
        GameScreen player = MainCanvas.gameScreen.player;
        assertEquals(100, player.gold);
        give('1', '0', "gave 10 gold, clan fund 10");
        give('2', '0', "gave 20 gold, clan fund 30");
        assertEquals(70, player.gold);
        give('9', '0', "not enough gold: 70");
        assertEquals(70, player.gold);
    }

    @Test(timeout = 60000)
    public void clan6TheLeaderDisbandsIt() throws Exception {
        clanRow(8);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        StandIn.press(-5);
        closeMessage("the clan is disbanded: free clan");
        assertEquals(-1, MainCanvas.gameScreen.player.targetId);
        assertEquals(3, MenuScreen.getMenuItems(MenuScreen.getInstance())[7].length);
    }

    @Test(timeout = 60000)
    public void clan7AMemberLeaves() throws Exception {
        joinFromTheList(0);
        final GameScreen player = MainCanvas.gameScreen.player;
        waitUntil("joined", () -> player.targetId == 1);
        assertEquals(2, player.faction);
        closeMessage("joined stand-in clan");
        back();
        // a member reads the mail (its joining letter) but is offered no delete
        clanRow(4);
        list(2);
        StandIn.press(-6);
        Thread.sleep(500);
        assertFalse(MainCanvas.messageBox.visible);
        back();
        clanRow(8);
        StandIn.press(-5);
        closeMessage("left the clan: stand-in clan");
        assertEquals(-1, player.targetId);
        // (leaving opens the game menu again)
        back();
    }

    /** UP turns the player to the travel NPC above; a target kept from before (the idle player next to the start) is
     *  cleared on the game menu's row 3, and the NPC becomes the target. */
    private static void faceTheTravelNpc() throws InterruptedException {
        final GameScreen2 game = MainCanvas.gameScreen;
        assertSame(game, MainCanvas.currentScreen);
        for (int i = 0; i < 5 && game.player.direction != 1; i++) {
            StandIn.press('2');
        }
        for (int i = 0; i < 3 && (game.target == null || game.target.getMaxValue() != 3); i++) {
            menuRow(3);
            StandIn.press(-6);
            back();
            Thread.sleep(500);
        }
        waitUntil("the travel NPC", () -> game.target != null && game.target.getMaxValue() == 3);
    }

    /** FIRE on the travel NPC and its list's entry: the player arrives on that place's map. */
    private static void travel(int entry, final int map) throws InterruptedException {
        StandIn.press(-5);
        waitUntil("the places", () -> MainCanvas.messageBox.visible && MainCanvas.messageBox.items.size() == 2);
        for (int i = 0; i < 5 && MainCanvas.messageBox.selectedIndex != entry; i++) {
            StandIn.press(-2);
        }
        StandIn.press(-5);
        waitUntil("map " + map, () -> LevelMap.currentLevel == map && MainCanvas.currentScreen == MainCanvas.gameScreen);
        assertEquals(5 * 16 + 8, MainCanvas.gameScreen.player.posX);
        assertEquals(5 * 16 + 8, MainCanvas.gameScreen.player.posY);
    }

    @Test(timeout = 60000)
    public void travel1ToTheFields() throws Exception {
        faceTheTravelNpc();
        travel(1, 2);
    }

    @Test(timeout = 60000)
    public void travel2FromTheFieldsToTheTown() throws Exception {
        faceTheTravelNpc();
        travel(0, 23);
    }
}
