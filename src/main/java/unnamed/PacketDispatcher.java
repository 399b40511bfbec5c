package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Receives every server message but the key (-40) from MessageReader and hands it
 * to the screen that reads it.
 *
 * Server to client ids (a message that answers a request carries the request's id):
 *    1 character list (answer to 1, 13 op 2, 14)   2 text message          3 server command text
 *   13 player data (answer to 13 op 1)             12 enter level (answer to 12 and 13 op 1)
 *    4 map object (moves of others, answer to 4)    5 other player          6 object removed
 *    7 moving objects                              27 chat line           -18 world chat line
 *   -5 private line                                49 party                -11 yes/no request (answered by -11)
 *  -32 prompt (answered by -32)                   -47 sprite data (answer to -47)  -63 zone list (answered by -63)
 *  -64 quest list (answer to -64)                  62 market list          22 grid list (wheels)
 *   21 NPC shop (the panel's shop page)
 *    the other ids are listed at their case.
 */
public class PacketDispatcher {

    public void handlePacket(ByteStreamHolder h) throws IOException {
        DataInputStream in = h.getDataIn();
        ServerState.sequence++;
        GameScreen2 screen = MainCanvas.gameScreen;
        switch (h.type) {
            case 1: {
                GameScreen[] chars = new GameScreen[in.readByte()];
                for (int i = 0; i < chars.length; i++) {
                    GameScreen c = new GameScreen();
                    c.id = in.readShort();
                    c.name = in.readUTF();
                    c.status = in.readByte();
                    c.amount = in.readShort();
                    c.multiplier = in.readByte();
                    c.statusCount = in.readShort();
                    c.iconIndex = in.readByte();
                    c.skin = in.readShort();
                    c.hair = in.readShort();
                    c.face = in.readShort();
                    chars[i] = c;
                }
                ItemSelectScreen.getInstance().setItems(chars);
                ItemSelectScreen.getInstance().onEnter();
                MainCanvas.overlay = null;
                return;
            }
            case 2:
                MainCanvas.showMessage(in.readUTF(), false);
                return;
            case 3:
                screen.handleCommand(in.readUTF());
                return;
            case 13: {
                GameScreen player = screen.player;
                player.id = in.readShort();
                // the unit code the units compare with the player's (BattleUnit.updatePhysics walks only an identified unit)
                player.code = player.unitId = player.id;
                player.name = in.readUTF();
                player.level = in.readShort();
                player.hp = in.readInt();
                player.maxHp = in.readInt();
                player.health = player.hp;
                // the hp under its other names: the unit's (BattleUnit.setUnits takes a unit at 0 for fallen) and the hits'
                player.stateTimer = player.phase = player.hp;
                player.maxHealth = player.maxHp;
                player.energy = in.readShort();
                player.maxEnergy = in.readShort();
                // the skill levels: the cooldowns read them as BattleUnit.attackIds, the skill keys as Creature.skillLevels
                byte[] skills = new byte[in.readByte()];
                in.readFully(skills);
                BattleUnit.attackIds = Creature.skillLevels = skills;
                // the player's quick slots, saved under the player's name
                player.loadSlots();
                return;
            }
            case 12: {
                short level = in.readShort();
                short x = in.readShort();
                short y = in.readShort();
                short map = in.readShort();
                String text = in.readUTF();
                byte[] data = null;
                int n = in.readUnsignedShort();
                if (n > 0) {
                    data = new byte[n];
                    in.readFully(data);
                }
                screen.enterLevel(level, x, y, map, text, data);
                return;
            }
            case 4:
                screen.updateObject(in.readByte(), in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readInt(), in.readByte(), in.readByte(), in.readBoolean());
                return;
            case 5:
                screen.updateAvatar(in.readUTF(), in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readByte());
                return;
            case 6:
                screen.removeEntityById(in.readShort(), in.readShort(), in.readByte());
                return;
            case 7:
                screen.loadEntities(h);
                return;
            case 27:
                screen.addChatLine(in.readUTF());
                return;
            case -18:
                Inventory.getInstance().appendMessage(in.readUTF(), null);
                return;
            case -5: {
                String from = in.readUTF();
                Inventory.getInstance().appendMessage(in.readUTF(), from);
                return;
            }
            case 49:
                screen.onServerMessage(h);
                return;
            case 50:
                screen.onActionResult(h);
                return;
            case -11: {
                String text = in.readUTF();
                short id = in.readShort();
                MainCanvas.showChoice(text, new ConfirmSender(this, id), new SelectItemAction4(this, id));
                return;
            }
            case -32:
                new SendActionTask(this, in.readShort(), in.readByte(), in.readUTF()).run2();
                return;
            case -47: {
                byte layer = in.readByte();
                byte index = in.readByte();
                byte[] data = new byte[in.available()];
                in.readFully(data);
                GameScreen2.dispatchPacket(data, layer, index);
                return;
            }
            case -63:
                CellPickerScreen.getInstance().readLabels(h);
                CellPickerScreen.getInstance().onEnter();
                return;
            case -64:
                screen.loadNpcEntries(h);
                return;
            case 62: {
                byte type = in.readByte();
                GameScreen2.readItemList(h, type, in.readUTF());
                return;
            }
            case 21: {
                // 21 the NPC shop: b n, n x (b count on offer, b price level, -1 none): the panel's shop page
                MenuScreen7.shopSize = in.readByte();
                for (int i = 0; i < MenuScreen7.shopSize; i++) {
                    BattleUnit.itemCounts[i] = in.readByte();
                    BattleUnit.costs[i] = in.readByte();
                }
                GameScreen2.sendPacket(0, true, new byte[]{4});
                return;
            }
            case 22:
                screen.readState(h);
                return;
            // 8..11, 15..20: unit lists and battle
            case 8:
                GameScreen2.readUnitList(h);
                return;
            case 9:
                GameScreen2.readUnitData(h);
                return;
            case 10:
                GameScreen2.readUnitAction(h);
                return;
            case 11:
                screen.readShot(h);
                return;
            case 15:
                screen.readDelayedAction(h);
                return;
            case 16:
                screen.readSpawnBatch(h);
                return;
            case 17:
                screen.readNameUpdate(h);
                return;
            case 18:
                screen.readEventPacket(h);
                return;
            case 19:
                GameScreen2.loadWorldData(h);
                return;
            case 20:
                screen.applyStatusEffect(h);
                return;
            // 25 the list with three actions (MenuScreen6; its actions go out as -66): b 0, UTF title, b n,
            //    n entries (UTF caption, b icon, b flags); or b 1, b index, UTF the entry's text
            case 25:
                GameScreen2.applyDialogUpdate(h);
                return;
            case 26:
                GameScreen2.handleServerPacket(h);
                return;
            case 51:
                screen.onSlotUpdate(h);
                return;
            case 52:
                screen.onUnitUpdate(h);
                return;
            case 53:
                screen.onSpriteUpdate(h);
                return;
            case 54:
                screen.applyDamage(h);
                return;
            case 55:
                screen.readInventoryUpdate(h);
                return;
            case 56:
                screen.onEquipToggle(h);
                return;
            case 57:
                screen.showDialog(h);
                return;
            case 58:
                screen.readTextLists(h);
                return;
            case 59:
                screen.loadUnits(h);
                return;
            case 60:
                screen.readTradeUpdate(in.readShort(), h, in.readByte());
                return;
            case 61:
                GameScreen2.readTradeItems(h);
                return;
            case 64:
                screen.onUnitAction(in.readShort(), in.readShort(), in.readInt(), in.readInt());
                return;
            case 65:
                screen.applyDelta(in.readShort(), in.readShort(), in.readShort(), in.readShort());
                return;
            case 66:
                screen.setBoxAnchor(in.readShort(), in.readShort(), in.readByte());
                return;
            case 67:
                screen.updateCounter(in.readShort(), in.readByte(), in.readShort(), in.readInt(), in.readInt());
                return;
            case 68:
                screen.deactivate(in.readShort());
                return;
            case 69:
                screen.collectItem(in.readShort());
                return;
            case 70:
                screen.consumeCharge(in.readShort());
                return;
            case 71:
                screen.showDamage(in.readShort(), in.readShort(), in.readInt());
                return;
            case 72:
                screen.beginAttack(in.readShort(), in.readByte(), in.readInt(), in.readInt());
                return;
            case 73:
                screen.removeItemByKind(in.readShort(), in.readByte());
                return;
            case 74: {
                byte[] data = new byte[in.available()];
                in.readFully(data);
                screen.showOptionMenu(data);
                return;
            }
            case 75: {
                byte[] data = new byte[in.available()];
                in.readFully(data);
                screen.showImageDialog(data);
                return;
            }
            case 76:
                screen.showMessage3(in.readUTF());
                return;
            case 77: {
                short id = in.readShort();
                byte[] a = new byte[in.readByte()];
                in.readFully(a);
                byte[] b = new byte[in.readByte()];
                in.readFully(b);
                screen.updateEntries(id, a, b);
                return;
            }
            case 78:
                screen.markReady(in.readShort());
                return;
            case 79:
                screen.handleSkillAttack(in.readShort(), in.readShort(), in.readByte(), in.readInt(), in.readInt(), in.readByte(), in.readByte(), in.readByte(), in.readByte());
                return;
            case 80:
                screen.launchProjectile(in.readShort(), in.readShort(), in.readByte(), in.readInt(), in.readInt(), in.readByte(), in.readByte(), in.readByte(), in.readByte());
                return;
            case 81:
                screen.updateAreaObject(in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readUTF(), in.readUTF(), in.readInt(), in.readInt(), in.readBoolean(), in.readByte(), in.readByte());
                return;
            // trade and shop views of the other half of the game screen
            case 82:
                screen.setItemFlag(in.readShort(), in.readByte(), in.readShort());
                return;
            case 83:
                screen.showItemPrompt(in.readShort());
                return;
            case 84:
                screen.showItemDetail(in.readShort());
                return;
            case 85:
                screen.showItemNote(in.readShort());
                return;
            case 86:
                screen.openTradeView(in.readShort(), in.readByte());
                return;
            case 87:
                screen.openTradeList(in.readShort(), in.readByte());
                return;
            case 88:
                screen.setTradeTarget(in.readShort());
                return;
            case 89:
                GameScreen2.showMessage2(in.readUTF());
                return;
            case 90:
                GameScreen2.addMessage(in.readUTF());
                return;
            // 91 the lucky box (SlotScreen): b boxes (5, 7 or 9), b n, n labels; the screen opens over the game
            //    as a new round (a box is chosen with 64 [1][index]); 126 the chosen box opened: b index, UTF text, b n, n labels
            case 91:
                SlotScreen.getInstance().reset();
                SlotScreen.getInstance().readState(h);
                SlotScreen.getInstance().onEnter();
                return;
            case 126: {
                byte index = in.readByte();
                String text = in.readUTF();
                String[] labels = new String[in.readByte()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = in.readUTF();
                }
                SlotScreen.getInstance().selectItem(index, text, labels);
                return;
            }
            // server list replaced (StateSaver)
            case 92: {
                String text = in.readUTF();
                int n = in.readByte();
                String[] hosts = new String[n];
                short[] ports = new short[n];
                String[] labels = new String[n];
                for (int i = 0; i < n; i++) {
                    hosts[i] = in.readUTF();
                    ports[i] = in.readShort();
                    labels[i] = in.readUTF();
                }
                screen.showDialog(text, hosts, ports, labels);
                return;
            }
            // prompts whose button runs one of the callbacks below
            case 93: {
                String text = in.readUTF();
                short[] values = new short[in.readByte()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readShort();
                }
                MainCanvas.showPrompt(text, new ArrayUpdateTask(this, values));
                return;
            }
            case 94: {
                String text = in.readUTF();
                MainCanvas.showChoice(text, new OpenUrlAction(this, in.readUTF()), new ShowMessageAction(this));
                return;
            }
            case 95:
                MainCanvas.showPrompt(in.readUTF(), new RestartAction2(this));
                return;
            case 96: {
                String text = in.readUTF();
                MainCanvas.showPrompt(text, new ScoreAdder(this, in.readInt()));
                return;
            }
            // 101 what another player wears (answer to 101, ShowPlayerAction): s id, b frame, s offsetX, s offsetY,
            //     b flags, b n, n items (s itemId, s power, s quantity, b level, b element); the panel opens on page 31
            case 101: {
                short id = in.readShort();
                byte frame = in.readByte();
                short offsetX = in.readShort();
                short offsetY = in.readShort();
                byte flags = in.readByte();
                java.util.Vector worn = new java.util.Vector();
                byte n = in.readByte();
                for (int i = 0; i < n; i++) {
                    worn.addElement(readItem(in));
                }
                screen.setItemImage(id, worn, null, frame, offsetX, offsetY, flags);
                refreshPanel();
                return;
            }
            // 106 an item's details (answer to 21, ClickAction): s power, b subKind, i score, b n, n stats (s)
            case 106: {
                Item2 item = new Item2();
                item.power = in.readShort();
                item.subKind = in.readByte();
                item.score = in.readInt();
                item.stats = new short[in.readByte()];
                for (int i = 0; i < item.stats.length; i++) {
                    item.stats[i] = in.readShort();
                }
                screen.dispatchEvent(item);
                return;
            }
            // 107 the team's units (the panel's team page, 6): b the level the units must be within 5 of, s their owner,
            //     b the leader's kind, b n, n units (s itemId, s power, s quantity, b level, b element, s owner, b kind)
            case 107: {
                byte level = in.readByte();
                short owner = in.readShort();
                byte leader = in.readByte();
                java.util.Vector units = new java.util.Vector();
                byte n = in.readByte();
                for (int i = 0; i < n; i++) {
                    Item2 unit = readItem(in);
                    // the level, which PlaceItemAction reads as the unit's position
                    unit.position = unit.level;
                    unit.ownerId = in.readShort();
                    unit.slotKey = in.readByte();
                    units.addElement(unit);
                }
                MenuScreen7.getInstance().setTeam(units, level, owner, leader);
                refreshPanel();
                return;
            }
            // 108 the materials a team takes (GameScreen2.selectTargets: the material records of each candidate's six
            //     grades on panel page 28, sent with the placed formation by SubmitItemsAction, -61): UTF title, s target,
            //     b n, n candidates (UTF label, s code, b limit), b the fewest materials (it also narrows the grades
            //     shown), b the records (0 carried, 1 stored, 2 copies of both)
            case 108: {
                String title = in.readUTF();
                short target = in.readShort();
                java.util.Vector candidates = new java.util.Vector();
                byte n = in.readByte();
                for (int i = 0; i < n; i++) {
                    ResultRecord r = new ResultRecord();
                    r.label = in.readUTF();
                    r.code = in.readShort();
                    r.limit = in.readByte();
                    candidates.addElement(r);
                }
                byte count = in.readByte();
                screen.selectTargets(title, target, candidates, count, in.readByte());
                return;
            }
            // 97 the player's items (GameScreen2.update): b mode; mode 0: l gold (BattleUnit.gold), s n, n counts by item kind (i);
            //    modes 1 (the bag) and 2: b n, n items (s itemId, s power, s quantity, b level, b element, b kind)
            case 97: {
                byte mode = in.readByte();
                long time = 0L;
                int[] counts = null;
                java.util.Vector items = new java.util.Vector();
                if (mode == 0) {
                    time = in.readLong();
                    counts = new int[in.readShort()];
                    for (int i = 0; i < counts.length; i++) {
                        counts[i] = in.readInt();
                    }
                } else {
                    byte n = in.readByte();
                    for (int i = 0; i < n; i++) {
                        Item2 item = readItem(in);
                        // 1: a piece that can be forged and combined (Item2.getIdleBasicItems)
                        item.kind = in.readByte();
                        items.addElement(item);
                    }
                }
                screen.update(time, counts, items, items, mode);
                return;
            }
            // 99 unit data of a monster (answer to 3, PacketSender.requestUnitData): s id, s x, s y, b height, i moveDelay,
            //    i hp, i maxHp, i frame, s sprite
            case 99: {
                FrameRect r = new FrameRect();
                r.targetId = in.readShort();
                r.y = in.readShort();
                r.width = in.readShort();
                r.height = in.readByte();
                r.moveDelay = in.readInt();
                r.startHealth = in.readInt();
                r.maxHealth = in.readInt();
                r.frameIndex = in.readInt();
                r.spriteIndex = in.readShort();
                screen.handleMonsterMove(r);
                return;
            }
            // 100 the kinds of the counted items (GameScreen.tiles, indexed like the counts of 97 mode 0: gold, potions …):
            //    s n, n kinds (UTF title, UTF caption, i iconId, i kind, l durationMs, i capacity)
            case 100: {
                Drop[] kinds = new Drop[in.readShort()];
                for (int i = 0; i < kinds.length; i++) {
                    Drop d = new Drop();
                    d.id = (short) i;
                    d.title = in.readUTF();
                    d.caption = in.readUTF();
                    d.iconId = in.readInt();
                    d.kind = in.readInt();
                    d.durationMs = in.readLong();
                    d.capacity = in.readInt();
                    kinds[i] = d;
                }
                GameScreen.tiles = kinds;
                return;
            }
            // 98 actor data of a unit of kind 0 (answer to 2, PacketSender.requestActorData): s id, UTF name, s level, i hp, i maxHp
            case 98: {
                short id = in.readShort();
                BattleUnit unit = (BattleUnit) screen.findEntityById(id);
                if (unit == null) {
                    return;
                }
                unit.name = in.readUTF();
                unit.level = in.readShort();
                unit.stateTimer = unit.health = unit.phase = (short) in.readInt();
                unit.maxHealth = in.readInt();
                return;
            }
            // -24 the news text (answer to -24, MenuScreen5)
            case -24:
                MenuScreen5.getInstance().setLines(in.readUTF());
                return;
            // 120 the player's free stat points (s): the most the stat input takes (SetValueCommand)
            case 120:
                screen.player.maxValue = in.readShort();
                refreshPanel();
                return;
            // 121 the player's clan (s id, -1 none; b rank): the game menu's clan entries are built for it
            case 121:
                ((UiComponent) screen.player).targetId = in.readShort();
                byte rank = in.readByte();
                if (((UiComponent) screen.player).targetId != -1) {
                    screen.player.faction = rank;
                }
                MenuScreen.getInstance().refresh();
                return;
            // -19 the clan list (answer to -19 [5][page]): UTF title, s n, n clans (s id, UTF name, b level, b icon (-1 none),
            //     UTF leader, l fund, i members): MenuScreen3 mode 5 (FIRE views one, -12; its first command joins it, -53)
            case -19: {
                String title = in.readUTF();
                java.util.Vector clans = new java.util.Vector();
                for (int i = in.readShort(); i > 0; i--) {
                    ItemData2 clan = new ItemData2();
                    clan.id = in.readShort();
                    clan.title = in.readUTF();
                    clan.category = in.readByte();
                    clan.slot = in.readByte();
                    clan.name = in.readUTF();
                    clan.startTime = in.readLong();
                    clan.count = in.readInt();
                    clans.addElement(clan);
                }
                showList(clans, 5, title);
                return;
            }
            // -17 the clan mail (answer to -17 [1]): UTF title, b n, n letters (i index, UTF from, UTF text): MenuScreen3 mode 2
            //     (FIRE reads one, its command deletes it, -17 [2][index])
            case -17: {
                String title = in.readUTF();
                java.util.Vector mail = new java.util.Vector();
                for (int i = in.readByte(); i > 0; i--) {
                    int index = in.readInt();
                    LookupEntry letter = new LookupEntry(in.readUTF(), in.readUTF());
                    letter.index = index;
                    mail.addElement(letter);
                }
                showList(mail, 2, title);
                return;
            }
            // 123 the map's NPCs (b 1 yes, 0 no) give their own services: crafting (2, 28) and travel (3, 27) open their
            //     built-in menus, the others ask the server (23); with 0 they talk, and only some types have a menu
            case 123:
                LevelMap.suppressed = in.readByte() == 1;
                return;
            // 102 the player's mode (b): the 0/1 chosen when the character was made (op 14's fifth byte);
            //     the NPC shop sells only to mode 1 (ItemUseTask)
            case 102:
                screen.player.mode = in.readByte();
                return;
            // 124 the item definitions (GameAssets.itemTables element 0, read by findItemById): s n, n items (i id, UTF name,
            //     b category, b tier, b kind, b flags, s attack, s defense, s health, s speed, s range, s price, s level, s cost,
            //     s sprite, s weight, s tileBase, i baseTime, b bonusCount, s extraBonus, s iconId, 10 s bonuses)
            case 124: {
                UnitData[] defs = new UnitData[in.readShort()];
                for (int i = 0; i < defs.length; i++) {
                    UnitData d = new UnitData();
                    d.id = in.readInt();
                    d.name = in.readUTF();
                    d.category = in.readByte();
                    d.tier = in.readByte();
                    d.kind = in.readByte();
                    d.flags = in.readByte();
                    d.attack = in.readShort();
                    d.defense = in.readShort();
                    d.health = in.readShort();
                    d.speed = in.readShort();
                    d.range = in.readShort();
                    d.price = in.readShort();
                    d.level = in.readShort();
                    d.cost = in.readShort();
                    d.spriteIndex = in.readShort();
                    d.weight = in.readShort();
                    d.tileBase = in.readShort();
                    d.baseTime = in.readInt();
                    d.bonusCount = in.readByte();
                    d.extraBonus = in.readShort();
                    d.iconId = in.readShort();
                    for (int j = 0; j < d.bonuses.length; j++) {
                        d.bonuses[j] = in.readShort();
                    }
                    defs[i] = d;
                }
                GameAssets.itemTables.removeAllElements();
                GameAssets.itemTables.addElement(defs);
                return;
            }
            // 125 the player's material records (GameScreen.primaryRecords; the stored ones, GameScreen.secondaryRecords):
            //     s n, n records (s altId, s typeId, s quantity), b set (0 carried, 1 stored)
            case 125: {
                java.util.Vector records = new java.util.Vector();
                short n = in.readShort();
                for (int i = 0; i < n; i++) {
                    ItemRecord r = new ItemRecord();
                    r.altId = in.readShort();
                    r.typeId = in.readShort();
                    r.quantity = in.readShort();
                    records.addElement(r);
                }
                if (in.readByte() == 0) {
                    GameScreen.primaryRecords = records;
                } else {
                    GameScreen.secondaryRecords = records;
                }
                return;
            }
            // 127 the kinds of the material records (GameAssets.effectTypes, found by typeId in endY): s n, n kinds
            //     (s typeId, UTF title, UTF text, b heightCode (0 upgrade material, see DisplayConfig.type*), s icon, b enabled)
            case 127: {
                GameAssets.effectTypes.removeAllElements();
                short n = in.readShort();
                for (int i = 0; i < n; i++) {
                    DisplayConfig c = new DisplayConfig();
                    c.endY = in.readShort();
                    c.titleText = in.readUTF();
                    c.footerText = in.readUTF();
                    c.heightCode = in.readByte();
                    c.icon = in.readShort();
                    c.enabled = in.readByte() == 1;
                    GameAssets.effectTypes.addElement(c);
                }
                return;
            }
            // 112 a list of values to edit (GameScreen2.showList: ListMenu, one cell per id; a value typed for a cell is
            //     kept in GameScreen2.fieldList): b n, n x s id
            case 112: {
                short[] ids = new short[in.readByte()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = in.readShort();
                }
                screen.showList(ids);
                return;
            }
            default:
                return;
        }
    }

    /** A panel on screen shows what a message changed (the info page's points, what a player wears, the team). */
    private static void refreshPanel() {
        if (MainCanvas.currentScreen == MenuScreen7.getInstance()) {
            MenuScreen7.getInstance().refresh();
        }
    }

    /** A list of the clan menu in MenuScreen3 (an empty one is not shown, as GameScreen2.readItemList does). */
    private static void showList(java.util.Vector list, int mode, String title) {
        if (list.size() > 0) {
            MenuScreen3.getInstance().setItems(list, mode, title);
            MenuScreen3.getInstance().onEnter();
            MainCanvas.repaintMenu();
        }
    }

    /** An item as messages 97, 101 and 107 carry it: s itemId, s power, s quantity, b level, b element. */
    private static Item2 readItem(DataInputStream in) throws IOException {
        Item2 item = new Item2();
        item.itemId = in.readShort();
        item.power = in.readShort();
        item.quantity = in.readShort();
        item.level = in.readByte();
        item.elementIndex = in.readByte();
        return item;
    }
}
