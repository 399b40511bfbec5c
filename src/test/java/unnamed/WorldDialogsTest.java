package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * In the world against the stand-in, by keys: through the gate to the town and back, the town's two quests,
 * the auto potion after a monster's hits, "no" on a paid service, back from the lucky box, the value list.
 */
public class WorldDialogsTest {

    private static GameScreen2 game;

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
        StandIn.enterWorld("rounds", "Rounder");
        game = MainCanvas.gameScreen;
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    /** The client's send queue, held: what the keys send stays in it until it is let go. */
    private static void hold() {
        NetworkClient.getInstance().running = false;
    }

    private static void letGo() {
        NetworkClient.getInstance().running = true;
    }

    /** The first request of an id waiting in the held queue, or null; the notice that a map's load ended (12 with
     *  -500, which may go out late) is not the gate's request. */
    private static DataInputStream queued(int id) throws Exception {
        Field f = MessageSender.class.getDeclaredField("queue");
        f.setAccessible(true);
        Vector queue = (Vector) f.get(NetworkClient.getSendQueue(PacketSender.getInstance().connection));
        for (int k = 0; k < queue.size(); k++) {
            ByteStreamHolder p = (ByteStreamHolder) queue.elementAt(k);
            if (p.type == id && (id != 12 || new ByteStreamHolder(p.type, p.toBytes()).getDataIn().readShort() != -500)) {
                return new ByteStreamHolder(p.type, p.toBytes()).getDataIn();
            }
        }
        return null;
    }

