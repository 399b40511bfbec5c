package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// The auto-farm bot's helpers (AutoPlayer3.run starts AutoFeeder and BotThread among others) acting on the
// program's world screen: an open 20x20 map with the player at tile (5, 5) and nothing to target.
public class AutoPlayerTest {

    private GameScreen player;

    @BeforeClass
    public static void start() throws Exception {
        StartTest.startOnce();
    }

    @Before
    public void world() throws Exception {
        LevelMap.currentLevel = 5;
        LevelMap.mapWidth = 20;
        LevelMap.mapHeight = 20;
        LevelMap.tileFlags = new int[20 * 20];
        player = MainCanvas.gameScreen.player;
        player.posX = 5 * 16;
        player.posY = 5 * 16;
        player.energy = player.maxEnergy = 1;
        MainCanvas.gameScreen.target = null;
        // the bot works on the world screen (AutoPlayer3.run2 makes it current too)
        MainCanvas.currentScreen = MainCanvas.gameScreen;
    }

    @After
    public void stop() {
        AutoPlayer3.running = false;
        AutoPlayer3.overlayEnabled = false;
    }

    private static void runFor(Runnable part, long millis) throws InterruptedException {
        AutoPlayer3.running = true;
        Thread thread = new Thread(part);
        thread.start();
        Thread.sleep(millis);
        AutoPlayer3.running = false;
        thread.join(2000L);
    }

    @Test(timeout = 60000)
    public void lowHpUsesPotionFromTheBag() throws Exception {
        // the potion counts as the server sends them (restoreState, mode 0): the feeder reads ids up to 96,
        // a new unit's table has only BattleUnit.framesPerSheet (25) entries
        MainCanvas.gameScreen.update(0L, new int[128], null, null, 0);
        // the item table (how long a use runs) is client data that is never loaded here
        GameScreen.tiles = new Drop[128];
        GameScreen.tiles[4] = new Drop();
        player.maxHp = 100;
        player.hp = 10;
        player.statCounts[4] = 3;
        runFor(new AutoFeeder(), 1000L);
        assertTrue(player.statCounts[4] < 3);
    }

    @Test(timeout = 60000)
    public void noTargetInRangeWalks() throws Exception {
        runFor(new BotThread(), 1300L);
        assertTrue(player.posX != 5 * 16 || player.posY != 5 * 16);
    }

    @Test(timeout = 60000)
    public void theBotWalksBackToASavedSpotOffTheTileCorners() throws Exception {
        // saved where the player stood, mid-tile, four tiles below: the bot steps down to it
        AutoPlayer3.overlayEnabled = true;
        AutoPlayer3.overlayPosition = new short[]{5, 5 * 16 + 8, 9 * 16 + 8};
        runFor(new BotThread(), 2300L);
        assertTrue(player.posY > 5 * 16);
    }
}
