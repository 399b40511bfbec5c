package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The auto-play settings (game menu 1, entry 6: Config3) by keys from the program's start, next to the stand-in's
 * monsters: a threshold over 100 is refused; the first mode lets the game loop attack what comes in front.
 */
public class AutoPlaySettingsTest {

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
        StandIn.requests().removeAllElements();
        StandIn.enterWorld("auto", "Autoer");
    }

    @AfterClass
    public static void stop() throws Exception {
        GameScreen2.autoFire = false;
        StandIn.stop();
    }

    @Test(timeout = 60000)
    public void over100IsRefusedAndTheLoopAttacksByItself() throws Exception {
        // right along the start row, then down to just above the monsters' row (far monsters leave the world)
        GameScreen player = MainCanvas.gameScreen.player;
        for (int i = 0; i < 20 && player.posX < 164; i++) {
            StandIn.hold(54, 100);
        }
        for (int i = 0; i < 20 && player.posY < 196; i++) {
            StandIn.hold(56, 100);
        }
        StandIn.gameMenu(1, 6);
        StandIn.waitFor(Config3.class);
        Config3 settings = (Config3) MainCanvas.currentScreen;
        // the third column (RIGHT twice), its second option (DOWN twice), FIRE: the loop may attack
        StandIn.press(-4);
        StandIn.press(-4);
        StandIn.press(-2);
        StandIn.press(-2);
        StandIn.press(-5);
        assertTrue(settings.optionB);
        // back (UP, LEFT twice) to the first column; DOWN to the HP threshold, BACKSPACE it empty, 150, FIRE: refused
        StandIn.press(-1);
        StandIn.press(-1);
        StandIn.press(-3);
        StandIn.press(-3);
        StandIn.press(-2);
        Field field = Config3.class.getDeclaredField("widthField");
        field.setAccessible(true);
        InputField hp = (InputField) field.get(settings);
        assertTrue(hp.focused);
        for (int i = 0; i < 3; i++) {
            StandIn.press(-8);
        }
        StandIn.type("150");
        assertEquals("150", hp.getText());
        StandIn.pressOn(-5);
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        assertFalse(MainCanvas.messageBox.visible);
        StandIn.pressOn(-6);

        // 50 is taken: FIRE offers the modes; the first switches the auto attack on
        for (int i = 0; i < 3; i++) {
            StandIn.press(-8);
        }
        StandIn.type("50");
        StandIn.pressOn(-5);
        assertTrue(MainCanvas.messageBox.visible);
        StandIn.requests().removeAllElements();
        StandIn.pressOn(-5);
        assertTrue(GameScreen2.autoFire);
        assertSame(MainCanvas.gameScreen, MainCanvas.currentScreen);
        // no key pressed: the game loop targets a monster once one (they wander) comes in front and attacks it (9 [s id][b skill])
        DataInputStream attack = null;
        for (int i = 0; i < 10 && attack == null; i++) {
            attack = StandIn.request(9);
        }
        GameScreen2.autoFire = false;
        assertNotNull("no 9 went out", attack);
        assertTrue(attack.readShort() >= 2000);
    }
}
