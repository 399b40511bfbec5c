package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The first user flow, by keys from the program's start, against the stand-in server of stubs/server on loopback:
 * server list, a wrong password, log in, create a character, enter the world with its map, walk, log out.
 */
public class NetworkFlowTest {

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    @Test(timeout = 120000)
    public void logsInCreatesACharacterAndEntersTheWorld() throws Exception {
        StandIn.press(-5);
        StandIn.waitFor(LoginScreen.class);
        StandIn.logIn("tester", "secret");
        // a new account: the character list, empty; FIRE opens the create screen
        StandIn.waitFor(ItemSelectScreen.class);
        StandIn.press(-5);
        StandIn.waitFor(OptionsScreen2.class);
        ((OptionsScreen2) MainCanvas.currentScreen).cursor.setText("Heroo");
        StandIn.press(-5);
        StandIn.waitFor(ItemSelectScreen.class);

        // back to the login: a wrong password shows the server's text
        StandIn.press(-7);
        StandIn.waitFor(LoginScreen.class);
        StandIn.logIn("tester", "wrong");
        for (int i = 0; i < 50 && MainCanvas.overlay == null; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        assertEquals("wrong password", SunHud.lastMessage);
        StandIn.press(-6);

        // the right one: the list holds the new character; choosing it enters the world
        StandIn.logIn("tester", "secret");
        StandIn.waitFor(ItemSelectScreen.class);
        StandIn.press(-5);
        StandIn.waitFor(GameScreen2.class);
        GameScreen player = MainCanvas.gameScreen.player;
        assertEquals("Heroo", player.name);
        for (int i = 0; i < 50 && LevelMap.mapWidth != 20; i++) {
            Thread.sleep(100);
        }
        assertEquals(20, LevelMap.mapWidth);
        assertNotNull(LevelMap.mapImage);

        // the 6 key walks right
        // (a key released before the busy frame loop has seen it is pressed again)
        int x = player.posX;
        for (int i = 0; i < 5 && player.posX == x; i++) {
            StandIn.press(54);
            Thread.sleep(500);
        }
        assertTrue(player.posX > x);

        // the game menu's row 5 logs out to the server list, which keeps its entry; FIRE opens the login again
        StandIn.press(-6);
        StandIn.waitFor(MenuScreen.class);
        for (int i = 0; i < 5; i++) {
            StandIn.press(-2);
        }
        assertEquals(5, MenuScreen.getInstance().selectedRow);
        StandIn.press(-6);
        StandIn.waitFor(ItemListScreen2.class);
        assertFalse(NetworkClient.getInstance().connected);
        assertEquals(1, ItemListScreen2.labels.length);
        StandIn.press(-5);
        StandIn.waitFor(LoginScreen.class);
    }
}
