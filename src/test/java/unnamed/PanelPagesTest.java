/*
 * These tests drive the character panel (MenuScreen7) and the game menu with real key presses and
 * read back both the screens' public state and the requests the server received. A key pressed
 * while the busy frame loop runs can be lost, so most steps go through press, which repeats a key
 * until an Until condition holds. Shared static state (overlay, message box, lastMessage) is reset
 * before each test, because the tests are not run in a fixed order. The trade, party and gear
 * tests reach the idle player through askTheIdlePlayer, which depends on the player standing at
 * the start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The character panel's pages the server and the game menu open, by keys in the world of the stand-in: the party
 * and team tabs (5, 6), a formation saved (-61), and sent with the materials that the map NPC's offer asks (108,
 * page 28), a potion on key 7, equip and take off (-52/14), the idle player's gear (101), a trade with it (65, 83, 44,
 * 84, -36) and a party request (49, 57, 43). What went out is seen in the stand-in's answers.
 */
public class PanelPagesTest {

    /**
     * Runs once for the class: the server is started and a fresh account enters the world, so
     * every test shares one character.
     */
    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
        StandIn.enterWorld("pages", "Pager");
        // the bag's counts (97) and the team (107) come once the map is loaded
        final GameScreen player = MainCanvas.gameScreen.player;
        // Later tests read statCounts[4] and the carried units, so setup waits until the list is
        // longer than four and at least one unit has arrived.
        waitFor(new Until() { public boolean holds() { return player.statCounts.length > 4 && panel().carried.size() > 0; } });
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    /**
     * The tests may run in any order, so this clears what an earlier test may have left open and
     * re-enters the game screen.
     */
    @Before
    public void backToTheGame() throws Exception {
        MainCanvas.overlay = null;
        MainCanvas.messageBox.visible = false;
        MainCanvas.gameScreen.onEnter();
        // Emptied so that answered and the prefix checks only match a message shown during the
        // current test.
        SunHud.lastMessage = "";
    }

    private static MenuScreen7 panel() {
        return MenuScreen7.getInstance();
    }

    /**
     * The panel's page number is the currentData entry at stateIndex, so opening the same page
     * always gives the same number, such as 6 for the team or 28 for the materials.
     */
    private static int page() {
        return MenuScreen7.currentData[MenuScreen7.stateIndex];
    }

    /**
     * Reads the panel's private cells Vector through reflection. The same Vector is read each
     * time, so its size reflects the page currently shown.
     */
    private static Vector cells() throws Exception {
        Field cells = MenuScreen7.class.getDeclaredField("cells");
        cells.setAccessible(true);
        return (Vector) cells.get(panel());
    }

    /** A key pressed again until the condition holds (a key released before the busy frame loop saw it is lost). */
    private interface Until {
        boolean holds() throws Exception;
    }

    /**
     * Presses the key at most five times, polling up to twenty times at 100 ms after each press,
     * so it gives up after about ten seconds and then fails the assertion. The condition is
     * checked again before every press, so a press that arrives late is never repeated.
     */
    private static void press(int key, Until until) throws Exception {
        for (int i = 0; i < 5 && !until.holds(); i++) {
            StandIn.press(key);
            for (int j = 0; j < 20 && !until.holds(); j++) {
                Thread.sleep(100);
            }
        }
        assertTrue(until.holds());
    }

    /**
     * Only polls (100 times at 100 ms, about ten seconds) and presses nothing; it is used for
     * answers that come from the server.
     */
    private static void waitFor(Until until) throws Exception {
        for (int i = 0; i < 100 && !until.holds(); i++) {
            Thread.sleep(100);
        }
        assertTrue(until.holds());
    }

