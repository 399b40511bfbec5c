package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The auto-farm bot's loop (AutoPlayer3 starts AutoFeeder, BotThread, AttackThread) acting on a
// small world: an open 20x20 map with the player at tile (5, 5) and nothing to target.
public class AutoPlayerTest {

    private GameScreen player;

    @Before
    public void world() {
        MainCanvas.gameScreen = new GameScreen2();
        MainCanvas.currentScreen = MainCanvas.gameScreen;
        LevelMap.currentLevel = 5;
        LevelMap.mapWidth = 20;
        LevelMap.mapHeight = 20;
        LevelMap.tileFlags = new int[20 * 20];
        player = MainCanvas.gameScreen.player;
        player.posX = 5 * 16;
        player.posY = 5 * 16;
        MainCanvas.gameScreen.target = null;
    }

    @After
    public void stop() {
        AutoPlayer3.running = false;
    }

    private static void runFor(Runnable part, long millis) throws InterruptedException {
        AutoPlayer3.running = true;
        Thread thread = new Thread(part);
        thread.start();
        Thread.sleep(millis);
        AutoPlayer3.running = false;
        thread.join(2000L);
    }

    @Test
    public void lowHpUsesPotionFromTheBag() throws Exception {
        player.maxHp = 100;
        player.hp = 10;
        player.statCounts[4] = 3;
        runFor(new AutoFeeder(), 1000L);
        assertTrue(player.statCounts[4] < 3);
    }

    @Test
    public void noTargetInRangeWalks() throws Exception {
        runFor(new BotThread(), 1300L);
        assertTrue(player.posX != 5 * 16 || player.posY != 5 * 16);
    }
}
