package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The crafting NPC of type 28, by keys from the program's start, with a character made with the create screen's
 * second choice (mode 1, sent back by the stand-in as 102): its paid services pay from the player's one gold
 * (41, 72, 52), and its shop sells (22) until the gold is too little, which the stand-in refuses.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NpcShopTest {

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
        StandIn.press(-5);
        StandIn.waitFor(LoginScreen.class);
        StandIn.logIn("shopper", "secret");
        StandIn.waitFor(ItemSelectScreen.class);
        StandIn.press(-5);
        StandIn.waitFor(OptionsScreen2.class);
        ((OptionsScreen2) MainCanvas.currentScreen).cursor.setText("Buyer");
        StandIn.press(-1); // up: the last row, the 0/1 choice; right: 1
        StandIn.press(-4);
        assertEquals(1, OptionsScreen2.level);
        StandIn.press(-5);
        StandIn.waitFor(ItemSelectScreen.class);
        StandIn.press(-5);
        StandIn.waitFor(GameScreen2.class);
        GameScreen player = MainCanvas.gameScreen.player;
        for (int i = 0; i < 50 && player.mode != 1; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, player.mode);

        // the NPC stands at tile 15,3: right past it, up to its row, then face it
        // (a key released before the busy frame loop has seen it is pressed again)
        for (int i = 0; i < 40 && player.posX < 280; i++) {
            StandIn.press(54);
        }
        for (int i = 0; i < 20 && player.posY > 45; i++) {
            StandIn.press(50);
        }
        for (int i = 0; i < 5 && player.direction != 2; i++) {
            StandIn.press(52);
        }
        StandIn.targetInFront(Monster2.class);
        assertEquals(28, ((Monster2) MainCanvas.gameScreen.target).kind);
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    /** FIRE on the NPC, then its menu's entry (by index). */
    private static void npcMenu(int entry) throws InterruptedException {
        for (int i = 0; i < 5 && !MainCanvas.messageBox.visible; i++) {
            StandIn.press(-5);
        }
        for (int i = 0; i < 15 && MainCanvas.messageBox.selectedIndex != entry; i++) {
            StandIn.press(-2);
        }
        StandIn.press(-5);
    }

    @Test(timeout = 120000)
    public void paidServicesPayFromTheOneGold() throws Exception {
        GameScreen player = MainCanvas.gameScreen.player;
        // the services' menu (the NPC menu's ninth entry): each entry asks to pay its cost, FIRE says yes,
        // the client takes the cost from the gold and tells the server, which answers with its own figure
        int[] costs = {10, 8, 18};
        for (int service = 0; service < 3; service++) {
            long gold = player.gold;
            npcMenu(8);
            for (int i = 0; i < 10 && MainCanvas.messageBox.selectedIndex != service; i++) {
                StandIn.press(-2);
            }
            StandIn.press(-5);
            assertSame(MainCanvas.popup, MainCanvas.overlay);
            StandIn.press(-5);
            String text = StandIn.shown();
            assertEquals("paid " + costs[service] + ", gold " + (gold - costs[service]), text);
            assertEquals(gold - costs[service], player.gold);
        }
    }

    @Test(timeout = 120000)
    public void shopSellsUntilTheGoldIsTooLittle() throws Exception {
        GameScreen player = MainCanvas.gameScreen.player;
        // the NPC menu's first entry talks (23); yes to its offer opens the shop page of the panel (21)
        npcMenu(0);
        for (int i = 0; i < 50 && MainCanvas.overlay != MainCanvas.popup; i++) {
            Thread.sleep(100);
        }
        StandIn.press(-5);
        StandIn.waitFor(MenuScreen7.class);
        assertEquals(4, MenuScreen7.currentData[MenuScreen7.stateIndex]);

        // the first offer (10), then the third (50) twice: FIRE on the cell, FIRE on its buy entry (22)
        long gold = player.gold;
        int[] cells = {0, 2, 2};
        int[] prices = {10, 50, 50};
        MenuScreen7 shop = MenuScreen7.getInstance();
        for (int n = 0; n < cells.length; n++) {
            for (int i = 0; i < 5 && shop.selected != cells[n]; i++) {
                StandIn.press(-4);
            }
            StandIn.press(-5);
            assertTrue(MainCanvas.messageBox.visible);
            StandIn.press(-5);
            String text = StandIn.shown();
            if (gold >= prices[n]) {
                gold -= prices[n];
                assertEquals("bought, gold " + gold, text);
            } else {
                assertEquals("not enough gold", text);
            }
            assertEquals(gold, player.gold);
        }
        assertTrue("the last buy is refused", gold < 50);
    }
}