    /**
     * Moves down until the selected row reaches the target row, then steps right (-4) or left (-3)
     * one cell at a time. For example, with 4 columns and a move from cell 1 to cell 9, row 0
     * rises to row 2 with two downs, which leaves the selection at 9 if the down key keeps the
     * column.
     */
    private static void selectCell(final int index) throws Exception {
        final MenuScreen7 panel = panel();
        while (panel.selected / panel.columns < index / panel.columns) {
            final int row = panel.selected / panel.columns;
            // row is captured before the press, so the condition only holds once the selection has
            // moved to a later row.
            press(-2, new Until() { public boolean holds() { return panel.selected / panel.columns > row; } });
        }
        while (panel.selected != index) {
            final int at = panel.selected;
            press(at < index ? -4 : -3, new Until() { public boolean holds() { return panel.selected != at; } });
        }
    }

    /** The left soft key's commands on the selected cell; the one at index chosen. */
    private static void command(final int index) throws Exception {
        // Each of the three steps waits for its own result (menu open, selection moved, menu
        // closed), so a lost key cannot leave the next step working on the wrong menu.
        press(-6, new Until() { public boolean holds() { return MainCanvas.messageBox.visible; } });
        while (MainCanvas.messageBox.selectedIndex != index) {
            final int at = MainCanvas.messageBox.selectedIndex;
            press(-2, new Until() { public boolean holds() { return MainCanvas.messageBox.selectedIndex != at; } });
        }
        press(-5, new Until() { public boolean holds() { return !MainCanvas.messageBox.visible; } });
    }

    /**
     * Matches by prefix and then clears the overlay, so the next command is not blocked by the
     * answer's popup.
     */
    private static void answered(final String text) throws Exception {
        waitFor(new Until() { public boolean holds() { return SunHud.lastMessage.startsWith(text); } });
        MainCanvas.overlay = null;
    }

    /** The right soft key's menu on the idle player (who stands below the start), its entry chosen. */
    private static void askTheIdlePlayer(int entry) throws Exception {
        final GameScreen2 game = MainCanvas.gameScreen;
        // 56 is the character code of the 8 key, which turns the player to direction 0 toward the
        // idle player before the target is taken.
        for (int i = 0; i < 5 && game.player.direction != 0; i++) {
            StandIn.press(56);
        }
        StandIn.targetInFront(Npc.class);
        press(-7, new Until() { public boolean holds() { return MainCanvas.messageBox.visible; } });
        while (MainCanvas.messageBox.selectedIndex != entry) {
            final int at = MainCanvas.messageBox.selectedIndex;
            press(-2, new Until() { public boolean holds() { return MainCanvas.messageBox.selectedIndex != at; } });
        }
        press(-5, new Until() { public boolean holds() { return !MainCanvas.messageBox.visible; } });
    }

    /**
     * Shared condition for steps whose result is a popup, whether a refusal or a question.
     */
    private static final Until POPUP = new Until() {
        public boolean holds() { return MainCanvas.overlay == MainCanvas.popup; }
    };

    @Test(timeout = 60000)
    public void theGameMenuOpensThePartyAndTheTeamTabs() throws Exception {
        final MenuScreen menu = MenuScreen.getInstance();
        press(-6, new Until() { public boolean holds() { return MainCanvas.currentScreen == menu; } });
        for (int i = 0; i < 12 && menu.selectedRow != 4; i++) {
            StandIn.press(-2);
        }
        press(-6, new Until() { public boolean holds() { return MainCanvas.currentScreen == panel(); } });
        // Menu row 4 opens page 6, which has five fixed cells plus one cell per carried unit. With
        // six units, that makes 11 cells.
        assertEquals(6, page());
        assertEquals(5 + panel().carried.size(), cells().size());
        assertEquals(6, panel().carried.size());

        press(-7, new Until() { public boolean holds() { return MainCanvas.currentScreen == MainCanvas.gameScreen; } });
        press(-6, new Until() { public boolean holds() { return MainCanvas.currentScreen == menu; } });
        for (int i = 0; i < 12 && menu.selectedRow != 6; i++) {
            StandIn.press(-2);
        }
        // Row 6 opens a section (activeSection 6), and its entry 1 opens page 5, which has one
        // cell per party member in menuItems.
        press(-6, new Until() { public boolean holds() { return menu.activeSection == 6; } });
        for (int i = 0; i < 12 && menu.selectedRow != 1; i++) {
            StandIn.press(-2);
        }
        press(-6, new Until() { public boolean holds() { return MainCanvas.currentScreen == panel(); } });
        assertEquals(5, page());
        assertEquals(GameScreen.menuItems.size(), cells().size());
    }

