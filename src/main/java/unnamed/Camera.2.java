package unnamed;

import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class Camera extends BaseScreen{

    public int index;

    private int[] delays = {};

    public Vector sprites = new Vector();

    public Vector effects =  new Vector();

    public static Vector bullets = new Vector();

    public Vector effectQueue =  new Vector();

    public Player player = new Player();

    public  Entity target;

    public static boolean reserved;

    public static Image backImage;

    public static Image background3;

    private static int[][] clampBounds = {};
  
    public final void setItemFlag(int targetId, int equippedFlag, short value) {
        if (player.id == targetId) {
            player.flagged = equippedFlag == 1;
            player.value = value;
            return;
        }
        int numEntries = sprites.size();
        for (int i = 0; i < numEntries; i++) {
            Entity currentItem;
            if ((currentItem = (Entity) sprites.elementAt(i)).kind == 0
                    && currentItem.id == targetId) {
                ((Creature)currentItem).flagged = (equippedFlag == 1);
                currentItem.value = value;
                break;
            }
        }
    }
    
    public final void showItemPrompt(short itemId) {
        Creature player;
        if ((player = 
        	(Creature)findEntry(itemId)) != null) {
                GameCanvas.showChoice(player.name 
                        + Labels.get(""), 
                    new ClearFlagAction(this, itemId), 
                    new CancelListener(this, itemId));
        }
    }
    
    public final void showItemDetail(short item) {
        Creature creature = (Creature)findEntry(item);
        String detail = Labels.get("");
        if(item != player.id && creature != null) {
                detail = creature.name + Labels.get("");
        }
        addLogEntry(new ScreenListener("", detail));
        clearAll();
        ConnectionInfo.getInstance().setData(0,true,  
                        new byte[]{8});
        ConnectionInfo.getInstance().setBounds(108, 90, 6, 6, 18, 18);
        ConnectionInfo.getInstance().onEnter();
    }
    
    public final void showItemNote(short itemId) {
        Creature creature = (Creature)findEntry(itemId);
        String name = "";
        if(creature != null) {
                name = creature.name;
        }
        addLogEntry(new ScreenListener("", name + Strings.get("")));
        clearAll();
    }
    
    public final void readTradeUpdate(short targetPlayer, Item3 tradePacket, byte tradeType)
    {
        try{
            if(tradeType == 0)
            {
                Item4 reagent = new Item4();
                reagent.level = reagent.startLevel
                        = tradePacket.getDataIn().readByte();
                reagent.power = tradePacket.getDataIn().readShort();
                reagent.basePower = reagent.power ;
                reagent.maxPower = tradePacket.getDataIn().readShort() ;
                reagent.rarity = tradePacket.getDataIn().readByte();
                reagent.tier = tradePacket.getDataIn().readByte();
                reagent.weight = tradePacket.getDataIn().readShort();
                reagent.worth = tradePacket.getDataIn().readShort();
                byte effectCount = tradePacket.getDataIn().readByte();
                for(byte effectIndex = 0; effectIndex < effectCount; effectIndex++)
                {
                    Attribute effect = new Attribute(
                        (short)tradePacket.getDataIn().readUnsignedByte(),
                            tradePacket.getDataIn().readShort());
                    reagent.effects.addElement(effect);
                }
                reagent.extraA = tradePacket.getDataIn().readByte();
                reagent.targetIndex = tradePacket.getDataIn().readByte();
                reagent.subIndex = tradePacket.getDataIn().readByte();                
                reagent.extraB = tradePacket.getDataIn().readByte();                
                reagent.ready = true;
                if(targetPlayer == player.id)
                {
                    int existingIndex = Creature.indexOfUnit(
                            player.primaryItems, reagent);
                    if(existingIndex == -1)
                    	player.primaryItems.addElement(reagent);
                    else
                    	player.primaryItems.removeElementAt(existingIndex);
                }
                else
                {
                    Creature remotePlayer 
                            = (Creature)findEntry(targetPlayer);
                    if(remotePlayer != null)
                    {
                        int index = 
                            Creature.indexOfUnit(player.secondaryItems, 
                                    reagent);
                        if(index == -1)
                            player.secondaryItems.addElement(reagent);
                        else
                            player.secondaryItems.removeElementAt(index);
                    }
                }
            }
            else if(tradeType == 1)
            {
                Building tile = new Building();
                tile.tileIndex = tradePacket.getDataIn().readByte();
                tile.tileKind = Player.tiles[tile.tileIndex].kind;
                tile.amount = tradePacket.getDataIn().readShort();
                if(targetPlayer == player.id)
                {
                    Player.tiles
                            [ tile.tileIndex ].count += tile.amount;
                    mergeItemStack(player.primaryItems, tile);
                }
                else
                {
                    mergeItemStack(player.secondaryItems, tile);
                }
            }
            else if(tradeType == 2)
            {
                byte tileIndex = tradePacket.getDataIn().readByte();
                if(targetPlayer == player.id)
                {
                    Player.tiles
                            [ tileIndex ].count = 0;
                    removeItemStack(player.primaryItems, (int)tileIndex);
                }
                else
                {
                    removeItemStack(player.secondaryItems, (int)tileIndex);
                }
            }
        }
        catch (Exception ex){ex.printStackTrace();}
    }
        
    private static void mergeItemStack(Vector items, Building entity) {
        int size = items.size();
        for(int i = 0; i < size; i++) 
        {
            Building entity2;
            if ((items.elementAt(i) instanceof Building)
                    && (entity2 = ((Building)items.elementAt(i))).tileKind 
                    == Player.tiles[ entity.tileIndex ].kind) {
                entity2.amount += entity.amount;
                return;
            }
        }
        items.addElement(entity);
    }
    
    private static void removeItemStack(Vector items, int tileIndex) {
        int size = items.size();
        for(int i = 0; i < size; i++) {
            if ((items.elementAt(i) instanceof Building)) {
                Building entity;
                if ((entity = ((Building)items
                .elementAt(i))).tileKind == Player.tiles[ tileIndex ].kind) {
                	items.removeElement(entity);
                    return;
                }
            }
        }
    }
    
    public final void openBuildMenu() {
        if (ConnectionInfo.currentData[ConnectionInfo.stateIndex] 
                        == 8) {
        		((MenuState)ConnectionInfo
        				.getInstance()).leftButton 
                = new MenuItem(Delimiters.get(""), 
                		new AlertAction(this));
        }
    }
    
    public final void closeWithMessage() {
        clearAll();
        GameCanvas.showMessage(Strings.get(""),
        		false);
    }
    
    public final void resetAndNotify() {
        clearAll();
        GameCanvas.showMessageUnlessSuppressed(
        		Strings.get(""));
    }
    
    public final void addTradeOffer(Fighter attacker, Fighter defender, int amount) {
        HomingMissile missile = new HomingMissile(attacker, defender, amount);
        if(attacker.side != 1)
        	bullets.addElement(missile);
        else 
        	effectQueue.addElement(missile);
    }
    
    private void clearAll() {
        player.focusPending = false;
        player.primaryItems.removeAllElements();
        player.secondaryItems.removeAllElements();
        
        if (Player.tiles != null) {
        	for (int i = 0; i < Player.tiles.length; i++) {
        		Player.tiles[i].count = 0;
			}
        }
        
        if (GameCanvas.currentScreen == ConnectionInfo.getInstance()) {
            if (ConnectionInfo.currentData[ConnectionInfo.stateIndex] 
                            == 8) {
                this.onEnter();
            }
        }
    }
    
    private static Vector copyVisibleItems(Vector source) {
        Vector result = new Vector();
        for (int i = 0; i < source.size(); i++) {
            EffectGroup effect;
            DisplayConfig config;
            if ((config = Assets.findEffectType
            		((effect = 
            				(EffectGroup) 
            				source.elementAt(i)).typeId)).heightCode 
                            == 0) {
            	EffectGroup copy = new EffectGroup(effect.typeId);
            	EffectGroup.copyInto(effect, copy);
                result.addElement(copy);
            }
        }
        return result;
    }

    public final void openTradeView(short targetId, byte tradeMode) {
        ConnectionInfo.getInstance().activeIndex = targetId;
        Vector vector = new Vector();
        ConnectionInfo.tradeMode = tradeMode;
        if(tradeMode == 0) {
            vector = copyVisibleItems(Player.primaryRecords);
        } else if(tradeMode != 1) {
            int primarySize = Player.primaryRecords.size();
            int mirrorSize = Player.secondaryRecords.size();
            for(int x = 0; x < primarySize; x++) {
                EffectGroup effect;
                DisplayConfig visibleConfig;
                if((visibleConfig = Assets.findEffectType((effect = (EffectGroup)Player.primaryRecords.elementAt(x)).typeId)).heightCode == 0) {
                    EffectGroup itemEffect = new EffectGroup(effect.typeId);
                    EffectGroup.copyInto(effect, itemEffect);
                    vector.addElement(itemEffect);
                }
            }
            for(int x = 0; x < mirrorSize; x++) {
                EffectGroup mirrorEffect = (EffectGroup)Player.secondaryRecords.elementAt(x);
                boolean merged = false;
                for(int k = 0; k < vector.size(); k++) {
                    EffectGroup existingEffect;
                    if((existingEffect = (EffectGroup)vector.elementAt(k)).typeId == mirrorEffect.typeId) {
                        existingEffect.quantity += mirrorEffect.quantity;
                        merged = true;
                    }
                }
                DisplayConfig visibleConfig;
                if(!merged && (visibleConfig = Assets.findEffectType(mirrorEffect.typeId)).heightCode == 0) {
                    EffectGroup mirrorCopy = new EffectGroup(mirrorEffect.typeId);
                    EffectGroup.copyInto(mirrorEffect, mirrorCopy);
                    vector.addElement(mirrorCopy);
                }
            }
        } else {
            vector = copyVisibleItems(Player.secondaryRecords);
        }
        for(int spriteIndex = 0; spriteIndex < vector.size(); spriteIndex++) {
            EffectGroup currentEffect = (EffectGroup)vector.elementAt(spriteIndex);
            ConnectionInfo.getInstance().commands.addElement(currentEffect);
        }
        sendPacket(0, false, new byte[]{21});
        ConnectionInfo.getInstance().title = Labels.get("");
    }
    
    public final void openTradeList(short targetUnit,byte parameters) {
        ConnectionInfo.getInstance().activeIndex = targetUnit;
        Vector flashItems = new Vector();
        ConnectionInfo.selectMode = parameters;
        if(parameters == 0) {
            flashItems = Player.primaryRecords;
        } else if(parameters != 1) {
            int inventorySize = Player.primaryRecords.size();
            int mirrorSize = Player.secondaryRecords.size();
            for(int itemIndex = 0; itemIndex < inventorySize; itemIndex++) {
                EffectGroup effect;
                EffectGroup itemEffect = new EffectGroup((effect = (EffectGroup)Player.primaryRecords.elementAt(itemIndex)).typeId);
                EffectGroup.copyInto(effect, itemEffect);
                flashItems.addElement(itemEffect);
            }
            for(int itemIndex = 0; itemIndex < mirrorSize; itemIndex++) {
                EffectGroup mirrorEffect = (EffectGroup)Player.secondaryRecords.elementAt(itemIndex);
                boolean foundInPrimary = false;
                for(int k = 0; k < flashItems.size(); k++) {
                    EffectGroup existingEffect;
                    if((existingEffect = (EffectGroup)flashItems.elementAt(k)).typeId == mirrorEffect.typeId) {
                        existingEffect.quantity += mirrorEffect.quantity;
                        foundInPrimary = true;
                    }
                }
                if(!foundInPrimary) {
                    EffectGroup mirrorCopy = new EffectGroup(mirrorEffect.typeId);
                    EffectGroup.copyInto(mirrorEffect, mirrorCopy);
                    flashItems.addElement(mirrorCopy);
                }
            }
        } else {
            flashItems = Player.secondaryRecords;
        }
        int itemTotal = flashItems.size();
        for(int itemCount = 0; itemCount < itemTotal; itemCount++) {
            EffectGroup effectSlot = (EffectGroup)flashItems.elementAt(itemCount);
            ConnectionInfo.getInstance().commands.addElement(effectSlot);
        }
        sendPacket(0, false, new byte[]{25});
    }
    
    public final void openShopView(short ownerId, byte filterMode, byte direction,
    		short startTypeId, byte sortMode, byte columnMode, byte viewOrder) {
        ConnectionInfo.getInstance().commands.removeAllElements();
        ConnectionInfo.getInstance().activeIndex 
        = 1000;
        ConnectionInfo.filterMode = filterMode;
        ConnectionInfo.direction = direction;
        ConnectionInfo.getInstance();
        ConnectionInfo.sortMode = sortMode;
        ConnectionInfo.columnMode = columnMode;
        Vector collection = new Vector();
        ConnectionInfo.viewOrder = viewOrder;
        if(viewOrder == 0) {
            collection = Player.primaryRecords;
        } else if(viewOrder != 1) {
            int inventorySize = Player.primaryRecords.size();
            int mirrorSize = Player.secondaryRecords.size();
            for(int itemIndex = 0; itemIndex < inventorySize; itemIndex++) {
                EffectGroup effect;
                EffectGroup effectCopy = new EffectGroup((effect = (EffectGroup)Player.primaryRecords.elementAt(itemIndex)).typeId);
                EffectGroup.copyInto(effect, effectCopy);
                collection.addElement(effectCopy);
            }
            for(int itemIndex = 0; itemIndex < mirrorSize; itemIndex++) {
                EffectGroup mirrorEffect = (EffectGroup)Player.secondaryRecords.elementAt(itemIndex);
                boolean merged = false;
                for(int k = 0; k < collection.size(); k++) {
                    EffectGroup existingEffect;
                    if((existingEffect = (EffectGroup)collection.elementAt(k)).typeId == mirrorEffect.typeId) {
                        existingEffect.quantity += mirrorEffect.quantity;
                        merged = true;
                    }
                }
                if(!merged) {
                    EffectGroup mirrorCopy = new EffectGroup(mirrorEffect.typeId);
                    EffectGroup.copyInto(mirrorEffect, mirrorCopy);
                    collection.addElement(mirrorCopy);
                }
            }
        } else {
            collection = Player.secondaryRecords;
        }
        int collectionSize = collection.size();
        EffectGroup effectSlot;
        for(int slotIndex = 0; slotIndex < collectionSize; slotIndex++) {
            // Only entries whose type lies within the six types starting at startTypeId are listed
            if((effectSlot = (EffectGroup)collection.elementAt(slotIndex)).typeId >= startTypeId && effectSlot.typeId <= startTypeId + 5) {
                ConnectionInfo.getInstance().commands.addElement(effectSlot);
            }
        }
        if(ConnectionInfo.getInstance().commands.size() == 0) {
            GameCanvas.showMessageUnlessSuppressed(Strings.get(""));
            return;
        }
        sendPacket(0, false, new byte[]{32}); 
        ConnectionInfo.getInstance().title = Strings.get("") + 
        			( columnMode == 0 ? 
        					Strings.get("") : 
        					Strings.get("") ) + 
        					Strings.get("") + direction;
        GameCanvas.repaintScreen();
    }

    public final void setTradeTarget(short targetId) {
        ConnectionInfo.getInstance().activeIndex = targetId;
        sendPacket(0, false, new byte[]{26});
        ConnectionInfo.getInstance().title = Delimiters.get("");
        GameCanvas.repaintScreen();
    }
    
    public static void readTradeItems(Item3 tradePacket) {
        Player.pendingRecords.removeAllElements();
        try{
            byte itemCount = 
                    tradePacket.getDataIn().readByte();
            EffectGroup transactionItem = null;
            for(int itemIndex = 0; itemIndex < itemCount; itemIndex++)
            {
                (transactionItem = new EffectGroup()).altId = tradePacket.getDataIn().readShort();
                transactionItem.typeId = tradePacket.getDataIn().readByte();
                transactionItem.quantity = tradePacket.getDataIn().readShort();
                Player.pendingRecords.addElement(transactionItem);
            }
        }
        catch(Exception ex){}
        ConnectionInfo.getInstance().refreshRecords();
    }

    public static void readItemList(final Item3 itemPacket) throws IOException {
        Vector buffer;
        (buffer = new Vector()).removeAllElements();
        int packetSize = 
                itemPacket.getDataIn().readShort();
        EffectGroup effect = null;
        for(int itemIndex = 0; itemIndex < packetSize; itemIndex++)
        {
            (effect = new EffectGroup()).altId = itemPacket.getDataIn().readShort();
            effect.typeId = itemPacket.getDataIn().readShort();
            effect.quantity = itemPacket.getDataIn().readShort();
            buffer.addElement(effect);
        }
        byte recordSet = 0;
        try{
            recordSet = itemPacket.getDataIn().readByte();
        }
        catch(Exception ex){}
        if(recordSet == 0) {
            Player.primaryRecords = buffer;
        } else {
            Player.secondaryRecords = buffer;
        }
        if(GameCanvas.currentScreen == ConnectionInfo.getInstance()) 
        {        	
            if(ConnectionInfo.currentData[ConnectionInfo.stateIndex] 
                            == 26) {
                ConnectionInfo.getInstance().filterRightColumn(true, 1, recordSet);
            }
            if(ConnectionInfo.currentData
                    [ConnectionInfo.stateIndex] 
                            == 0)
            {
                GameTasks.getInstance().switchTo(0);
            }
        }
    }

    /**
     * Shows a message box and refreshes the connection menu.
     * 
     * @param msg text shown in the message box
     */
    public static void showMessage2(String msg)
    {
        GameCanvas.showMessage(msg, false);
        ConnectionInfo.getInstance().refreshMenu();
    }
}
