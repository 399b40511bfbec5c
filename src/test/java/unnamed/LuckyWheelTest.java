package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The lucky wheel: the server's wheel list (22 kind 0) opens the list, FIRE opens the wheel, FIRE spins it
 * (87 to the stand-in), and the server's prizes (22 kind 1) set it turning; the prize's gold comes with 97.
 */
public class LuckyWheelTest {

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    @Test(timeout = 120000)
    public void aSpinAnsweredWithPrizesTurnsTheWheel() throws Exception {
        StandIn.enterWorld("wheel", "Spinner");
        ByteStreamHolder list = new ByteStreamHolder((byte) 22);
        list.getDataOut().writeByte(0);
        list.getDataOut().writeByte(0);
        list.getDataOut().writeByte(1);
        list.getDataOut().writeByte(4);
        list.getDataOut().writeShort(0);
        list.getDataOut().writeUTF("wheel");
        list.getDataOut().writeByte(0);
        list.getDataOut().writeByte(1);
        new PacketDispatcher().handlePacket(new ByteStreamHolder(list.type, list.toBytes()));
        StandIn.waitFor(ItemGridScreen.class);
        StandIn.press(-5);
        StandIn.waitFor(SettingsMenu.class);
        StandIn.press(-5);

        SettingsMenu wheel = SettingsMenu.getInstance();
        for (int i = 0; i < 50 && SettingsMenu.prizes == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull("no prizes", SettingsMenu.prizes);
        Thread.sleep(300);
        assertTrue("the wheel stands still", wheel.centerButton != wheel.idleButton);
        // the prize's gold as the stand-in counts it (97)
        GameScreen player = MainCanvas.gameScreen.player;
        for (int i = 0; i < 30 && player.gold != 100 + 10 * (SettingsMenu.prizes[0] + 1); i++) {
            Thread.sleep(100);
        }
        assertEquals(100 + 10 * (SettingsMenu.prizes[0] + 1), player.gold);
    }
}