    @Test(timeout = 60000)
    public void aTeamOfFiveIsSavedAndTooFewAreRefused() throws Exception {
        MenuScreen.switchTo(6);
        final Item2[] team = MenuScreen7.getButtons(panel());
        // the first unit is of the leader's kind: fire places it in the middle
        selectCell(5);
        // FIRE on the first free unit fills slot 2, the middle of the team's buttons.
        press(-5, new Until() { public boolean holds() { return team[2] != null; } });
        // Saving a team of one is refused with a popup, and no message text is set.
        command(2);
        waitFor(POPUP);
        Thread.sleep(500);
        assertEquals("", SunHud.lastMessage);
        MainCanvas.overlay = null;
        // a free unit's second command puts it in the first free place, as its level is within 5 of the team's
        selectCell(5);
        command(1);
        waitFor(new Until() { public boolean holds() { return panel().freeSlots(true) == 2; } });

        // Each FIRE places the unit now in cell 5, and the count reported by freeSlots(true) rises
        // to the loop's value, which is 5 after the third pass.
        for (int placed = 3; placed <= 5; placed++) {
            selectCell(5);
            final int n = placed;
            press(-5, new Until() { public boolean holds() { return panel().freeSlots(true) == n; } });
        }
        command(2);
        answered("team saved: 501 502 503 504 505");
        assertSame(MainCanvas.gameScreen, MainCanvas.currentScreen);
    }

    @Test(timeout = 90000)
    public void theTeamsMaterialsAreSubmittedAndTooFewAreRefused() throws Exception {
        // the team placed on its page (6) and kept, once the last save's team (107) is in
        waitFor(new Until() { public boolean holds() { return panel().carried.size() == 6; } });
        MenuScreen.switchTo(6);
        for (int placed = 1; placed <= 5; placed++) {
            selectCell(5);
            final int n = placed;
            press(-5, new Until() { public boolean holds() { return panel().freeSlots(true) == n; } });
        }
        // Slot 2 holds the first unit placed, and its power is the short that the -61 request is
        // later expected to carry.
        Item2 leader = MenuScreen7.getButtons(panel())[2];
        press(-7, new Until() { public boolean holds() { return MainCanvas.currentScreen == MainCanvas.gameScreen; } });

        // below the map NPC: no to its offers up to the sixth, the team's materials (108): page 28
        GameScreen player = MainCanvas.gameScreen.player;
        // The player is moved next to the map NPC and put back in finally, so askTheIdlePlayer in
        // later tests still finds the idle player below the start even if this part fails.
        short x = player.posX, y = player.posY;
        byte facing = player.direction;
        try {
            player.posX = player.destX = 152;
            player.posY = player.destY = 120;
            player.direction = 1;
            StandIn.targetInFront(Monster2.class);
            press(-5, POPUP);
            // Each right soft key declines one offer and waits for the message to change. It stops
            // at the team materials prompt, within six offers.
            for (int i = 0; i < 6 && !SunHud.lastMessage.startsWith("choose the team's"); i++) {
                final String asked = SunHud.lastMessage;
                press(-7, new Until() { public boolean holds() { return !asked.equals(SunHud.lastMessage); } });
            }
            press(-5, new Until() { public boolean holds() { return MainCanvas.currentScreen == panel() && page() == 28; } });
        } finally {
            player.posX = player.destX = x;
            player.posY = player.destY = y;
            player.direction = facing;
        }
        // one stack (material 5, grade 6, two held); one chosen of the two the team takes: refused, nothing sent
        assertEquals(1, cells().size());
        StandIn.requests().removeAllElements();
        // FIRE on the one stack chooses one item, and the left soft key then asks to submit. The
        // refusal's message starts with layerIndex and no -61 is sent.
        press(-5, new Until() { public boolean holds() { return panel().countItems(false) == 1; } });
        press(-6, POPUP);
        answered(String.valueOf(MenuScreen7.layerIndex));
        assertEquals(0, StandIn.count(-61));
        // A second FIRE takes the other held item. The stack then leaves the page, and the left
        // soft key sends the materials and returns to the game.
        press(-5, new Until() { public boolean holds() { return panel().countItems(false) == 2; } });
        assertEquals(0, cells().size());
        press(-6, new Until() { public boolean holds() { return MainCanvas.currentScreen == MainCanvas.gameScreen; } });
        DataInputStream sent = StandIn.request(-61);
        assertEquals(5, sent.readByte());
        assertEquals(leader.power, sent.readShort());
        sent.skipBytes(8);
        // In the six grade bytes, index 5 carries the count 2, which matches the two items of
        // grade 6 chosen.
        byte[] grades = new byte[6];
        sent.readFully(grades);
        assertEquals("[0, 0, 0, 0, 0, 2]", java.util.Arrays.toString(grades));
    }

