package unnamed;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseScreen {

    public static Image
            background2;

    public ItemData3
            itemData;

    public UiComponent
            selected;

    public static Image[]
            images;

    private int[]
            indexes;

    private long
            lastTime;

    private int[]
            posX,
            posY;


    private int[]
            widths,
            heights;

    private boolean
            initialized;

    private String[]
            labels;

    public ItemData3
            menuData;

    public static String
            statusText = "";

    public Vector
            monsters             = new Vector();

    public static Vector
            pendingList               = new Vector();

    public static Vector
            queue               = new Vector();

    static Random
            random             = new Random(System.currentTimeMillis());

    public int
            offset               = 0;
    public boolean
            busy                 = false;


    public static ItemData3
            sharedItemData;

    private static int[]
            palette;

    public final void readSpawnBatch(final ByteStreamHolder packet){
        final int[] txt=new int[]{41,42,43,56};
        final int[] intervals=new int[]{};
        final int[] timers=new int[]{};

        try {
            final Actor actor;
            actor = (Actor) this.findEntityById(packet.getDataIn().readShort());
            if (actor == null) {
                return;
            }
            final byte type = packet.getDataIn().readByte();
            final byte id = packet.getDataIn().readByte();
            final byte amount = packet.getDataIn().readByte();
            final Vector enemies = new Vector();
            final Vector items = new Vector();
            final Vector spawns = new Vector();


            for (byte pos = 0; pos < amount; ++pos) {
                final short monster = packet.getDataIn().readShort();
                final int amount_wave = packet.getDataIn().readInt();
                final int delay = packet.getDataIn().readInt();
                UiComponent van;
                if (type == 0) {
                     van = (BattleUnit) this.findEntityById(monster);
                    if (van == null) {
                        continue;
                    }
                    items.addElement(new StringBuffer(String.valueOf(amount_wave)).toString());
                    enemies.addElement(van);
                    spawns.addElement(new StringBuffer(String.valueOf(delay)).toString());
                    // three more copies scattered around the found unit
                    for (int j = 0; j < 3; ++j) {
                        final UiComponent uiComponent;
                        final UiComponent o = uiComponent = new BattleUnit();
                        uiComponent.x=(short)(van.x+(GameScreen2.random.nextInt()%10<<4));
                        uiComponent.y=(short)(van.y+(GameScreen2.random.nextInt()%10<<4));
                        enemies.addElement(o);
                        items.addElement(new StringBuffer(String.valueOf(amount_wave)).toString());
                        spawns.addElement(new StringBuffer(String.valueOf(delay)).toString());
                    }
                }
                else {
                    if (type != 1) {
                        continue;
                    }
                    van = this.findUnit(monster);
                    if (van == null) {
                        continue;
                    }
                    items.addElement(new StringBuffer(String.valueOf(amount_wave)).toString());
                    enemies.addElement(van);
                    spawns.addElement(new StringBuffer(String.valueOf(delay)).toString());
                    for (int j = 0; j < 3; ++j) {
                        final UiComponent uiComponent;
                        final UiComponent o = uiComponent = new Wanderer();
                        uiComponent.x=(short)(van.x+(GameScreen2.random.nextInt()%10<<4));
                        uiComponent.y=(short)(van.y+(GameScreen2.random.nextInt()%10<<4));
                        enemies.addElement(o);
                        items.addElement(new StringBuffer(String.valueOf(amount_wave)).toString());
                        spawns.addElement(new StringBuffer(String.valueOf(delay)).toString());
                    }
                }
            }
            final AnimatedSprite5 o2 = this.createMoveAction(actor,actor.x,actor.y,txt[id]);
            o2.spawn=new LevelData();
            o2.spawn.map=actor;
            o2.spawn.enemies=enemies;
            o2.spawn.timer=timers[id];
            o2.spawn.items=items;
            o2.spawn.spawns=spawns;
            o2.spawn.waveIndex=0;
            o2.spawn.interval=intervals[id];
            EffectList.pendingEffects.addElement(o2);
        } catch (Exception ex) {
        }
    }

    public final void readNameUpdate(final ByteStreamHolder packet) {
        try {
            final byte status;
            if ((status = packet.getDataIn().readByte()) == 0) {
                ProfileScreen.getInstance().setOwner(this);
                ProfileScreen.getInstance().show((byte) 1, false);
                return;
            }
            final String name = packet.getDataIn().readUTF();
            final byte flag = packet.getDataIn().readByte();
            if (MainCanvas.currentScreen == ProfileScreen.getInstance()) {
                ProfileScreen.getInstance().name=name;
                ProfileScreen.getInstance().refreshName();
                MainCanvas.refreshScreen();
            }
            if (flag != (byte) 1) {
                return;
            }
            ProfileScreen.getInstance().onConfirmed();
            ProfileScreen.confirmed=true;
        } catch (Exception ex) {
        }
    }

    public final void readEventPacket(final ByteStreamHolder packet) {
        try {
            final byte status;
            if ((status = packet.getDataIn().readByte()) == 0) {
                ProfileScreen.getInstance().setOwner(this);
                ProfileScreen.getInstance().show((byte) 0, false);
                return;
            }
            if (status != 4) {
                return;
            }
            MainCanvas.currentScreen.handleEvent(packet.getDataIn().readShort(), packet.getDataIn().readByte(), packet.getDataIn().readByte());
            return;
        } catch (Exception ex) {
        }
    }

    public static void readUnitList(final ByteStreamHolder packet) {
        try {
            final byte type;
            if ((type = packet.getDataIn().readByte()) == -1) {
                MainCanvas.pauseMenu.open(MainCanvas.currentScreen);
                return;
            }
            // list types 3 and 4 are kept one tab further on
            byte b = type;
            if (type == 3) {
                b = 4;
            } else if (type == 4) {
                b = 5;
            }
            ((Vector) InventoryScreen.tabItems.elementAt(b)).removeAllElements();
            byte i = 0;
            final byte count = packet.getDataIn().readByte();
            while (i < count) {
                final Item2 item;
                (item = new Item2()).loaded = true;
                item.kind=packet.getDataIn().readByte();
                item.itemId=packet.getDataIn().readShort();
                item.level=packet.getDataIn().readByte();
                item.quality=packet.getDataIn().readByte();
                item.iconId=packet.getDataIn().readShort();
                item.count=packet.getDataIn().readShort();
                item.slot=packet.getDataIn().readByte();
                item.upgrade=packet.getDataIn().readByte();
                item.classType=packet.getDataIn().readByte();
                item.bound = packet.getDataIn().readByte();
                item.phase = packet.getDataIn().readByte();
                item.color = packet.getDataIn().readByte();
                item.tradable = packet.getDataIn().readByte();
                item.stackable = packet.getDataIn().readByte();
                item.suffix=packet.getDataIn().readUTF();
                item.ownerName=packet.getDataIn().readUTF();
                item.titleText = packet.getDataIn().readUTF();
                item.price = packet.getDataIn().readInt();
                item.sellPrice = packet.getDataIn().readInt();
                item.expireTime = packet.getDataIn().readLong();
                item.note=packet.getDataIn().readUTF();
                item.effects.removeAllElements();
                final byte effectCount = packet.getDataIn().readByte();
                for (byte base = 0; base < effectCount; ++base) {
                    final ShopItem effect = new ShopItem((short) packet.getDataIn().readUnsignedByte(), packet.getDataIn().readShort());
                    item.effects.addElement(effect);
                }
                ((Vector) InventoryScreen.tabItems.elementAt(b)).addElement(item);
                ++i;
            }
            if (type == 0) {
                InventoryScreen.rebuildTabs();
            }
            if (type == 3) {
                InventoryScreen.goldAmount = packet.getDataIn().readLong();
            }
            InventoryScreen.tabWidths[b] = packet.getDataIn().readShort();
            if (InventoryScreen.tabHeights[b] >= InventoryScreen.tabWidths[b]) {
                InventoryScreen.tabHeights[b] = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void readUnitData(final ByteStreamHolder packet) {
        try {
            final short kind = (short) packet.getDataIn().readUnsignedByte();
            final short index = packet.getDataIn().readShort();
            if (kind != 0) {
                return;
            }
            final byte[] data = new byte[packet.getDataIn().readByte()];
            packet.getDataIn().read(data,0,data.length);
            GameAssets.setMessageData(index,data);
            GameAssets.messageBoxes[index].name=packet.getDataIn().readUTF();
            packet.getDataIn().readByte();
            packet.getDataIn().readInt();
            GameAssets.messageBoxes[index].category = packet.getDataIn().readByte();
            GameAssets.messageBoxes[index].priority = packet.getDataIn().readByte();
            final byte extra = GameAssets.messageBoxes[index].extraFlag=packet.getDataIn().readByte();
            if (extra != 1) {
                return;
            }
            final byte[] extraData = new byte[packet.getDataIn().readShort()];
            packet.getDataIn().read(extraData,0,extraData.length);
            GameAssets.messageBoxes[index].setExtraData(extraData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void readUnitAction(final ByteStreamHolder packet) {
        try {
            final short entityId = packet.getDataIn().readShort();
            final byte type;
            if ((type = packet.getDataIn().readByte()) == 0) {
                final short actionId = packet.getDataIn().readShort();
                final int[] array = new int[packet.getDataIn().readByte()];
                final int[] array2 = new int[array.length];
                final Vector vector = new Vector();
                final UiComponent entry;
                if ((entry = ((GameScreen2) MainCanvas.gameScreen).findEntryOfType(entityId, (byte) 12)) == null) {
                    return;
                }
                for (int i = 0; i < array.length; ++i) {
                    final byte b = packet.getDataIn().readByte();
                    final short targetId = packet.getDataIn().readShort();
                    final UiComponent target;
                    if ((target = ((GameScreen2) MainCanvas.gameScreen).findEntryOfType(targetId, b)) != null) {
                        vector.addElement(target);
                    }
                    array[i] = packet.getDataIn().readInt();
                    array2[i] = packet.getDataIn().readInt();
                }
                entry.updateList(vector, type, actionId, array, array2);
            }
            if (type != 1) {
                return;
            }
            final UiComponent entry = MainCanvas.gameScreen.findAnyEntry(entityId);
            final short resultId = packet.getDataIn().readShort();
            final long resultTime = packet.getDataIn().readLong();
            if (entry == null) {
                return;
            }
            entry.applyResult(resultId, entry.x, entry.y, resultTime);
        } catch (Exception ex) {
        }
    }

    public final void readShot(final ByteStreamHolder packet) {
        try {
            final byte type = packet.getDataIn().readByte();
            final short effectId = packet.getDataIn().readShort();
            final short ownerId = packet.getDataIn().readShort();
            final long n = packet.getDataIn().readLong();
            final int i = packet.getDataIn().readByte() << 4;
            final int j = packet.getDataIn().readByte() << 4;
            final byte b = packet.getDataIn().readByte();
            final byte b2 = packet.getDataIn().readByte();
            final Actor owner = (Actor) (b == 0 ? this.findEntityById(ownerId) : this.findUnit(ownerId));
            final SpriteAnimation shot = new SpriteAnimation(effectId);
            shot.expireTime = n;
            shot.x = (short) i;
            shot.y = (short) j;
            shot.ownerKind = b;
            shot.layer = packet.getDataIn().readByte();
            final byte slot = packet.getDataIn().readByte();
            try {
                shot.pendingCount = packet.getDataIn().readInt();
            } catch (Exception ex2) {
            }
            if (owner != null && type == 1) {
                if (b2 == 0) {
                    owner.addOutgoing(shot, slot);
                    return;
                }
                owner.addIncoming(shot, slot);
            } else {
                if (ownerId > 32000 || type == 0) {
                    if (owner != null) {
                        shot.x = owner.x;
                        shot.y = owner.y;
                    }
                    this.monsters.addElement(shot);
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    public final void readDelayedAction(final ByteStreamHolder packet) {
        try {
            final byte type;
            switch (type = packet.getDataIn().readByte()) {
                case 0: {
                    final byte type2 = packet.getDataIn().readByte();
                    final short entityId = packet.getDataIn().readShort();
                    final short actionId = packet.getDataIn().readShort();
                    final int n = packet.getDataIn().readInt();
                    final boolean persistent = packet.getDataIn().readBoolean();
                    final boolean blocking = packet.getDataIn().readBoolean();
                    long n2 = 0L;
                    if (n > 0) {
                        n2 = n + System.currentTimeMillis();
                    }
                    final UiComponent entry = this.findEntryOfType(entityId, type2);
                    // optional trailing byte, absent in older packets
                    byte extra = 0;
                    try {
                        extra = packet.getDataIn().readByte();
                    } catch (Exception ex) {
                    }
                    if (entry != null) {
                        entry.configure(actionId, entry.x, entry.y, n2, persistent, blocking, true, 0, (byte) GameAssets.randomBetween(1, 8), extra);
                    }
                }
            }
        } catch (Exception ex2) {
        }
    }

    public static void queueEffect(final Actor actor, final int effectId, final long expireTime, final int variant, final int delay, final int mode) {
        final SpriteAnimation shot;
        (shot = new SpriteAnimation(effectId)).expireTime = expireTime;
        shot.x = actor.x;
        shot.y = actor.y;
        shot.ownerKind = actor.kind;
        shot.layer = 0;
        shot.delay = delay;
        if (mode == 0) {
            actor.addIncoming(shot, 0);
        } else {
            MainCanvas.gameScreen.monsters.addElement(shot);
        }
    }

    public static void render(final Graphics graphics) {
        MainCanvas.resetClip(graphics);
        if (GameScreen2.background2 != null) {
            byte b = 15;
            if (MainCanvas.currentScreen == MainCanvas.gameScreen) {
                b = 40;
            }
        }
        SunHud.drawStatusLine(graphics);
    }

    static void refreshItems(final GameScreen2 screen, final int n, final Vector vector) {
        screen.addMenuItems(n, vector);
    }

    static void showDialog(final GameScreen2 screen, final int requestId, final String title, final String text) {
        final InputField firstField;
        (firstField = new InputField(10, 40, 120, BaseScreen.itemHeight)).focused=true;
        ((MenuOverlay) MessageScreen2.getInstance()).rightButton = firstField.model;
        final InputField secondField;
        (secondField = new InputField(10, 75, 120, BaseScreen.itemHeight)).setInputMode(3);
        MessageScreen2.getInstance().init(MainCanvas.halfWidth - 70, MainCanvas.screenHeight - BaseScreen.itemHeight - 120, 140, 100, text, new MenuItem2(Strings.get(""), new SubmitCommand(screen, requestId, title, firstField, secondField)));
        ((MenuOverlay) MessageScreen2.getInstance()).leftButton = new MenuItem2(Strings.get(""), new ReloadTask(screen));
        MessageScreen2.getInstance().overlay = new ToggleRowItem(screen, firstField, secondField);
        MessageScreen2.getInstance().onEnter();
    }

    static void refresh(final GameScreen2 screen) {
        screen.reloadView();
    }

}
