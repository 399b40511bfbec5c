package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseScreen
{
    public int index;
    public Vector sprites = new Vector<>();
    public GameScreen player = new GameScreen();
    public boolean busy;
    public PacketSender chatClient;
    private boolean hasDeadline;
    public InputField dialog;
    public static int currentTileSize = -1;
    public static Image sharedImage;
    private static long effectEndTime = -1L;
    private static UiComponent selectedComponent;
    private static CacheEntry[] cacheEntries = new CacheEntry[1];
    public static short interval = 250;
    private static int[][] table = {};
    public static boolean fastPathEnabled;
    private int counter;

    public final void collectItem(short itemId)
    {
        Item2 item2;
        if ((item2 = findById(BattleUnit.effectList, itemId)) != null)
        {
            BattleUnit.effectList.removeElement(item2);
            UnitData unitData = GameAssets.findItemById(item2.typeIndex);
            player.score += unitData.reward / 5;
            SunHud.addToCounterB(unitData.reward / 5);
            MainCanvas.overlay = null;
            ActionThread3.responded = true;
        }
    }

    /**
     * Finds the matching ItemRecord by altId and decrements its charges.
     * When charges reach 0, removes it from GameScreen.chargedItems and adds to the score.
     */
    public final void consumeCharge(short altId)
    {
        ItemRecord itemRecord2;
        DisplayConfig effectCfg;
        if ((itemRecord2 = ItemRecord.findByAltId(altId)) != null)
        {
            itemRecord2.charges--;
            if (itemRecord2.charges <= 0)
            {
                GameScreen.chargedItems.removeElement(itemRecord2);
                effectCfg = GameAssets.findEffectType(itemRecord2.typeId);
                player.score += effectCfg.bonus / 5;
                MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
            }
        }
    }

    public final void placeObject(short ownerId, short itemId, FrameData2 tileRef)
    {
        Item2 item2;
        if ((item2 = findById(BattleUnit.effectList, itemId)) != null)
        {
            BattleUnit.effectList.removeElement(item2);
            MovingEntity monster;
            (monster = (MovingEntity)createObject(tileRef.kind, tileRef.startX, tileRef.startY, tileRef.endX, tileRef.endY, (byte)0, (byte)-1)).startMove(((UiComponent)player).posX, ((UiComponent)player).posY, ((UiComponent)(monster)).posX, ((UiComponent)(monster)).posY);
            sprites.addElement(monster);
            if (player.entityId == ownerId)
            {
                MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
            }
            return;
        }
        MovingEntity monster2;
        (monster2 = (MovingEntity)createObject(tileRef.kind, tileRef.startX, tileRef.startY, tileRef.endX, tileRef.endY, (byte)0, (byte)-1)).startMove(((UiComponent)player).posX, ((UiComponent)player).posY, ((UiComponent)(monster2)).posX, ((UiComponent)(monster2)).posY);
        sprites.addElement(monster2);
    }

    public final void showDamage(short unitId, short damageValue, int amount)
    {
        BattleUnit sprite;
        if ((sprite = (BattleUnit)findEntry(unitId)) != null)
        {
            sprite.lastDamage = damageValue;
            addFloatingLabel(new StringBuffer(Labels.get("")).append(amount).append(Labels.get("")).toString(), 2, sprite.posX, sprite.posY - 30, -1, -1);
            SunHud.addToCounterA(amount);
        }
    }

    public final void applyEffects(short unitId, TextEntry[] itemEffects)
    {
        BattleUnit sprite;
        if ((sprite = (BattleUnit)findEntry(unitId)) != null)
        {
            for (int i1 = 0; i1 < itemEffects.length; ++i1)
            {
                sprite.applyEffect(itemEffects[i1]);
            }
            return;
        }
    }

    public final void beginAttack(short unitId, byte attackKind, int duration, int damage)
    {
        BattleUnit sprite;
        if ((sprite = (BattleUnit)findEntry(unitId)) == null)
        {
            return;
        }
        sprite.attackKind = attackKind;
        sprite.countdown = 30;
        sprite.attackStep = 0;
        sprite.currentHp = duration;
        sprite.maxHealth = damage;
        sprite.hp = duration;
        sprite.armorValue = damage;
        ((Actor)sprite).phase = sprite.hp;
        addFloatingLabel(Labels.get(""), 3, sprite.posX, sprite.posY - 30, -1, 1);
        addFloatingLabel(Labels.get(""), 3, sprite.posX, sprite.posY - 30, 1, -1);
        addFloatingLabel(Labels.get(""), 3, sprite.posX, sprite.posY - 30, -1, -1);
        addFloatingLabel(Labels.get(""), 3, sprite.posX, sprite.posY - 30, 1, 1);
        if (sprite != null)
        {
            EffectList.addPendingEffect(sprite.posX, sprite.posY - 30, 18);
        }
        if (sprite == player)
        {
            addLogEntry(new LookupEntry("", new StringBuffer(Labels.get("")).append(attackKind).toString()));
            if (attackKind == 2)
            {
                MainCanvas.showTimedMessage(Labels.get(""), false, 20);
            }
        }
    }

    public final void removeItemByKind(short entityId, byte kind)
    {
        int n = sprites.size();
        for (int i1 = 0; i1 < n; ++i1)
        {
            UiComponent spriteComp;
            if ((spriteComp = (UiComponent)sprites.elementAt(i1)).kind == kind && spriteComp.entityId == entityId)
            {
                sprites.removeElement(spriteComp);
                return;
            }
        }
    }

    public final void setTarget(short attackType)
    {
        ((UiComponent)player).targetId = attackType;
        ((UiComponent)player).sourceId = player.entityId;
        if (GameScreen2.currentTileSize != -1)
        {
            chatClient.sendShortByteFlush(currentTileSize, 0);
            currentTileSize = -1;
        }
    }

    public final void onServerMessage(ByteStreamHolder dataStream)
    {
        try
        {
            byte action;
            if ((action = dataStream.getDataIn().readByte()) == 0)
            {
                short sourceId = dataStream.getDataIn().readShort();
                short targetId = dataStream.getDataIn().readShort();
                String label = dataStream.getDataIn().readUTF();
                byte dir2 = dataStream.getDataIn().readByte();
                dataStream.getDataIn().readShort();
                ByteStreamHolder fetch = new ByteStreamHolder((byte)49);
                if (GameScreen2.fastPathEnabled && MainCanvas.sessionData.ready && !busy)
                {
                    try
                    {
                        new JoinRequestTask(this, fetch, targetId, label, dir2, dataStream, sourceId).execute();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    MainCanvas.overlay = null;
                    return;
                }
                new JoinRequestTask(this, fetch, targetId, label, dir2, dataStream, sourceId).execute();
                return;
            }
            if (action == 1)
            {
                short targetId = dataStream.getDataIn().readShort();
                String label = dataStream.getDataIn().readUTF();
                byte dir2 = dataStream.getDataIn().readByte();
                byte attackType = dataStream.getDataIn().readByte();
                if (BattleUnit.pendingQueue.size() <= 0)
                {
                    ((UiComponent)player).sourceId = player.entityId;
                }
                MenuItem menuItem;
                GameScreen.addIfAbsent(menuItem = new MenuItem(targetId, label, dir2, attackType));
                addLogEntry(new LookupEntry("", new StringBuffer(String.valueOf(label)).append(Messages.get("")).toString()));
                return;
            }
            else if (action == 2)
            {
                MainCanvas.showMessageUnlessSuppressed(new StringBuffer(String.valueOf(dataStream.getDataIn().readUTF())).append(Messages.get("")).toString());
                return;
            }
            else if (action == 3)
            {
                int remaining = dataStream.getDataIn().available();
                while (remaining > 0)
                {
                    MenuItem menuItem = new MenuItem(dataStream.getDataIn().readShort(), dataStream.getDataIn().readUTF(), dataStream.getDataIn().readByte(), dataStream.getDataIn().readByte());
                    addLogEntry(new LookupEntry("", new StringBuffer(String.valueOf(menuItem.label)).append(Messages.get("")).toString()));
                    GameScreen.addIfAbsent(menuItem);
                    remaining = dataStream.getDataIn().available();
                }
                return;
            }
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return;
    }

    public final void onActionResult(ByteStreamHolder dataStream)
    {
        try
        {
            byte action;
            String name;
            if ((action = dataStream.getDataIn().readByte()) == 0 || action == 2)
            {
                short targetId;
                if ((targetId = dataStream.getDataIn().readShort()) == player.entityId)
                {
                    ((UiComponent)player).targetId = -1;
                    ((UiComponent)player).sourceId = -1;
                    BattleUnit.pendingQueue.removeAllElements();
                    if (action == 0)
                    {
                        addLogEntry(new LookupEntry("", Strings.get("")));
                        return;
                    }
                    else
                    {
                        addLogEntry(new LookupEntry("", Strings.get("")));
                        return;
                    }
                }
                else
                {
                    if (!(name = GameScreen.getCachedSprite(targetId)).equals(""))
                    {
                        if (action == 0)
                        {
                            addLogEntry(new LookupEntry("", new StringBuffer(String.valueOf(name)).append(Strings.get("")).toString()));
                        }
                        else
                        {
                            addLogEntry(new LookupEntry("", new StringBuffer(String.valueOf(name)).append(Strings.get("")).toString()));
                        }
                    }
                    if (BattleUnit.pendingQueue.size() <= 0)
                    {
                        BattleUnit.pendingQueue.removeAllElements();
                        ((UiComponent)player).targetId = -1;
                        ((UiComponent)player).sourceId = -1;
                        addLogEntry(new LookupEntry("", Strings.get("")));
                        return;
                    }
                    return;
                }
            }
            if (action != 1)
            {
                return;
            }
            ((UiComponent)player).targetId = -1;
            ((UiComponent)player).sourceId = -1;
            BattleUnit.pendingQueue.removeAllElements();
            addLogEntry(new LookupEntry("", Strings.get("")));
            return;
        }
        catch (Exception e)
        {
            return;
        }
    }

    public final void onSlotUpdate(ByteStreamHolder dataStream)
    {
        try
        {
            byte action = dataStream.getDataIn().readByte();
            short unitId = dataStream.getDataIn().readShort();
            if (action == 2)
            {
                for (int i1 = 0; i1 < sprites.size(); ++i1)
                {
                    UiComponent spriteComp;
                    if ((spriteComp = (UiComponent)sprites.elementAt(i1)).kind == 0 && spriteComp.entityId == unitId)
                    {
                        dataStream.getDataIn().read(((BattleUnit)spriteComp).slotKinds, 0, ((BattleUnit)spriteComp).slotKinds.length);
                        for (int i2 = 0; i2 < ((BattleUnit)spriteComp).slotKinds.length; ++i2)
                        {
                            ((BattleUnit)spriteComp).slotIds[i2] = dataStream.getDataIn().readShort();
                        }
                        ((BattleUnit)spriteComp).setSlots(((BattleUnit)spriteComp).slotKinds, ((BattleUnit)spriteComp).slotIds);
                        dataStream.getDataIn().read(((BattleUnit)spriteComp).slotValues, 0, ((BattleUnit)spriteComp).slotValues.length);
                        return;
                    }
                }
                return;
            }
            byte effectId = dataStream.getDataIn().readByte();
            short duration = dataStream.getDataIn().readShort();
            if (action == 1)
            {
                byte slotValue = dataStream.getDataIn().readByte();
                int slot = 0;
                int length = BattleUnit.effectIds.length;
                // index of the effect in the shared effect table
                for (; slot < length && BattleUnit.effectIds[slot] != effectId; ++slot)
                {
                }
                if (unitId == player.entityId)
                {
                    if (!player.hasEffect(effectId))
                    {
                        TimedAnimation tempAnim = new TimedAnimation(((UiComponent)player).posX, ((UiComponent)player).posY, effectId);
                        tempAnim.setDuration(duration);
                        effectEndTime = tempAnim.endTime;
                        hasDeadline = true;
                        player.slotValues[slot] = slotValue;
                        player.slotKinds[slot] = effectId;
                        ((UiComponent)player).animations.addElement(tempAnim);
                    }
                    return;
                }
                int i3 = sprites.size();
                for (int i4 = 0; i4 < i3; ++i4)
                {
                    UiComponent bsprite;
                    if ((bsprite = (UiComponent)sprites.elementAt(i4)).kind == 0 && bsprite.entityId == unitId)
                    {
                        if (!((BattleUnit)bsprite).hasEffect(effectId))
                        {
                            TimedAnimation tempAnim = new TimedAnimation(bsprite.posX, bsprite.posY, effectId);
                            tempAnim.setDuration(duration);
                            ((BattleUnit)bsprite).slotValues[slot] = slotValue;
                            ((BattleUnit)bsprite).slotKinds[slot] = effectId;
                            ((BattleUnit)bsprite).animations.addElement(tempAnim);
                        }
                        return;
                    }
                }
                return;
            }
            if (action == 0)
            {
                int i5 = sprites.size();
                for (int i6 = 0; i6 < i5; ++i6)
                {
                    UiComponent bsprite;
                    if ((bsprite = (UiComponent)sprites.elementAt(i6)).kind == 0 && bsprite.entityId == unitId)
                    {
                        ((BattleUnit)bsprite).removeEffectById(effectId);
                        return;
                    }
                }
                return;
            }
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void showMessage(String text)
    {
        addLogEntry(new LookupEntry("", text));
    }

    public static void refreshCanvas()
    {
        MainCanvas.refreshState();
    }

    public final void onUnitUpdate(ByteStreamHolder dataStream)
    {
        try
        {
            short sourceId = dataStream.getDataIn().readShort();
            int targetId = dataStream.getDataIn().readInt();
            int health = dataStream.getDataIn().readInt();
            short amount = dataStream.getDataIn().readShort();
            int newAmount = dataStream.getDataIn().readInt();
            if (sourceId == player.entityId)
            {
                player.currentHp = targetId;
                player.maxHealth = health;
                player.powerLevel = amount;
                player.hp = newAmount;
                ((Actor)player).phase = newAmount;

                if (player.state == 3)
                {
                    if (player.hp > 0)
                    {
                        player.state = 0;
                        addLogEntry(new LookupEntry("", Labels.get("")));
                        return;
                    }
                    return;
                }
                else
                {
                    return;
                }
            }
            else
            {
                int i1 = sprites.size();
                for (int i2 = 0; i2 < i1; ++i2)
                {
                    UiComponent spriteComp;
                    if ((spriteComp = (UiComponent)sprites.elementAt(i2)).kind == 0 && spriteComp.entityId == sourceId)
                    {
                        ((BattleUnit)spriteComp).hp = newAmount;
                        ((Actor)(BattleUnit)spriteComp).phase = newAmount;
                        ((BattleUnit)spriteComp).currentHp = targetId;
                        ((BattleUnit)spriteComp).maxHealth = health;
                        ((BattleUnit)spriteComp).powerLevel = amount;

                        if (((BattleUnit)spriteComp).state == 3)
                        {
                            if (((BattleUnit)spriteComp).hp > 0)
                            {
                                ((BattleUnit)spriteComp).state = 0;
                                addLogEntry(new LookupEntry("", new StringBuffer(String.valueOf(((BattleUnit)spriteComp).name)).append(Labels.get("")).toString()));
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
        catch (Exception e)
        {
            return;
        }
    }
}
