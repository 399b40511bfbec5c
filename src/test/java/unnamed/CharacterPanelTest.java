package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

/**
 * Opens the character panel from the main menu on a filled bag, moves to an item and uses it
 * through the panel's command menu; then the refusals for a full bag and an unusable item.
 */
public class CharacterPanelTest {

    private static Vector sent() throws Exception {
        Field queue = MessageSender.class.getDeclaredField("queue");
        queue.setAccessible(true);
        return (Vector) queue.get(NetworkClient.getSendQueue(PacketSender.getInstance().connection));
    }

    @Test
    public void bagItemIsUsedAndFullBagOrUnusableItemIsRefused() throws Exception {
        if (MainCanvas.gameScreen == null) {
            MainCanvas.gameScreen = new GameScreen2();
        }
        GameScreen player = MainCanvas.gameScreen.player;
        player.bagLevel = 1;
        Vector bag = new Vector();
        for (int i = 0; i < 2; ++i) {
            Item2 item = new Item2();
            item.power = (short) (100 + i);
            bag.addElement(item);
        }
        player.restoreState(0L, player.statCounts, bag, null, 1);
        GameScreen.tiles = new Drop[20];
        GameScreen.tiles[14] = new Drop();
        GameScreen.tiles[14].count = 1;

        MenuScreen.switchTo(0);
        MenuScreen7 panel = MenuScreen7.getInstance();
        assertSame(panel, MainCanvas.currentScreen);
        assertEquals(0, MenuScreen7.currentData[MenuScreen7.stateIndex]);

        MainCanvas.keysPressed[6] = true;
        panel.onUpdate();
        assertEquals(1, panel.selected);

        sent().removeAllElements();
        panel.leftButton.action.run2();
        MainCanvas.messageBox.selectedIndex = 0;
        MainCanvas.messageBox.leftButton.action.run2();
        ByteStreamHolder packet = (ByteStreamHolder) sent().elementAt(0);
        assertEquals(-52, packet.type);
        DataInputStream body = new ByteStreamHolder(packet.type, packet.toBytes()).getDataIn();
        assertEquals(11, body.readByte());
        assertEquals(101, body.readShort());

        // the bag holds 42 per level: two items and a potion stack plus 40 more fill it
        for (int i = 0; i < 40; ++i) {
            bag.addElement(new Item2());
        }
        sent().removeAllElements();
        panel.tipText = null;
        new ItemActivator(panel, -1).run2();
        assertNotNull(panel.tipText);
        assertEquals(0, sent().size());

        // an unusable potion: the panel's third cell, fired, is refused with a message
        for (int i = 0; i < 40; ++i) {
            bag.removeElementAt(2);
        }
        ((GameScreen) player).restricted = true;
        panel.refresh();
        MainCanvas.messageBox.visible = false;
        MainCanvas.overlay = null;
        MainCanvas.keysPressed[6] = true;
        panel.onUpdate();
        assertEquals(2, panel.selected);
        panel.centerButton.action.run2();
        assertTrue(MainCanvas.overlay == MainCanvas.popup || SunHud.messagesSuppressed);
        assertEquals(0, sent().size());
    }
}
