package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseScreen {

    public int index;
    public Vector sprites = new Vector();
    public GameScreen player = new GameScreen();
    public UiComponent target;
    public static boolean refreshNeeded;
    public Vector pendingEvents = new Vector();
    public static Vector effects2 = new Vector();
    public InputField menu;
    public static byte lastKey = -1;
    public static ItemData3 currentHud;
    private static UiComponent activeEffectTarget;
    private int animFrame;
    private static int levelCount;

    public static Dialog leftEntry;
    public static Dialog centerEntry;
    public static Dialog centerHandler;

    public final void setItemImage(short id, Vector items, Image image, byte frameIndex, int offsetX, int offsetY, byte flags) {
        if (id == this.player.id) {
            this.player.image = image;
            this.player.frameIndex = frameIndex;
            this.player.offsetX = offsetX;
            this.player.offsetY = offsetY;
            this.player.flags = flags;
            this.player.setItems(items);
        } else {
            BattleUnit unit;
            if ((unit = (BattleUnit) this.findEntityById(id)) != null) {
                unit.image = image;
                unit.frameIndex = frameIndex;
                unit.offsetX = offsetX;
                unit.offsetY = offsetY;
                unit.flags = flags;
                unit.setItems(items);
                BattleUnit shown = unit;
                MenuScreen7.getInstance().setData(0, false, new byte[]{31});
                MenuScreen7.display = shown;
                MenuScreen7.getInstance().onEnter();
                MenuScreen7.getInstance().title = Labels.text("");
                MainCanvas.flushRender();
            }
        }
    }

    public final void update(long timestamp, int[] stats, Vector firstList, Vector secondList, int mode) {
        this.player.update(timestamp, stats, firstList, secondList, mode);
        refreshView();
        if (MainCanvas.currentScreen == MenuScreen7.getInstance()
                && MenuScreen7.currentData[MenuScreen7.stateIndex] == 0) {
            MenuScreen7.getInstance().suppressRedraw = true;
            MenuScreen.getInstance();
            MenuScreen.switchTo(0);
            MenuScreen7.getInstance().suppressRedraw = false;
        }
    }

    public static int abs(int value) {
        if (value > 0) {
            return value;
        } else {
            return -value;
        }
    }

    public final void addEvent(short entityId, Item2 item) {
        short ownerId = item.ownerId;
        GameScreen2 self = this;
        Object none = null;
        int i = self.sprites.size() - 1;
        ItemPainter found;
        // find the newest painter sprite belonging to this item
        while (true) {
            if (i < 0) {
                found = null;
                break;
            }

            UiComponent sprite = (UiComponent) self.sprites.elementAt(i);
            if (sprite.kind == 3 && sprite.id == ownerId) {
                found = (ItemPainter) sprite;
                break;
            }

            --i;
        }

        ItemPainter painter = found;
        if (found != null) {
            UiComponent entity;
            if ((entity = (BattleUnit) this.findEntityById(entityId)) != null) {
                if (entity == this.player) {
                    addLogEntry(new LookupEntry("", new StringBuffer(Strings.get("")).append(painter.toString2()).toString()));
                }

                painter.placeAt(entity.x, entity.y);
            }

            painter.hidden = true;
        }

        if (entityId == this.player.id) {
            BattleUnit.effectList.addElement(item);
            if (this.player.selected) {
                MainCanvas.showTimedMessage(Strings.get(""), false, 10);
                this.player.selected = false;
            }
        }
    }

    public final void applyDelta(short entityId, short effectId, short stat, short amount) {
        StageMenuItem effect;
        if ((effect = (StageMenuItem) this.findEffect(effectId, 4)) != null) {
            UiComponent entity;
            if ((entity = (BattleUnit) this.findEntityById(entityId)) != null) {
                if (entity == this.player) {
                    addFloatingLabel(new StringBuffer(Labels.text("")).append(amount).append(effect.getSubtitle().toLowerCase()).toString(), 2, ((UiComponent) this.player).x - 10, ((UiComponent) this.player).y - 30, 1, -1);
                    if (this.player.hasFlag(effect.flagId)) {
                        addLogEntry(new LookupEntry("", new StringBuffer(Labels.text("")).append(this.player.playerName).append(Labels.text("")).append(effect.getSubtitle()).toString()));
                    }
                }

                effect.placeAt(entity.x, entity.y);
            } else {
                effect.hidden = true;
            }
        }

        if (entityId == this.player.id) {
            if (stat == 0) {
                player.statTime += amount;
                SunHud.addToCounterB(amount);
            } else {
                player.statCounts[stat] += amount;
            }

            if (stat == 0) {
                if (this.player.paused) {
                    MainCanvas.showTimedMessage(Labels.text(""), false, 1);
                    this.player.paused = false;
                }

            } else {
                if (lastKey != -1 && lastKey == stat) {
                    if (++MenuScreen7.tradeCount >= MenuScreen7.tradeLimit) {
                        lastKey = -1;
                        addLogEntry(new LookupEntry("", Labels.text("")));
                    } else {
                        addLogEntry(new LookupEntry("", new StringBuffer(Labels.text("")).append(MenuScreen7.tradeCount).append(Labels.text("")).append(MenuScreen7.tradeLimit).toString()));
                    }
                }

                if (this.player.hintShown) {
                    MainCanvas.showTimedMessage(Labels.text(""), false, 1);
                    this.player.hintShown = false;
                }

            }
        }
    }

    public final void setBoxAnchor(short entityId, short effectId, byte kind) {
        PieceSprite sprite;
        if ((sprite = (PieceSprite) this.findEffect(effectId, (int) kind)) != null) {
            UiComponent entity;
            if ((entity = (BattleUnit) this.findEntityById(entityId)) != null) {
                sprite.placeAt(entity.x, entity.y);
                return;
            }

            sprite.hidden = true;
        }

    }

    public final void onStateChanged(short entityId, short effectId, byte value) {
        NamedSprite2 sprite;
        if ((sprite = (NamedSprite2) this.findEffect(effectId, 14)) != null) {
            UiComponent entity;
            if ((entity = (BattleUnit) this.findEntityById(entityId)) != null) {
                sprite.placeAt(entity.x, entity.y);
            } else {
                sprite.hidden = true;
            }

            if (this.player.id == entityId) {
                if (leftEntry != null && leftEntry.isTerminal()) {
                    leftEntry.nextAltLabel(value);
                }

                if (centerEntry != null && centerEntry.isTerminal()) {
                    centerEntry.nextAltLabel(value);
                }

                if (centerHandler != null && centerHandler.isTerminal()) {
                    centerHandler.nextAltLabel(value);
                }

            }
        }
    }

    private void copyFields(Vector list, Item2 source) {
        Item2 target;
        if ((target = findById(list, source.power)) != null) {
            target.dirty = true;
            target.subKind = source.subKind;
            target.timeLeft = source.timeLeft;
            target.stats = source.stats;
            target.effects = source.effects;
            target.cooldowns = source.cooldowns;
            target.enabled = source.enabled;
            target.startTime = System.currentTimeMillis();
            target.score = source.score;
            if (source.priority > -1) {
                target.priority = source.priority;
            }

        }
    }

    public final void dispatchEvent(Item2 item) {
        copyFields(BattleUnit.effectList, item);
        if (MenuScreen7.display != null) {
            copyFields(MenuScreen7.display.unitList, item);
            if ((MenuScreen7.display.slotKind != -1 || MenuScreen7.display.cols > -1) && MenuScreen7.display.secondaryList != null && MenuScreen7.display.secondaryList.size() > 0) {
                copyFields(MenuScreen7.display.secondaryList, item);
            }
        }

        copyFields(this.player.buffs, item);
        copyFields(this.player.debuffs, item);
        copyFields(BattleUnit.idleList, item);
        copyFields(MenuScreen7.getInstance().columnItems, item);
        if (MenuScreen7.getInstance().reserveItems != null && MenuScreen7.getInstance().reserveItems.size() > 0) {
            copyFields(MenuScreen7.getInstance().reserveItems, item);
        }

        if (MainCanvas.currentScreen == MenuScreen7.getInstance()) {
            MenuScreen7.getInstance().refreshTitle();
            if (MenuScreen7.currentData[MenuScreen7.stateIndex] != 21 && MenuScreen7.currentData[MenuScreen7.stateIndex] != 25) {
                if (MenuScreen7.currentData[MenuScreen7.stateIndex] == 32) {
                    MenuScreen7.getInstance().closeInfo();
                } else {
                    ((MenuOverlay) MenuScreen7.getInstance()).panel.list.refresh();
                }
            } else {
                MenuScreen7.getInstance().openInfo();
            }
        } else if (MainCanvas.currentScreen == InventoryScreen.getInstance()) {
            InventoryScreen.getInstance().refreshDescriptionFor(item.power);
        } else if (MainCanvas.currentScreen == MainCanvas.pauseMenu) {
            MainCanvas.pauseMenu.refresh();
        }

    }

    public final void setValue(short entityId, int mode, int value) {
        UiComponent entity;
        if ((entity = (BattleUnit) this.findEntityById(entityId)) == null) {
            return;
        }

        if (mode == 1) {
            entity.alarm = (byte) value;
        } else {
            entity.alarm = 0;
        }

    }

    public final void updateCounter(short entityId, byte type, short delta, int amount, int mode) {
        BattleUnit unit;
        if ((unit = (BattleUnit) this.findEntityById(entityId)) == null) {
            return;
        }

        if (amount <= 0) {
            unit.armorValue = 0;
            ((Actor) unit).phase = 0;
            unit.stance = 3;
        } else {
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 21:
                case 22:
                    if (unit.armorValue < amount) {
                        ((Actor) unit).phase = amount;
                        unit.armorValue = amount;
                    }

                    addFloatingLabel(delta > 0 ? Delimiters.get("") : new StringBuffer(Delimiters.get("")).append(delta).toString(), 4, unit.x - 10, unit.y - 30, 0, -1);
                    return;
                case 4:
                case 5:
                case 6:
                case 23:
                case 24:
                    if (unit.hp < amount) {
                        unit.hp = amount;
                    }

                    addFloatingLabel(delta > 0 ? Delimiters.get("") : new StringBuffer(Delimiters.get("")).append(delta).toString(), 3, unit.x - 10, unit.y - 40, 0, -1);
                case 34:
                case 82:
                case 85:
                    if (mode == 1) {
                        if (unit.armorValue < amount) {
                            ((Actor) unit).phase = amount;
                            unit.armorValue = amount;
                        }

                        addFloatingLabel(delta > 0 ? Delimiters.get("") : new StringBuffer(Delimiters.get("")).append(delta).toString(), 4, unit.x - 10, unit.y - 30, 0, -1);
                    } else {
                        if (unit.hp < amount) {
                            unit.hp = amount;
                        }

                        addFloatingLabel(delta > 0 ? Delimiters.get("") : new StringBuffer(Delimiters.get("")).append(delta).toString(), 3, unit.x - 10, unit.y - 40, 0, -1);
                    }
                default:
            }
        }
    }

    private static Item2 findById(Vector list, short power) {
        int size = list.size();

        for (int i = 0; i < size; ++i) {
            Item2 item;
            if ((item = (Item2) list.elementAt(i)).power == power) {
                return item;
            }
        }

        return null;
    }

    public final void deactivate(short power) {
        Item2 item;
        if ((item = findById(BattleUnit.effectList, power)) != null) {
            BattleUnit.effectList.removeElement(item);
            if (BattleUnit.indexOfUnit(BattleUnit.idleList, item) == -1) {
                BattleUnit.idleList.addElement(item);
            }

        } else {
            if (MenuScreen7.getInstance() == MainCanvas.currentScreen && MenuScreen7.currentData[MenuScreen7.stateIndex] == 22) {
                MenuScreen7.getInstance().setSubSelection(0);
            }

        }
    }

    public final void activate(short power) {
        Item2 item;
        if ((item = findById(BattleUnit.idleList, power)) != null) {
            BattleUnit.idleList.removeElement(item);
            if (BattleUnit.indexOfUnit(BattleUnit.effectList, item) == -1) {
                BattleUnit.effectList.addElement(item);
            }

        }
    }

    public final void setReserveList(Vector list) {
        BattleUnit.idleList = list;
        sendPacket(0, true, new byte[]{22});
    }

    public final void loadItems(byte[] slots) {
        pendingEvents.removeAllElements();
        int count = slots.length;
        Object none = null;

        for (int i = 0; i < count; ++i) {
            Item2 item;
            (item = new Item2()).state = 4;
            item.slotIndex = slots[i];
            item.dirty = true;
            item.active = true;
            pendingEvents.addElement(item);
        }

        byte[] data = new byte[2];
        data[1] = 19;
        sendPacket(1, true, data);
    }

    public final void loadDisplayItems() {
        pendingEvents.removeAllElements();
        int count = GameAssets.effectTypes.size();
        Object none = null;

        for (int i = 0; i < count; ++i) {
            DisplayConfig config;
            if ((config = (DisplayConfig) GameAssets.effectTypes.elementAt(i)).enabled) {
                pendingEvents.addElement(config);
            }
        }

        byte[] data = new byte[2];
        data[1] = 10;
        sendPacket(1, true, data);
    }

    public final void setSelection(Vector items) {
        pendingEvents = items;
        Item2 first = (Item2) items.elementAt(0);
        UnitData unitData;
        if ((unitData = GameAssets.findItemById(first.dataId)).category > 2 && unitData.category < 8 || unitData.category >= 14 && unitData.category <= 18) {
            MenuScreen7.getInstance().setData(1, true, new byte[]{0, 9});
        } else {
            MenuScreen7.getInstance().setData(0, true, new byte[]{11, 12, 13, 14, 15, 16, 17, 18, 0});
        }

        MenuScreen7.getInstance().onEnter();
    }

    public final void showMessage(short entityId, String text) {
        UiComponent entity;
        if ((entity = this.findAnyEntry(entityId)) != null) {
            entity.tooltip = null;
            if (entity instanceof BattleUnit) {
                if (((BattleUnit) entity).levelCap != -1) {
                    this.showLabel(entity, text, 500);
                    return;
                }

                this.showLabel(entity, text, 50);
                Inventory.getInstance().appendMessage(new StringBuffer(String.valueOf(((BattleUnit) entity).name)).append(Labels.text("")).append(text).toString(), null);
            } else {
                this.showLabel(entity, text, 50);
            }
        }
    }
}
