package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The player market (the Board), by keys from the program's start: the map NPC's fourth offer opens it (the stand-in
 * lists five potions of the idle player). A part of a listing is bought (62/6) and an amount out of its bounds is
 * refused, a bag item is listed for a price range (the two-field form, 62/0), a search shows results (62/2), and
 * the own listings give what they sold for (62/5) and are taken back (62/4).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MarketTest {

    private static Board board;

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
        StandIn.enterWorld("market", "Trader");
        // the map NPC stands four tiles right of the start
        GameScreen player = MainCanvas.gameScreen.player;
        for (int i = 0; i < 10 && player.posX < 110; i++) {
            StandIn.press(54);
        }
        StandIn.targetInFront(Monster2.class);
        assertEquals(10, ((Monster2) MainCanvas.gameScreen.target).kind);
        // FIRE talks (23); no to the shop, the wheel and the web page, yes to the market
        StandIn.press(-5);
        for (int offer = 0; offer < 4; offer++) {
            for (int i = 0; i < 50 && MainCanvas.overlay != MainCanvas.popup; i++) {
                Thread.sleep(100);
            }
            StandIn.press(offer < 3 ? -7 : -5);
        }
        StandIn.waitFor(Board.class);
        board = MainCanvas.pauseMenu;
        // digits go straight into the number fields once letters have been typed on the keyboard (the login's name)
        InputField.alphaTyping = true;
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    /** Up to the tab bar, to the tab, down to its first entry. */
    private static void tab(int tab) throws InterruptedException {
        for (int i = 0; i < 5 && !Board.isInTabBar(board); i++) {
            StandIn.press(-1);
        }
        for (int i = 0; i < 6 && Board.getTabIndex(board) != tab; i++) {
            StandIn.press(-4);
        }
        StandIn.press(-2);
        assertEquals(0, board.selectedIndex);
    }

    /** The left soft key's menu, its entry. */
    private static void command(int entry) throws InterruptedException {
        for (int i = 0; i < 5 && !MainCanvas.messageBox.visible; i++) {
            StandIn.press(-6);
        }
        for (int i = 0; i < 5 && MainCanvas.messageBox.selectedIndex != entry; i++) {
            StandIn.press(-2);
        }
        StandIn.press(-5);
    }

    private static void type(String digits) throws InterruptedException {
        for (int i = 0; i < digits.length(); i++) {
            StandIn.press(digits.charAt(i));
        }
    }

    private static Item2 listed(int tab) {
        Vector list = (Vector) Board.pages.elementAt(tab);
        return list.size() > 0 ? (Item2) list.elementAt(0) : null;
    }

    @Test(timeout = 60000)
    public void aPartOfAListingIsBoughtWithinItsCount() throws Exception {
        long gold = MainCanvas.gameScreen.player.gold;
        int count = listed(0).quantity;
        // the listing's commands: the second asks for an amount (NumberInputAction); FIRE confirms
        tab(0);
        command(1);
        type("2");
        StandIn.press(-5);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        StandIn.press(-5);
        assertEquals("bought 2 of item 4, gold " + (gold - 20), StandIn.shown());
        assertEquals(gold - 20, MainCanvas.gameScreen.player.gold);
        assertEquals(count - 2, listed(0).quantity);

        // more than there are: the client refuses with the bounds (more than 0, fewer than the count), nothing is bought
        command(1);
        type("9");
        StandIn.press(-5);
        assertEquals("0" + (count - 2), StandIn.shown());
        assertEquals(count - 2, listed(0).quantity);
        assertEquals(gold - 20, MainCanvas.gameScreen.player.gold);
    }

    @Test(timeout = 60000)
    public void anArmourAsTheListsReadItHasItsText() throws Exception {
        // a listing's item (GameScreen2.readUnitList) comes without its element: the armour's (item 3, kind 0) text
        Item2 armour = new Item2();
        armour.itemId = 3;
        assertNotNull(armour.buildDescription(false));
    }

    private static short labelWidth() throws Exception {
        Field width = Board.class.getDeclaredField("labelWidth");
        width.setAccessible(true);
        return width.getShort(null);
    }

    @Test(timeout = 60000)
    public void anItemIsListedForAPriceRange() throws Exception {
        short width = labelWidth();
        // the bag (tab 3), its commands' second: the form with two fields takes the range's ends
        tab(3);
        command(1);
        StandIn.waitFor(Display2.class);
        type("60");
        StandIn.press(-2);
        type("40");
        StandIn.press(-5);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        StandIn.press(-5);
        assertEquals("item 1 listed for 60 to 40", StandIn.shown());
        Item2 own = listed(4);
        assertNotNull("no own listing", own);
        assertEquals(60, own.price);
        assertEquals(40, own.sellPrice);
        // the market entered again after the form: its value column stays where it was
        assertEquals(width, labelWidth());
    }

    @Test(timeout = 60000)
    public void ownListingsGiveWhatTheySoldForAndAreTakenBack() throws Exception {
        // a bag item sold at a fixed price (the commands' first) is bought at once: its price waits on tab 4
        tab(3);
        command(0);
        type("12");
        StandIn.press(-5);
        StandIn.press(-5);
        assertEquals("item 1 sold for 12", StandIn.shown());
        assertEquals(12, Board.coins);

        long gold = MainCanvas.gameScreen.player.gold;
        tab(4);
        command(0);
        assertEquals("took 12, gold " + (gold + 12), StandIn.shown());
        assertEquals(0, Board.coins);
        assertEquals(gold + 12, MainCanvas.gameScreen.player.gold);

        // the listing for a price range, taken back: the only command left
        assertNotNull(listed(4));
        command(0);
        assertEquals("item 1 taken back", StandIn.shown());
        assertEquals(null, listed(4));
    }

    @Test(timeout = 60000)
    public void searchShowsResults() throws Exception {
        // the search tab's commands: the first searches by the five filters (category 0 first: the potions)
        for (int i = 0; i < 5 && !Board.isInTabBar(board); i++) {
            StandIn.press(-1);
        }
        for (int i = 0; i < 6 && Board.getTabIndex(board) != 1; i++) {
            StandIn.press(-4);
        }
        assertTrue(Board.isTopLevel(board));
        command(0);
        for (int i = 0; i < 50 && listed(1) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(4, listed(1).itemId);
        assertEquals("Idler", listed(1).ownerName);
        assertTrue(!Board.isTopLevel(board));
    }
}