    @Test(timeout = 60000)
    public void aPotionPutOnKey7IsUsedFromIt() throws Exception {
        final GameScreen player = MainCanvas.gameScreen.player;
        MenuScreen.switchTo(0);
        // Selects the bag cell that holds the potion entry tiles[4], wherever it sits in the list.
        selectCell(panel().items.indexOf(GameScreen.tiles[4]));
        // its command: the five keys (1, 3, 5, 7, 9); 7 is the fourth
        press(-6, new Until() { public boolean holds() { return MainCanvas.messageBox.visible; } });
        press(-5, new Until() { public boolean holds() { return MainCanvas.messageBox.items.size() == 5; } });
        for (int i = 0; i < 12 && MainCanvas.messageBox.selectedIndex != 3; i++) {
            StandIn.press(-2);
        }
        press(-5, new Until() { public boolean holds() { return !MainCanvas.messageBox.visible; } });
        // Key 7 is the fourth of the five keys (1, 3, 5, 7, 9), so it is slot 3 of row 0. A level
        // of 4 points to tiles[4].
        assertEquals(2, GameScreen.slots[0][3].state);
        assertEquals(4, GameScreen.slots[0][3].getLevel());
        // saved: read again, the key keeps the potion and an empty key stays empty
        GameScreen.slots = null;
        player.loadSlots();
        assertEquals(4, GameScreen.slots[0][3].getLevel());
        assertEquals(-1, GameScreen.slots[1][0].state);

        MainCanvas.gameScreen.onEnter();
        final int potions = player.statCounts[4];
        player.hp = 10;
        // 55 is the character code of the 7 key. Using the potion lowers its count by one, and the
        // waitFor below sees hp return to 100.
        press(55, new Until() { public boolean holds() { return player.statCounts[4] == potions - 1; } });
        waitFor(new Until() { public boolean holds() { return player.hp == 100; } });
        // a second press within the potion's cooldown (here a minute) uses none
        long cooldown = GameScreen.tiles[4].durationMs;
        // The cooldown is raised for a single press and put back right after, along with hp, so
        // later tests see the normal values.
        GameScreen.tiles[4].durationMs = 60000;
        player.hp = 10;
        StandIn.press(55);
        GameScreen.tiles[4].durationMs = cooldown;
        player.hp = 100;
        assertEquals(potions - 1, player.statCounts[4]);
    }

    @Test(timeout = 60000)
    public void anItemTakenOffAndPutOnChangesTheEquipmentPage() throws Exception {
        MenuScreen.switchTo(1);
        assertEquals(1, page());
        int worn = cells().size();
        // There is no break, so if several worn items have power 3, the last one is the one
        // selected.
        for (int i = 0; i < worn; i++) {
            if (((Item2) MenuScreen7.display.unitList.elementAt(i)).power == 3) {
                selectCell(i);
            }
        }
        command(0);
        answered("item 3 taken off");
        assertEquals(worn - 1, cells().size());

        MenuScreen.switchTo(0);
        for (int i = 0; i < panel().items.size(); i++) {
            Object item = panel().items.elementAt(i);
            if (item instanceof Item2 && ((Item2) item).power == 3) {
                selectCell(i);
            }
        }
        command(4);
        answered("item 3 put on");
        MenuScreen.switchTo(1);
        assertEquals(worn, cells().size());
    }

