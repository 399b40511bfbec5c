package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Drives the world screen through its own code: a player placed on a small map (loaded by
 * LevelMap.loadLevel) walks one tile per move key and is refused by a blocked tile.
 */
public class GameScreenMoveTest {

    /** Tile value 1 is a wall: LevelMap copies tileIndex[1] into tileFlags, and flag 2 blocks. */
    private static final int WALL = 1;

    @BeforeClass
    public static void startEmulatedDevice() {
        final J2SEDevice device = new J2SEDevice();
        final J2SEDeviceDisplay display = new J2SEDeviceDisplay(null);
        final J2SEInputMethod input = new J2SEInputMethod();
        final J2SEFontManager fonts = new J2SEFontManager();
        device.init(new EmulatorContext() {
            public DisplayComponent getDisplayComponent() {
                return null;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return display;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public InputStream getResourceAsStream(String name) {
                return GameScreenMoveTest.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        });
        DeviceFactory.setDevice(device);
    }

    /** 5 x 3 tiles in LevelMap's format; column 3 is a wall from top to bottom. */
    private static byte[] smallMap() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(5);
        out.write(3);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 5; col++) {
                out.write(col == 3 ? WALL : 0);
            }
        }
        out.write(0xff); // no overlay blocks
        out.write(0xff); // no single overlay tiles
        out.write(0xff); // no spawn points
        out.write(0);    // no overlay layer
        out.write(0);    // no gate cells
        out.write(0);    // no monsters
        return out.toByteArray();
    }

    private static GameScreen2 worldWithPlayerAt(int tileX, int tileY) {
        new MainCanvas();
        GameAssets.frameImage = Image.createImage(2, 1);
        LevelMap.tileIndex = new int[] {0, 2};
        MainCanvas.gameScreen = new GameScreen2();
        LevelMap.loadLevel(1, smallMap());
        GameScreen player = MainCanvas.gameScreen.player;
        player.posX = player.destX = (short) ((tileX << 4) + 8);
        player.posY = player.destY = (short) ((tileY << 4) + 8);
        return MainCanvas.gameScreen;
    }

    private static void pressRight(GameScreen2 screen) {
        MainCanvas.keysHeld[6] = true;
        try {
            screen.resumeAction();
        } finally {
            MainCanvas.keysHeld[6] = false;
        }
    }

    @Test
    public void moveKeyWalksOneTile() {
        GameScreen2 screen = worldWithPlayerAt(1, 1);
        assertEquals(5, LevelMap.mapWidth);
        assertFalse(LevelMap.isBlocked(2 * 16 + 8, 16 + 8, 2));

        pressRight(screen);

        assertEquals(2 * 16 + 8, screen.player.destX);
        assertEquals(16 + 8, screen.player.destY);
    }

    @Test
    public void blockedTileRefusesTheMove() {
        GameScreen2 screen = worldWithPlayerAt(2, 1);
        assertTrue(LevelMap.isBlocked(3 * 16 + 8, 16 + 8, 2));

        pressRight(screen);

        assertEquals(2 * 16 + 8, screen.player.destX);
        assertEquals(2 * 16 + 8, screen.player.posX);
        assertEquals(16 + 8, screen.player.destY);
    }
}
