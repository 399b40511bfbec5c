package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Another player, by keys from the program's start: the stand-in's idle player stands next to the start;
 * the right soft key opens the menu on it, its request entry asks it (-11), it asks back, FIRE says yes,
 * and it comes into the friends list, whose left soft key offers the list's commands.
 */
public class PlayerMenuTest {

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    @Test(timeout = 120000)
    public void theMenuOnAnotherPlayerAsksItAndItBecomesAFriend() throws Exception {
        StandIn.enterWorld("friend", "Walker");

        // the idle player, a character (kind 0) below the start, becomes the target once the player faces it
        // (the client searches a box in front of the player; the start's facing is random)
        GameScreen2 game = MainCanvas.gameScreen;
        for (int i = 0; i < 5 && game.player.direction != 0; i++) {
            StandIn.press(56);
        }
        for (int i = 0; i < 50 && !(game.target instanceof Npc); i++) {
            Thread.sleep(100);
        }
        assertTrue("target " + game.target, game.target instanceof Npc);
        assertEquals(0, game.target.kind);

        // the right soft key: the player menu; its seventh entry makes the request
        for (int i = 0; i < 5 && !MainCanvas.messageBox.visible; i++) {
            StandIn.press(-7);
        }
        assertTrue(MainCanvas.messageBox.visible);
        for (int i = 0; i < 12 && MainCanvas.messageBox.selectedIndex != 6; i++) {
            StandIn.press(-2);
        }
        assertEquals(6, MainCanvas.messageBox.selectedIndex);
        // (a key released before the busy frame loop has seen it is pressed again)
        for (int i = 0; i < 5 && MainCanvas.messageBox.visible; i++) {
            StandIn.press(-5);
            for (int j = 0; j < 20 && MainCanvas.messageBox.visible; j++) {
                Thread.sleep(100);
            }
        }

        // the request asked back (-11) is a yes/no popup; FIRE says yes and the friends list arrives
        for (int i = 0; i < 150 && MainCanvas.overlay != MainCanvas.popup; i++) {
            Thread.sleep(100);
        }
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        for (int i = 0; i < 5 && MainCanvas.overlay == MainCanvas.popup; i++) {
            StandIn.press(-5);
        }
        MenuScreen3 friends = MenuScreen3.getInstance();
        for (int i = 0; i < 50 && friends.spareItems == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, friends.spareItems.size());
        assertEquals("Idler", ((BattleUnit) friends.spareItems.elementAt(0)).name);

        // game menu, row 6, its third entry: the friends list; its left soft key offers its commands
        StandIn.gameMenuScreen(6, 2);
        StandIn.waitFor(MenuScreen3.class);
        for (int i = 0; i < 5 && !MainCanvas.messageBox.visible; i++) {
            StandIn.press(-6);
        }
        assertTrue(MainCanvas.messageBox.visible);
    }
}