    /** A server message handled as the client's reader does: what fails in it is printed and the reader goes on. */
    private static void fromServer(ByteStreamHolder message) {
        try {
            new PacketDispatcher().handlePacket(new ByteStreamHolder(message.type, message.toBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The map NPC of a type (the map data's NPCs are Monster2, object kind 2). */
    private static Monster2 npc(int type) {
        for (int i = 0; i < game.sprites.size(); i++) {
            Object o = game.sprites.elementAt(i);
            if (o instanceof Monster2 && ((Monster2) o).kind == type) {
                return (Monster2) o;
            }
        }
        throw new AssertionError("no NPC of type " + type);
    }

    /** The player placed at x, y facing up, the target searched anew: the map NPC of a type in front. */
    private static void facing(int type, int x, int y) throws InterruptedException {
        Monster2 npc = npc(type);
        GameScreen player = game.player;
        player.posX = player.destX = (short) x;
        player.posY = player.destY = (short) y;
        player.direction = 1;
        game.target = null;
        for (int i = 0; i < 50 && game.target != npc; i++) {
            Thread.sleep(100);
        }
        assertSame(npc, game.target);
    }

    /** FIRE on the target until its menu (or its prompt) shows; a key released before the busy frame loop has seen
     *  it is pressed again (here and below). */
    private static void talk() throws InterruptedException {
        for (int i = 0; i < 5 && !MainCanvas.messageBox.visible && MainCanvas.overlay == null; i++) {
            StandIn.press(-5);
            for (int j = 0; j < 20 && !MainCanvas.messageBox.visible && MainCanvas.overlay == null; j++) {
                Thread.sleep(100);
            }
        }
    }

    /** Three tiles left of the map's gate (tile 18, 10), RIGHT held into it: the gate's request (12 [map][x][y]),
     *  and its map entered. */
    private static void throughTheGate(int map) throws Exception {
        DataInputStream request = null;
        for (int attempt = 0; attempt < 3 && request == null; attempt++) {
            GameScreen player = game.player;
            player.posX = player.destX = 15 * 16 + 8;
            player.posY = player.destY = 10 * 16 + 8;
            hold();
            MainCanvas.instance.KeyPressed(54);
            for (int i = 0; i < 50 && (request = queued(12)) == null; i++) {
                Thread.sleep(100);
            }
            MainCanvas.instance.KeyReleased(54);
            letGo();
        }
        assertNotNull("no gate request", request);
        assertEquals(map, request.readShort());
        for (int i = 0; i < 100 && LevelMap.currentLevel != map; i++) {
            Thread.sleep(100);
        }
        assertEquals(map, LevelMap.currentLevel);
        StandIn.waitFor(GameScreen2.class);
    }

    private static void onMap(int map) throws Exception {
        if (LevelMap.currentLevel != map) {
            throughTheGate(map);
        }
    }

    @Test(timeout = 120000)
    public void theGateLeadsToTheTownAndBack() throws Exception {
        onMap(1);
        throughTheGate(23);
        throughTheGate(1);
    }

    @Test(timeout = 120000)
    public void theTownsQuestsAreSteppedThrough() throws Exception {
        onMap(23);
        for (int i = 0; i < 50 && GameScreen2.centerEntry == null; i++) {
            Thread.sleep(100);
        }
        // below the town's NPC (type 10): its menu offers the two quests under way, then talk; each says its text
        facing(10, 152, 120);
        talk();
        assertEquals(3, MainCanvas.messageBox.items.size());
        for (int i = 0; i < 5 && GameScreen2.dialogBox != GameScreen2.leftEntry; i++) {
            StandIn.press(-5);
            Thread.sleep(500);
        }
        assertSame(GameScreen2.leftEntry, GameScreen2.dialogBox);
        assertEquals(GameScreen2.leftEntry.closingLabel, SunHud.pendingMessage);

        talk();
        for (int i = 0; i < 5 && MainCanvas.messageBox.selectedIndex != 1; i++) {
            StandIn.press(-2);
        }
        for (int i = 0; i < 5 && GameScreen2.dialogBox != GameScreen2.centerEntry; i++) {
            StandIn.press(-5);
            Thread.sleep(500);
        }
        assertSame(GameScreen2.centerEntry, GameScreen2.dialogBox);
        assertEquals(GameScreen2.centerEntry.closingLabel, SunHud.pendingMessage);
        assertFalse(MainCanvas.messageBox.visible);
    }

    /** 64 [monster][player][damage][hp left], a monster's hit as the stand-in sends it. */
    private static ByteStreamHolder hit(Wanderer monster, int hpLeft) throws Exception {
        ByteStreamHolder hit = new ByteStreamHolder((byte) 64);
        hit.getDataOut().writeShort(monster.id);
        hit.getDataOut().writeShort(game.player.id);
        hit.getDataOut().writeInt(25);
        hit.getDataOut().writeInt(hpLeft);
        return hit;
    }

    @Test(timeout = 120000)
    public void autoPotionFiresAfterHits() throws Exception {
        // the auto-play settings as their screen leaves them with the potions on (threshold 75% hp)
        MainCanvas.sessionData.optionA = true;
        GameScreen2.autoSkill = true;
        GameScreen player = game.player;
        try {
            Wanderer monster = null;
            // the map's first monster, announced again beside the player as the stand-in does (4): the client drops a
            // monster out of the player's view (GameScreen2.updatePhysics), and on a loaded machine they were once gone
            ByteStreamHolder announce = new ByteStreamHolder((byte) 4);
            announce.getDataOut().writeByte(1);
            announce.getDataOut().writeShort(10);
            announce.getDataOut().writeShort(2000);
            announce.getDataOut().writeShort(player.posX);
            announce.getDataOut().writeShort(player.posY + 32);
            announce.getDataOut().writeByte(0);
            announce.getDataOut().writeInt(100);
            announce.getDataOut().writeByte(0);
            announce.getDataOut().writeByte(-1);
            announce.getDataOut().writeBoolean(true);
            fromServer(announce);
            for (int t = 0; t < 100 && monster == null; t++) {
                for (int i = 0; i < game.sprites.size() && monster == null; i++) {
                    if (game.sprites.elementAt(i) instanceof Wanderer) {
                        monster = (Wanderer) game.sprites.elementAt(i);
                    }
                }
                Thread.sleep(100);
            }
            int potions = player.statCounts[4];
            hold();
            // at 75% no potion yet; at 50% the health potion (quick slot 9) is used: -1 [item]
            fromServer(hit(monster, 75));
            Thread.sleep(1500);
            assertNull(queued(-1));
            fromServer(hit(monster, 50));
            assertEquals(50, player.hp);
            DataInputStream use = null;
            for (int i = 0; i < 30 && (use = queued(-1)) == null; i++) {
                Thread.sleep(100);
            }
            letGo();
            assertNotNull("no potion used", use);
            assertEquals(4, use.readByte());
            assertEquals(potions - 1, player.statCounts[4]);
            // the server's answer (52): the hp the potion gave
            for (int i = 0; i < 30 && player.hp == 50; i++) {
                Thread.sleep(100);
            }
            assertEquals(100, player.hp);
        } finally {
            letGo();
            GameScreen2.autoSkill = false;
        }
    }

    @Test(timeout = 120000)
    public void noOnAPaidServiceReturnsToTheGame() throws Exception {
        onMap(1);
        // below the crafting NPC (type 2): its menu's ninth entry, the paid services; their third asks the cost
        facing(2, 200, 88);
        talk();
        for (int i = 0; i < 20 && MainCanvas.messageBox.selectedIndex != 8; i++) {
            StandIn.press(-2);
        }
        for (int i = 0; i < 5 && MainCanvas.messageBox.items.size() != 3; i++) {
            StandIn.press(-5);
            Thread.sleep(300);
        }
        for (int i = 0; i < 10 && MainCanvas.messageBox.selectedIndex != 2; i++) {
            StandIn.press(-2);
        }
        for (int i = 0; i < 5 && MainCanvas.overlay != MainCanvas.popup; i++) {
            StandIn.press(-5);
            Thread.sleep(300);
        }
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        for (int i = 0; i < 5 && MainCanvas.overlay == MainCanvas.popup; i++) {
            StandIn.press(-7); // no
            Thread.sleep(300);
        }
        assertNull(MainCanvas.overlay);
        assertNotNull(MainCanvas.messageBox);
        // the frame loop goes on: FIRE on the NPC opens its menu again
        talk();
        assertTrue(MainCanvas.messageBox.visible);
        MainCanvas.messageBox.visible = false;
    }

    @Test(timeout = 120000)
    public void backFromTheLuckyBoxToTheWorld() throws Exception {
        // the lucky box of five (91) over the world; FIRE picks a box (they move, then FIRE opens the menu on it),
        // whose back entry (the right soft key) leaves
        ByteStreamHolder box = new ByteStreamHolder((byte) 91);
        box.getDataOut().writeByte(5);
        box.getDataOut().writeByte(1);
        box.getDataOut().writeUTF("box");
        fromServer(box);
        StandIn.waitFor(SlotScreen.class);
        SlotScreen slots = SlotScreen.getInstance();
        for (int i = 0; i < 5 && slots.centerButton == slots.primaryButton; i++) {
            StandIn.press(-5);
            Thread.sleep(300);
        }
        for (int i = 0; i < 50 && slots.centerButton == null; i++) {
            Thread.sleep(100);
        }
        for (int i = 0; i < 5 && MainCanvas.overlay != MainCanvas.popup; i++) {
            StandIn.press(-5);
            Thread.sleep(300);
        }
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        for (int i = 0; i < 5 && MainCanvas.currentScreen != game; i++) {
            StandIn.press(-7);
            Thread.sleep(300);
        }
        assertSame(game, MainCanvas.currentScreen);
        assertNull(MainCanvas.overlay);
    }

    @Test(timeout = 120000)
    public void theValueListIsEditedAndSaved() throws Exception {
        onMap(1);
        // the map NPC (type 10) asks the server (23); no to its offers (-32) up to the fifth, the value list (112): yes
        facing(10, 152, 120);
        String asked = SunHud.lastMessage;
        hold();
        DataInputStream talk = null;
        for (int i = 0; i < 5 && (talk = queued(23)) == null; i++) {
            StandIn.press(-5);
            Thread.sleep(500);
        }
        letGo();
        assertNotNull(talk);
        assertEquals(10, talk.readByte());
        for (int step = 0; step < 5; step++) {
            for (int i = 0; i < 50 && (MainCanvas.overlay != MainCanvas.popup || asked.equals(SunHud.lastMessage)); i++) {
                Thread.sleep(100);
            }
            asked = SunHud.lastMessage;
            for (int i = 0; i < 5 && MainCanvas.overlay == MainCanvas.popup && asked.equals(SunHud.lastMessage)
                    && !(MainCanvas.currentScreen instanceof ListMenu); i++) {
                StandIn.press(step < 4 ? -7 : -5);
                Thread.sleep(300);
            }
        }
        StandIn.waitFor(ListMenu.class);
        ListMenu list = ListMenu.getInstance();
        assertEquals(4, list.items.size());

        // the right soft key asks the first cell's value; FIRE with nothing typed keeps nothing
        for (int i = 0; i < 5 && MainCanvas.overlay != MainCanvas.hud; i++) {
            StandIn.press(-7);
        }
        assertSame(MainCanvas.hud, MainCanvas.overlay);
        StandIn.press(-5);
        assertTrue(game.fieldList.values.isEmpty());
        for (int i = 0; i < 3; i++) {
            MainCanvas.instance.KeyPressed('a' + i);
            MainCanvas.instance.KeyReleased('a' + i);
            Thread.sleep(100);
        }
        assertEquals("abc", MainCanvas.hud.box.getText());
        for (int i = 0; i < 5 && game.fieldList.values.isEmpty(); i++) {
            StandIn.press(-5);
        }
        assertEquals("abc", game.fieldList.values.get(new Short((short) 1)));

        // the list asks again (its right soft key); the left soft keys close the question and the list
        for (int i = 0; i < 5 && MainCanvas.overlay != null; i++) {
            StandIn.press(-6);
        }
        for (int i = 0; i < 5 && MainCanvas.currentScreen != game; i++) {
            StandIn.press(-6);
        }
        assertSame(game, MainCanvas.currentScreen);
    }
}
