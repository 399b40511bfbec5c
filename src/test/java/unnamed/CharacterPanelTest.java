package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The character panel (MenuScreen7) run by the program's frame loop on a filled bag: keys move to an
 * item and use it through the panel's command menu; then the refusals for a full bag and an unusable potion.
 */
public class CharacterPanelTest {

    @BeforeClass
    public static void start() throws Exception {
        StartTest.startOnce();
    }

    /** The packets waiting in the (unconnected) client's send queue. */
    private static Vector sent() throws Exception {
        Field queue = MessageSender.class.getDeclaredField("queue");
        queue.setAccessible(true);
        return (Vector) queue.get(NetworkClient.getSendQueue(PacketSender.getInstance().connection));
    }

    @Test(timeout = 60000)
    public void bagItemIsUsedAndFullBagOrUnusableItemIsRefused() throws Exception {
        GameScreen player = MainCanvas.gameScreen.player;
        player.bagLevel = 1;
        player.maxHp = player.maxEnergy = 1; // as the server's player message (13) sets them: the HUD divides by them
        Vector bag = new Vector();
        for (int i = 0; i < 2; ++i) {
            Item2 item = new Item2();
            item.power = (short) (100 + i);
            bag.addElement(item);
        }
        MainCanvas.gameScreen.update(0L, player.statCounts, bag, null, 1);
        GameScreen.tiles = new Drop[20];
        GameScreen.tiles[14] = new Drop(); // a stack of item 14 (ItemUser: 14..18 are potions)
        player.statCounts = new int[20];
        player.statCounts[14] = 1;

        MenuScreen.switchTo(0);
        MenuScreen7 panel = MenuScreen7.getInstance();
        assertSame(panel, MainCanvas.currentScreen);
        assertEquals(0, MenuScreen7.currentData[MenuScreen7.stateIndex]);

        StandIn.press(-4); // RIGHT
        assertEquals(1, panel.selected);
        sent().removeAllElements();
        StandIn.press(-6); // left soft key: the item's commands
        assertTrue(MainCanvas.messageBox.visible);
        StandIn.press(-5); // FIRE: the first command, use
        ByteStreamHolder packet = (ByteStreamHolder) sent().elementAt(0);
        assertEquals(-52, packet.type);
        DataInputStream body = new ByteStreamHolder(packet.type, packet.toBytes()).getDataIn();
        assertEquals(11, body.readByte());
        assertEquals(101, body.readShort());

        // the bag holds 42 per level: two items plus 40 more fill it
        for (int i = 0; i < 40; ++i) {
            bag.addElement(new Item2());
        }
        sent().removeAllElements();
        panel.tipText = null;
        new ItemActivator(panel, -1).run2();
        assertNotNull(panel.tipText);
        assertEquals(0, sent().size());

        // potions can't be used while GameScreen2.restricted is set (ItemUser): the third cell, fired, is refused
        for (int i = 0; i < 40; ++i) {
            bag.removeElementAt(2);
        }
        GameScreen2.restricted = true;
        panel.refresh();
        StandIn.press(-4); // RIGHT
        assertEquals(2, panel.selected);
        StandIn.press(-5); // FIRE
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        assertEquals(0, sent().size());
    }
}
