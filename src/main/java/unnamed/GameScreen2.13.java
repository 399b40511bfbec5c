package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen2
extends BaseScreen
{
    public int index;
    private int[] delays = new int[0];
    private int[] barOffsets = new int[0];
    public Vector sprites = new Vector();
    public Vector effects = new Vector();
    public GameScreen player = new GameScreen();
    public UiComponent target;
    public PacketSender chatClient;
    public static Image background3;
    public static short repeatDelay = 250;
    public static boolean flagA;

    public final void onSpriteUpdate(ByteStreamHolder holder) {
        try {
            short id = holder.getDataIn().readShort();
            byte mode = holder.getDataIn().readByte();
            int size = this.sprites.size();
            UiComponent sprite = null;
            int i = 0;
            while (i < size) {
                sprite = (UiComponent) this.sprites.elementAt(i);
                if (sprite.id == id) break;
                ++i;
            }
            if (i == size) {
                return;
            }
            if (mode == 1) {
                int dx = 0;
                int dy = 0;
                dx = sprite.x - 5 << 1;
                dy = sprite.y - 5 << 1;
                // halve the offset until both parts lie within -10..10
                while (dx > 10 || dy > 10 || dx < -10 || dy < -10) {
                    dx >>= 1;
                    dy >>= 1;
                }
                ((Wanderer) sprite).applyImpulse(dx, dy);
                sprite.visible = true;
            } else if (mode == 0) {
                sprite.resetState();
                if (sprite.id == this.player.id && SettingsScreen.flagB && GameScreen2.flagA) {
                    MainCanvas.overlay = null;
                    this.resetPlayerState(0, 0);
                }
            }
            return;
        }
        catch (Exception e) {
            return;
        }
    }
    public final void applyDamage(ByteStreamHolder holder) {
        try {
            short id = holder.getDataIn().readShort();
            byte mode = holder.getDataIn().readByte();
            byte units = holder.getDataIn().readByte();
            short amount = holder.getDataIn().readShort();
            byte source = holder.getDataIn().readByte();
            byte kind = holder.getDataIn().readByte();
            byte duration = -1;
            try {
                duration = holder.getDataIn().readByte();
            }
            catch (Exception ex) {
            }
            int size = this.sprites.size();
            UiComponent sprite = null;
            int i = 0;
            while (i < size) {
                sprite = (UiComponent) this.sprites.elementAt(i);
                if (sprite.id == id) break;
                ++i;
            }
            if (i == size) return;
            switch (kind) {
                case -1: {
                    this.addFloatingLabel(new StringBuffer(Strings.decode("")).append(amount).toString(), 1, sprite.x, sprite.y - 40, 0, -1);
                    if (mode == 1) {
                        ((Wanderer) sprite).takeDamage(amount);
                        if (((Wanderer) sprite).remaining <= 0) {
                            ((Wanderer) sprite).dead = true;
                        }
                        break;
                    }
                    BattleUnit battleUnit = (BattleUnit) sprite;
                    battleUnit.remaining -= amount;
                    if (((BattleUnit) sprite).remaining <= 0) {
                        ((BattleUnit) sprite).stateCode = 3;
                    }
                    break;
                }
                case 1: {
                    break;
                }
                case 2: {
                    if (source == 7 && amount > 0) {
                        this.addFloatingLabel(new StringBuffer(Strings.decode("")).append(amount).toString(), 3, sprite.x, sprite.y - 40, 0, -1);
                        ((BattleUnit) sprite).health -= amount;
                        if (((BattleUnit) sprite).health <= 0) {
                            ((BattleUnit) sprite).health = 0;
                            break;
                        }
                        break;
                    }
                    break;
                }
                case 3: {
                    if (source != 4) break;
                    sprite.flagged = true;
                    sprite.expiry = System.currentTimeMillis() + (long) (duration > 0 ? duration * 1000 : 3000);
                    TimedAnimation anim = new TimedAnimation(sprite.x, sprite.y, 19);
                    anim.setDuration(duration > 0 ? (int) duration : 3);
                    sprite.addEffect(anim);
                    break;
                }
                case 4: {
                    if (source != 4) break;
                    TimedAnimation anim = new TimedAnimation(sprite.x, sprite.y, 22);
                    anim.setDuration(duration > 0 ? (int) duration : 36);
                    sprite.addEffect(anim);
                    sprite.lastTouch = System.currentTimeMillis();
                    sprite.valueA = (short) amount;
                    sprite.valueB = (short) units;
                    break;
                }
            }
            return;
        }
        catch (Exception e) {
            return;
        }
    }
    public final void showOptionMenu(byte[] payload) {
        MainCanvas.overlay = null;
        Vector menu = new Vector();
        int i = 0;
        while (i < 3) {
            menu.addElement(new MenuItem2(new StringBuffer(Strings.decode("")).append(i + 1).toString(), new SendCommandAction2(this, i, payload)));
            ++i;
        }
        MainCanvas.messageBox.setMenuItems(menu, 3);
    }
    public final void onCommandSelected(int index, int type, int target) {
        if (type == 0) {
            MenuScreen7.getInstance().subMode = target;
            MenuScreen7.getInstance().anchorY = index;
            MainCanvas.repaintInventory();
            this.chatClient.sendIntTriple(target, index, this.player.id);
        } else if (type == 1) {
            this.chatClient.sendIntPairFlush(target, index);
            MainCanvas.repaintInventory();
        }
    }
    public static void readItemList(ByteStreamHolder holder, int type, String title) {
        try {
            Vector items = new Vector();
            short count = holder.getDataIn().readShort();
            int i = 0;
            while (i < count) {
                BattleUnit item = new BattleUnit();
                item.name = holder.getDataIn().readUTF();
                item.kindByte = holder.getDataIn().readByte();
                item.counterA = 0;
                item.counterB = holder.getDataIn().readByte();
                item.countA = 0;
                byte level = holder.getDataIn().readByte();
                Vector itemUnits = new Vector();
                int j = 0;
                while (j < level) {
                    Item2 unit = new Item2();
                    item.levelSum = unit.level = holder.getDataIn().readByte();
                    unit.slotId = holder.getDataIn().readShort();
                    unit.tier = holder.getDataIn().readByte();
                    unit.quality = holder.getDataIn().readByte();
                    itemUnits.addElement(unit);
                    ++j;
                }
                item.timeout = holder.getDataIn().readShort();
                item.faction = holder.getDataIn().readByte();
                if (type == 3 || type == 4 || type == 7 || type == 8) {
                    item.statTime = holder.getDataIn().readLong();
                    item.statValue = holder.getDataIn().readInt();
                    item.statFlags = holder.getDataIn().readByte();
                    if (type == 7) {
                        item.armor = holder.getDataIn().readInt();
                        item.kind = holder.getDataIn().readInt();
                    }
                }
                item.setUnits(itemUnits);
                items.addElement(item);
                ++i;
            }
            if (items.size() > 0) {
                if (type == 0) {
                    MenuScreen3.getInstance().spareItems = items;
                } else if (type == 1 || type == 3 || type == 4 || type == 6 || type == 7 || type == 8) {
                    MenuScreen3.getInstance().setItems(items, type, title);
                    MenuScreen3.getInstance().onEnter();
                    MainCanvas.repaintMenu();
                }
            }
        }
        catch (Exception e) {
            new StringBuffer(Strings.decode("")).append(e.toString()).toString();
        }
    }
    public final void readInventoryUpdate(ByteStreamHolder holder) {
        try {
            Vector menuList = new Vector();
            byte op = holder.getDataIn().readByte();
            byte arg1 = holder.getDataIn().readByte();
            byte arg2 = holder.getDataIn().readByte();
            switch (op) {
                case 0: {
                    byte count = holder.getDataIn().readByte();
                    int i = 0;
                    while (i < count) {
                        String label = holder.getDataIn().readUTF();
                        short id = holder.getDataIn().readShort();
                        if (id != this.player.id) {
                            menuList.addElement(new MenuItem2(label, new TileTask(this, arg1, arg2, id)));
                        }
                        ++i;
                    }
                    MainCanvas.overlay = null;
                    if (menuList.size() > 0) {
                        MainCanvas.messageBox.setMenuItems(menuList, 3);
                    }
                    break;
                }
                case 1: {
                    MainCanvas.overlay = null;
                    MenuScreen7.getInstance().columnItems.removeAllElements();
                    byte unitsCount = holder.getDataIn().readByte();
                    short sellerId = holder.getDataIn().readShort();
                    int i = 0;
                    while (i < unitsCount) {
                        Item2 item = new Item2();
                        item.altLevel = item.level = holder.getDataIn().readByte();
                        item.power = holder.getDataIn().readShort();
                        item.slotId = holder.getDataIn().readShort();
                        item.quality = holder.getDataIn().readByte();
                        item.rating = holder.getDataIn().readInt();
                        item.tier = holder.getDataIn().readByte();
                        item.weight = holder.getDataIn().readShort();
                        item.slotIndex = holder.getDataIn().readByte();
                        item.slotSub = holder.getDataIn().readByte();
                        item.effects.removeAllElements();
                        byte attrCount = holder.getDataIn().readByte();
                        byte k = 0;
                        while (k < attrCount) {
                            ShopItem attr = new ShopItem((short) holder.getDataIn().readUnsignedByte(), holder.getDataIn().readShort());
                            item.effects.addElement(attr);
                            ++k;
                        }
                        item.extraA = holder.getDataIn().readByte();
                        item.targetIndex = holder.getDataIn().readByte();
                        item.phase = holder.getDataIn().readByte();
                        item.subIndex = holder.getDataIn().readByte();
                        item.extraB = holder.getDataIn().readByte();
                        item.extraC = holder.getDataIn().readByte();
                        item.suffix = holder.getDataIn().readUTF();
                        if (this.player.id == sellerId) {
                            Item2 tmp;
                            int j = 0;
                            int size = BattleUnit.effectList.size();
                            while (j < size) {
                                tmp = (Item2) BattleUnit.effectList.elementAt(j);
                                if (tmp.power == item.power) {
                                    tmp.rating = item.rating;
                                    tmp.flagSet = true;
                                    MenuScreen7.getInstance().columnItems.addElement(tmp);
                                }
                                ++j;
                            }
                        } else {
                            MenuScreen7.getInstance().columnItems.addElement(item);
                        }
                        ++i;
                    }
                    byte summonCount = holder.getDataIn().readByte();
                    int i2 = 0;
                    while (i2 < summonCount) {
                        TargetInfo summon = new TargetInfo();
                        summon.itemId = holder.getDataIn().readShort();
                        summon.spawnX = holder.getDataIn().readShort();
                        summon.count = holder.getDataIn().readInt();
                        MenuScreen7.getInstance().columnItems.addElement(summon);
                        ++i2;
                    }
                    MenuScreen7.getInstance().subMode = arg1;
                    MenuScreen7.getInstance().anchorY = arg2;
                    if (this.player.id == sellerId) {
                        GameScreen2.sendPacket(0, true, new byte[]{23});
                        break;
                    }
                    if (MenuScreen7.getInstance().columnItems.size() > 0) {
                        MenuScreen7.getInstance().pendingId = sellerId;
                        GameScreen2.sendPacket(0, true, new byte[]{24});
                        break;
                    }
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void sendPacket(int pageIndex, boolean onBack, byte[] items) {
        MenuScreen7.getInstance().setData(pageIndex, onBack, items);
        MenuScreen7.getInstance().onEnter();
    }
    public final void onEquipToggle(ByteStreamHolder holder) {
        try {
            boolean equipped = holder.getDataIn().readBoolean();
            short itemId = holder.getDataIn().readShort();
            int power = 0;
            if (equipped) {
                power = holder.getDataIn().readInt();
            }
            byte kind = holder.getDataIn().readByte();
            if (kind == 0) {
                Item2 item = findById(BattleUnit.effectList, itemId);
                if (item != null) {
                    item.flagSet = equipped;
                    if (equipped) {
                        item.rating = power;
                        MenuScreen7.getInstance().columnItems.addElement(item);
                        MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
                        ++ActionThread2.actionCount;
                    } else {
                        item.rating = 0;
                        MenuScreen7.getInstance().columnItems.removeElement(item);
                        MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
                    }
                }
                return;
            } else {
                int count;
                short altId = holder.getDataIn().readShort();
                if (!equipped) {
                    count = MenuScreen7.getInstance().columnItems.size();
                    TargetInfo found = null;
                    int i = 0;
                    while (i < count) {
                        found = (TargetInfo) MenuScreen7.getInstance().columnItems.elementAt(i);
                        if (found.itemId == itemId) {
                            MenuScreen7.getInstance().columnItems.removeElement(found);
                            ItemRecord record = ItemRecord.findById(found.spawnX);
                            if (record != null) {
                                ++record.quantity;
                            } else {
                                record = new ItemRecord();
                                record.altId = found.itemId;
                                record.typeId = found.spawnX;
                                record.quantity = 1;
                                GameScreen.inventory.addElement(record);
                            }
                            break;
                        }
                        ++i;
                    }
                } else {
                    ItemRecord record = ItemRecord.findByAltId(itemId);
                    if (record != null) {
                        --record.quantity;
                        ++ActionThread2.actionCount;
                        if (record.quantity <= 0) {
                            GameScreen.inventory.removeElement(record);
                        }
                        TargetInfo summon = new TargetInfo(record.altId);
                        summon.spawnX = altId;
                        summon.count = power;
                        MenuScreen7.getInstance().columnItems.addElement(summon);
                    }
                }
            }
            MainCanvas.repaintMenu();
            return;
        }
        catch (Exception e) {
            new StringBuffer(Strings.decode("")).append(e.toString()).toString();
        }
    }
    public final void removeEntityById(short targetId, short sourceId, byte kind) {
        if (this.player.id == sourceId) {
            MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
        }
        int size = MenuScreen7.getInstance().columnItems.size();
        int i = 0;
        while (i < size) {
            if (kind == 0 && MenuScreen7.getInstance().columnItems.elementAt(i) instanceof Item2) {
                Item2 item = (Item2) MenuScreen7.getInstance().columnItems.elementAt(i);
                if (item.power == targetId) {
                    MenuScreen7.getInstance().columnItems.removeElementAt(i);
                    if (MenuScreen7.getInstance() == MainCanvas.currentScreen && MenuScreen7.currentData[MenuScreen7.stateIndex] == 24) {
                        MenuScreen7.getInstance().setItems(MenuScreen7.getInstance().buildColumnEntries());
                    }
                    return;
                }
            } else {
                TargetInfo summon;
                if (!(MenuScreen7.getInstance().columnItems.elementAt(i) instanceof TargetInfo) || (summon = (TargetInfo) MenuScreen7.getInstance().columnItems.elementAt(i)).itemId != targetId) {
                    ++i;
                    continue;
                }
                MenuScreen7.getInstance().columnItems.removeElementAt(i);
                if (MenuScreen7.getInstance() == MainCanvas.currentScreen && MenuScreen7.currentData[MenuScreen7.stateIndex] == 24) {
                    MenuScreen7.getInstance().setItems(MenuScreen7.getInstance().buildColumnEntries());
                }
                return;
            }
            ++i;
        }
    }
    public final void showDialog(ByteStreamHolder holder) {
        try {
            byte kind = holder.getDataIn().readByte();
            String accept = holder.getDataIn().readUTF();
            short id = holder.getDataIn().readShort();
            switch (kind) {
                case 0: {
                    MainCanvas.showChoice(new StringBuffer(String.valueOf(accept)).append(Labels.decode("")).toString(), new ClearAction(this, id), new CloseCallback(this, id));
                    break;
                }
                case 1: {}
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
