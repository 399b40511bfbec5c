package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The world's jobs, by keys against the stand-in, with one character; the tests run in name order, as a player
 * would play: through the gate to the town (23), a fight there (hp falls, gold drops and is picked up), death
 * and revive on the start map, a potion, then the notice log, the type-10 NPC, a private line and public chat.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest {

    private static final String NAME = "Roamer";

    private static GameScreen2 game;

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
        StandIn.enterWorld("roamer", NAME);
        game = MainCanvas.gameScreen;
        // the map's monsters and the item counts come after the map
        for (int i = 0; i < 50 && (find(1) == null || game.player.statCounts.length < 5); i++) {
            Thread.sleep(100);
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIn.stop();
    }

    @Before
    public void clearRequests() throws Exception {
        StandIn.requests().removeAllElements();
    }

    /** The first active entity on the map of that kind (1 a monster, 4 gold), or null. */
    private static UiComponent find(int kind) {
        for (int i = 0; i < game.sprites.size(); i++) {
            UiComponent c = (UiComponent) game.sprites.elementAt(i);
            if (c.kind == kind && c.active) {
                return c;
            }
        }
        return null;
    }

    /** The player set beside it and it chosen as the target, as a tap on it does: monsters wander and flee. */
    private static void standBy(UiComponent c) {
        game.player.posX = game.player.destX = c.posX;
        game.player.posY = game.player.destY = (short) (c.posY - 16);
        game.target = c;
    }

    /** FIRE at a monster of the map until it falls or the player's hp falls below the given figure. */
    private static UiComponent fight(int hpBelow) throws Exception {
        UiComponent monster = find(1);
        assertNotNull("no monster", monster);
        for (int i = 0; i < 40 && monster.active && game.player.hp >= hpBelow; i++) {
            standBy(monster);
            StandIn.press(-5);
        }
        return monster;
    }

    @Test(timeout = 60000)
    public void step1ThroughTheGateToTheTown() throws Exception {
        // the start map's gate is at tile (18, 10); a step right looks for it a tile and 17 px ahead (handleMovement, tryMoveTo)
        game.player.posX = game.player.destX = 16 * 16 + 8;
        game.player.posY = game.player.destY = 10 * 16 + 8;
        for (int i = 0; i < 5 && LevelMap.currentLevel == 1 && !(MainCanvas.currentScreen instanceof RadarScreen); i++) {
            StandIn.press(54);
        }
        DataInputStream sent = StandIn.request(12);
        assertNotNull("no map change", sent);
        assertEquals(23, sent.readShort());
        for (int i = 0; i < 50 && LevelMap.currentLevel != 23; i++) {
            Thread.sleep(100);
        }
        assertEquals(23, LevelMap.currentLevel);
        StandIn.waitFor(GameScreen2.class);
        for (int i = 0; i < 50 && find(1) == null; i++) {
            Thread.sleep(100);
        }
    }

    @Test(timeout = 60000)
    public void step2AttackLowersHpUntilTheMonsterDropsGold() throws Exception {
        UiComponent monster = fight(1);
        DataInputStream sent = StandIn.request(9);
        assertNotNull("no attack", sent);
        assertEquals(monster.id, sent.readShort());
        assertFalse(monster.active);
        assertTrue("hp " + game.player.hp, game.player.hp < game.player.maxHp);
        for (int i = 0; i < 30 && find(4) == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull("no gold on the ground", find(4));
    }

    @Test(timeout = 60000)
    public void step3DroppedGoldIsPickedUp() throws Exception {
        UiComponent gold = find(4);
        long before = game.player.gold;
        for (int i = 0; i < 20 && game.sprites.contains(gold); i++) {
            standBy(gold);
            StandIn.press(-5);
        }
        DataInputStream sent = StandIn.request(-52);
        assertNotNull("no pick-up", sent);
        assertEquals(4, sent.readByte());
        assertEquals(gold.id, sent.readShort());
        for (int i = 0; i < 30 && game.player.gold == before; i++) {
            Thread.sleep(100);
        }
        assertEquals(before + 10, game.player.gold);
    }

    @Test(timeout = 60000)
    public void step4DeathAndReviveOnTheStartMap() throws Exception {
        // the fight left the player with half the hp: two more blows from a monster
        fight(1);
        assertTrue("hp " + game.player.hp, game.player.hp <= 0);
        // the next key offers the revive; its left soft key revives on the start map (15)
        for (int i = 0; i < 5 && MainCanvas.overlay != MainCanvas.popup; i++) {
            StandIn.press(-5);
        }
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        StandIn.pressOn(-6);
        assertNotNull("no revive", StandIn.request(15));
        for (int i = 0; i < 50 && (LevelMap.currentLevel != 1 || game.player.hp <= 0); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, LevelMap.currentLevel);
        assertEquals(game.player.maxHp, game.player.hp);
        StandIn.waitFor(GameScreen2.class);
        for (int i = 0; i < 50 && find(1) == null; i++) {
            Thread.sleep(100);
        }
    }

    @Test(timeout = 60000)
    public void step5HealthPotionIsRefusedAtFullHpAndHeals() throws Exception {
        // a new character has two health potions (item 4) on the 9 key
        int count = game.player.statCounts[4];
        assertEquals(game.player.maxHp, game.player.hp);
        standBy(find(1));
        StandIn.press(57);
        assertNull(StandIn.request(-1));
        assertEquals(count, game.player.statCounts[4]);

        // a monster's blow, then the potion
        fight(game.player.maxHp);
        assertTrue(game.player.hp < game.player.maxHp);
        StandIn.press(57);
        DataInputStream sent = StandIn.request(-1);
        assertNotNull("no potion used", sent);
        assertEquals(4, sent.readByte());
        assertEquals(count - 1, game.player.statCounts[4]);
        for (int i = 0; i < 30 && game.player.hp < game.player.maxHp; i++) {
            Thread.sleep(100);
        }
        assertEquals(game.player.maxHp, game.player.hp);
    }

    @Test(timeout = 60000)
    public void step6NoticeIsInTheMessageLog() throws Exception {
        // the stand-in's notice (90) of the arrival; the game menu's row 6, and row 6 in it: the message log
        StandIn.gameMenuScreen(6, 6);
        StandIn.waitFor(ContentsScreen.class);
        ContentsScreen log = (ContentsScreen) MainCanvas.currentScreen;
        assertTrue(log.lineCount > 0);
        assertEquals(NAME + " came to map 1", ((ToastMessage) GameScreen2.effectQueue2.lastElement()).text);
        StandIn.press(-7);
        StandIn.waitFor(GameScreen2.class);
    }

    @Test(timeout = 60000)
    public void step7NpcOfType10MakesItsOffer() throws Exception {
        UiComponent npc = null;
        for (int i = 0; i < game.sprites.size(); i++) {
            Object c = game.sprites.elementAt(i);
            if (c instanceof Monster2 && ((Monster2) c).kind == 10) {
                npc = (UiComponent) c;
            }
        }
        assertNotNull("no type-10 NPC", npc);
        for (int i = 0; i < 20 && MainCanvas.overlay == null; i++) {
            standBy(npc);
            StandIn.press(-5);
        }
        DataInputStream sent = StandIn.request(23);
        assertNotNull("no talk", sent);
        assertEquals(10, sent.readByte());
        // its first offer (the shop), a yes/no popup: the right soft key says no, and the next offer comes
        assertSame(MainCanvas.popup, MainCanvas.overlay);
        assertEquals("npc 10", SunHud.lastMessage);
        StandIn.press(-7);
        sent = StandIn.request(-32);
        assertNotNull("no answer", sent);
        assertEquals(10, sent.readShort());
        assertEquals(0, sent.readByte());
        assertEquals("npc 10", sent.readUTF());
        assertEquals(0, sent.readByte());
        for (int i = 0; i < 30 && !"spin the lucky wheel?".equals(SunHud.lastMessage); i++) {
            Thread.sleep(100);
        }
        assertEquals("spin the lucky wheel?", SunHud.lastMessage);
        // no to the others too
        for (int i = 0; i < 10 && MainCanvas.overlay != null; i++) {
            StandIn.press(-7);
            Thread.sleep(300);
        }
        assertNull(MainCanvas.overlay);
    }

    @Test(timeout = 60000)
    public void step8PrivateLineInTheChatWindow() throws Exception {
        // the idle player; the right soft key's player menu, its fourth entry
        for (int i = 0; i < game.sprites.size(); i++) {
            Object c = game.sprites.elementAt(i);
            if (c instanceof Npc && "Idler".equals(((BattleUnit) c).name)) {
                standBy((UiComponent) c);
            }
        }
        assertTrue(game.target instanceof Npc);
        for (int i = 0; i < 5 && !MainCanvas.messageBox.visible; i++) {
            StandIn.press(-7);
        }
        for (int i = 0; i < 12 && MainCanvas.messageBox.selectedIndex != 3; i++) {
            StandIn.press(-2);
        }
        StandIn.press(-5);
        StandIn.waitFor(Inventory.class);
        Inventory window = (Inventory) MainCanvas.currentScreen;
        Vector tabs = Inventory.getTabs(window);
        MenuEntry tab = (MenuEntry) tabs.elementAt(Inventory.getSelectedIndex(window));
        assertEquals("Idler", tab.label);

        // FIRE on the empty line sends nothing; a typed line goes to the other player, who says it back
        StandIn.press(-5);
        StandIn.press('h');
        StandIn.press('i');
        StandIn.press(-5);
        DataInputStream sent = StandIn.request(-5);
        assertNotNull("no private line", sent);
        assertEquals("Idler", sent.readUTF());
        assertEquals("hi", sent.readUTF());
        for (int i = 0; i < 30 && !"hi".equals(tab.items.lastElement()); i++) {
            Thread.sleep(100);
        }
        assertEquals("hi", tab.items.lastElement());

        // the left soft key's menu, its last entry: back to the game
        for (int i = 0; i < 5 && !MainCanvas.messageBox.visible; i++) {
            StandIn.press(-6);
        }
        for (int i = 0; i < 5 && MainCanvas.messageBox.selectedIndex != 1; i++) {
            StandIn.press(-2);
        }
        for (int i = 0; i < 5 && MainCanvas.currentScreen == window; i++) {
            StandIn.press(-5);
        }
        StandIn.waitFor(GameScreen2.class);
    }

    @Test(timeout = 60000)
    public void step9PublicChatComesBackInTheLog() throws Exception {
        StandIn.press(42);
        assertTrue(game.dialogOpen);
        StandIn.press('y');
        StandIn.press('o');
        StandIn.press(-5);
        DataInputStream sent = StandIn.request(27);
        assertNotNull("no chat line", sent);
        assertEquals("yo", sent.readUTF());
        StandIn.press(-6);
        assertFalse(game.dialogOpen);
        // the server's line to all on the map, in the chat window's first tab
        MenuEntry system = (MenuEntry) Inventory.getTabs(Inventory.getInstance()).elementAt(0);
        for (int i = 0; i < 30 && !system.items.contains(NAME + ": yo"); i++) {
            Thread.sleep(100);
        }
        assertTrue(system.items.contains(NAME + ": yo"));
    }
}