    @Test(timeout = 60000)
    public void theIdlePlayersGearIsShown() throws Exception {
        askTheIdlePlayer(4);
        waitFor(new Until() { public boolean holds() { return MainCanvas.currentScreen == panel() && page() == 31; } });
        assertEquals("Idler", MenuScreen7.display.name);
        assertEquals(2, cells().size());
        // the armour's text (kind 0 names its element): FIRE asks its details (21, 106), FIRE again shows them
        selectCell(1);
        press(-5, new Until() { public boolean holds() { return ((Item2) MenuScreen7.display.unitList.elementAt(1)).loaded; } });
        press(-5, new Until() { public boolean holds() { return panel().tipText != null; } });
        press(-7, new Until() { public boolean holds() { return MainCanvas.currentScreen != panel(); } });
    }

    @Test(timeout = 90000)
    public void aTradeOffersAtMostSixAndIsConfirmedOrCancelled() throws Exception {
        askTheIdlePlayer(1);
        waitFor(POPUP);
        press(-5, new Until() { public boolean holds() { return MainCanvas.currentScreen == panel() && page() == 8; } });
        // This holds the Vector itself, so the conditions below read its size as items are
        // offered.
        final Vector offer = panel().items;
        selectCell(0);
        press(-5, new Until() { public boolean holds() { return offer.size() == 1; } });
        selectCell(1);
        press(-5, new Until() { public boolean holds() { return offer.size() == 2; } });
        // two stacks: the confirmation is refused (MinimumCountAction wants three)
        command(0);
        waitFor(POPUP);
        MainCanvas.overlay = null;
        selectCell(2);
        press(-5, new Until() { public boolean holds() { return offer.size() == 3; } });
        selectCell(0);
        // The conditions expect freeSlots(false) to read -2, -1 and then 0 for the fourth, fifth
        // and sixth stack, so six offered stacks reach 0.
        for (int n = 4; n <= 6; n++) {
            final int count = n;
            press(-5, new Until() { public boolean holds() { return panel().freeSlots(false) == count - 6; } });
        }
        // a seventh is refused
        StandIn.press(-5);
        waitFor(POPUP);
        assertEquals(0, panel().freeSlots(false));
        MainCanvas.overlay = null;
        command(0);
        waitFor(POPUP);
        StandIn.pressOn(-5);
        answered("traded to Idler: 8 0 5");
        assertSame(MainCanvas.gameScreen, MainCanvas.currentScreen);

        askTheIdlePlayer(1);
        waitFor(POPUP);
        press(-5, new Until() { public boolean holds() { return MainCanvas.currentScreen == panel() && page() == 8; } });
        command(1);
        answered("trade cancelled");
        assertSame(MainCanvas.gameScreen, MainCanvas.currentScreen);
    }

    @Test(timeout = 60000)
    public void aPartyRequestIsAnsweredNoAndYes() throws Exception {
        askTheIdlePlayer(2);
        waitFor(POPUP);
        // The right soft key answers no to the party question, so the party list (menuItems) stays
        // empty.
        StandIn.pressOn(-7);
        answered("Idler: no party");
        assertEquals(0, GameScreen.menuItems.size());

        askTheIdlePlayer(2);
        waitFor(POPUP);
        StandIn.pressOn(-5);
        answered("party with Idler");
        // After the yes, the party holds two members, and page 5 shows one cell for each of them.
        assertEquals(2, GameScreen.menuItems.size());
        MenuScreen.switchTo(5);
        assertEquals(2, cells().size());
    }
}
