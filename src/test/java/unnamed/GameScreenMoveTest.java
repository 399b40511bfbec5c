package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's world screen (MainCanvas.gameScreen) on a small map loaded by LevelMap.loadLevel:
 * the player walks one tile per move key and is refused by a blocked tile, a tap finds the path to a free tile,
 * and a floating label is drawn.
 */
public class GameScreenMoveTest {

    /** Tile value 1 is a wall: LevelMap copies tileIndex[1] into tileFlags, and flag 2 blocks. */
    private static final int WALL = 1;

    @BeforeClass
    public static void start() throws Exception {
        StartTest.startOnce();
    }

    /** 5 x 3 tiles in LevelMap's format; column 3 is a wall from top to bottom. */
    private static byte[] smallMap() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(5);
        out.write(3);
        for (int i = 0; i < 15; i++) {
            out.write(i % 5 == 3 ? WALL : 0);
        }
        out.write(0xff); // no overlay blocks
        out.write(0xff); // no single overlay tiles
        out.write(0xff); // no spawn points
        out.write(0);    // no overlay layer
        out.write(0);    // no gate cells
        out.write(0);    // no monsters
        return out.toByteArray();
    }

    /** The player at the centre of a tile, identified as the server's player message (13) does. */
    private static GameScreen playerAt(int tileX, int tileY) {
        // the tile sheet and its flags are client resources with hidden names
        GameAssets.frameImage = Image.createImage(1, 2); // one pixel per tile value, in rows
        LevelMap.tileIndex = new int[] {0, 2};
        LevelMap.loadLevel(1, smallMap());
        GameScreen player = MainCanvas.gameScreen.player;
        player.id = 7;
        player.code = player.unitId = player.id;
        player.posX = player.destX = (short) ((tileX << 4) + 8);
        player.posY = player.destY = (short) ((tileY << 4) + 8);
        return player;
    }

    /** RIGHT held on the canvas for one move step of the world screen, then a few frames of the player's walk. */
    private static void pressRight(GameScreen player) {
        MainCanvas.instance.KeyPressed(-4);
        try {
            MainCanvas.gameScreen.resumeAction();
        } finally {
            MainCanvas.instance.KeyReleased(-4);
        }
        for (int i = 0; i < 20; i++) {
            player.updatePhysics();
        }
    }

    @Test(timeout = 60000)
    public void moveKeyWalksOneTile() {
        GameScreen player = playerAt(1, 1);
        assertEquals(5, LevelMap.mapWidth);

        pressRight(player);

        assertEquals(2 * 16 + 8, player.posX);
        assertEquals(16 + 8, player.posY);
    }

    @Test(timeout = 60000)
    public void blockedTileRefusesTheMove() {
        GameScreen player = playerAt(2, 1);
        assertTrue(LevelMap.isBlocked(3 * 16 + 8, 16 + 8, 2));

        pressRight(player);

        assertEquals(2 * 16 + 8, player.destX);
        assertEquals(2 * 16 + 8, player.posX);
        assertEquals(16 + 8, player.posY);
    }

    /** A tap on a free tile of the map (before any walk placed the walk cursor) finds the path there. */
    @Test(timeout = 60000)
    public void tapOnAFreeTileFindsThePath() {
        GameScreen player = playerAt(0, 1);
        BufferAllocator.allocateBuffers(); // the search grid, as the world's intro makes it
        MainCanvas.gameScreen.target = null;
        player.path = null;
        // again if the frame loop cleared the release before the world screen read it
        for (int i = 0; i < 5 && player.path == null; i++) {
            MainCanvas.instance.pointerReleased(2 * 16 + 8, 16 + 8);
            MainCanvas.gameScreen.handleTouch();
        }

        assertTrue(player.path != null);
    }

    /** A floating label (a hit's damage) is drawn by the world screen's paint. */
    @Test(timeout = 60000)
    public void aFloatingLabelIsDrawn() {
        playerAt(0, 1);
        int[] before = paintedRow(MainCanvas.centerY + 4);
        MainCanvas.gameScreen.addFloatingLabel("-888", 0, MainCanvas.centerX, MainCanvas.centerY, 0, -1);
        int[] after = paintedRow(MainCanvas.centerY + 4);

        assertTrue(!java.util.Arrays.equals(before, after));
    }

    /** A row of pixels of the world screen, from the screen's centre rightwards, painted into an image. */
    private static int[] paintedRow(int y) {
        Image image = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
        MainCanvas.gameScreen.paint(image.getGraphics());
        int[] row = new int[40];
        image.getRGB(row, 0, 40, MainCanvas.centerX, y, 40, 1);
        return row;
    }
}
