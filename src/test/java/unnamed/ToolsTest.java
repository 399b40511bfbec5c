package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The player tools on the world screen's letter keys, by keys from the program's start: `a` finds and follows
 * a player by name (the stand-in's idle player), `g` and `f` send their runs of NPC menu choices (-30).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ToolsTest {

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
        StandIn.requests().removeAllElements();
        StandIn.enterWorld("tools", "Tooler");
    }

    @AfterClass
    public static void stop() throws Exception {
        PageLoader.loading = false;
        StandIn.stop();
    }

    /** `a`, its second entry: the search box; the name, FIRE. */
    private static void search(String name) throws InterruptedException {
        StandIn.press('a');
        assertTrue(MainCanvas.messageBox.visible);
        for (int i = 0; i < 5 && MainCanvas.messageBox.selectedIndex != 1; i++) {
            StandIn.press(-2);
        }
        StandIn.pressOn(-5);
        assertSame(MainCanvas.hud, MainCanvas.overlay);
        StandIn.type(name);
        assertEquals(name, MainCanvas.hud.box.getText());
        StandIn.pressOn(-5);
    }

    @Test(timeout = 60000)
    public void aFindsAndFollowsAPlayerByNameAndRefusesAShortName() throws Exception {
        closePopups();
        // the search cycles through what lies in front of the player: it turns down, to the idle player below the start
        GameScreen2 game = MainCanvas.gameScreen;
        for (int i = 0; i < 5 && game.player.direction != 0; i++) {
            StandIn.press(56);
        }
        for (int i = 0; i < 30 && !(game.target instanceof Npc); i++) {
            Thread.sleep(100);
        }
        search("Idl");
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        assertFalse(PageLoader.loading);
        StandIn.pressOn(-6);

        StandIn.requests().removeAllElements();
        search("Idler");
        assertTrue(PageLoader.loading);
        assertEquals("idler", PageLoader.searchKey);
        // the loop cycles the targets until the named one, then buffs it: -1 [84], then 6 [s its id][b action]
        DataInputStream buff = StandIn.request(6);
        assertNotNull("no 6 went out", buff);
        assertEquals("Idler", game.target.toString2());
        assertEquals(game.target.id, buff.readShort());
        assertEquals(84, StandIn.request(-1).readByte());
        // a second search while the first runs keeps the one loop
        search("Idler");
        Thread[] threads = new Thread[Thread.activeCount() + 10];
        int loops = 0;
        for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
            if (threads[i] instanceof PageLoader) {
                loops++;
            }
        }
        assertEquals(1, loops);
        // `*` stops it (and opens the chat line, which the left soft key closes)
        StandIn.press('*');
        assertFalse(PageLoader.loading);
        StandIn.press(-6);
    }

    @Test(timeout = 60000)
    public void gAndFSendTheirRunsOfMenuChoices() throws Exception {
        closePopups();
        StandIn.requests().removeAllElements();
        StandIn.press('g');
        // ten pairs -30 [s -6][b 0][b 0], [s -6][b 1][b i]; the stand-in answers each with a prompt
        for (int i = 0; i < 40 && StandIn.count(-30) < 20; i++) {
            Thread.sleep(100);
        }
        assertEquals(20, StandIn.count(-30));
        DataInputStream last = StandIn.request(-30);
        assertEquals(-6, last.readShort());
        assertEquals(1, last.readByte());
        assertEquals(9, last.readByte());
        closePopups();

        StandIn.requests().removeAllElements();
        StandIn.press('f');
        for (int i = 0; i < 40 && StandIn.count(-30) < 18; i++) {
            Thread.sleep(100);
        }
        assertEquals(18, StandIn.count(-30));
        last = StandIn.request(-30);
        assertEquals(-13, last.readShort());
        assertEquals(4, last.readByte());
        assertEquals(3, last.readByte());
    }

    /** The right soft key says no to the server's prompts once they have all come. */
    private static void closePopups() throws InterruptedException {
        for (int i = 0; i < 10 && MainCanvas.overlay != null; i++) {
            Thread.sleep(300);
            StandIn.press(-7);
        }
        assertEquals(null, MainCanvas.overlay);
    }
}
