package unnamed;
import java.util.Vector;
import java.io.IOException;
import javax.microedition.lcdui.Image;

public final class Camera extends BaseScreen {

   public int index;

   public Vector sprites = new Vector();

   public GameScreen player = new GameScreen();

   // current target entity (null = none selected)
   public UiComponent target;

   public boolean enabled = true;

   public PacketSender chatClient;

   // lets one cast skip the cooldown check while an action is pending
   private boolean boostArmed;

   public Dialog dialogBox;

   public int selectedSlot;

   // end time in seconds; reset to 0 when a turn ends
   private static long deadline = -1L;

   public static int currentRow = 0;

   // queued toast messages
   public static Vector dialogs = new Vector<>();

   public static Vector effectQueue2 = new Vector<>();

   private int[] combatEffects;

   // minimum interval between move sends (ms)
   public static short repeatDelay = 250;

   private static int[][] clampBounds = {};

   // earliest time (ms) at which the next move may be sent
   public static long lastSaveTime;

   public static boolean pendingAction;

   public static boolean pendingConfirm;

   public static SkillBonusTimer skillBonusTimer;

   private int[] tileRowMap;

   // set once the "not enough" warning has been shown, cleared on the next affordable cast
   private boolean noStockWarned;

   public short tileType;

   public static int fieldCount;

   // regen lookup tables: [0] energy, [1] hp; keys are item ids, values the amount gained
   public static byte[][] triggerKeys;
   public static int[][] triggerValues;

   private void processTurn(int column, int row) {
      if (player.battleState == 3) {
         MainCanvas.popup.open = false;
         selectedSlot = -1;
         deadline = 0L;
         player.resetTurn();
         if (pendingConfirm) {
            pendingAction = pendingConfirm;
         }
         if (Config3.flagB && pendingAction) {
            PacketSender.getInstance().flushPacket();
            RadarScreen.getInstance().onEnter();
            RadarScreen.getInstance().setTarget(tileType, 0, 0);
            pendingConfirm = false;
            pendingAction = false;
            return;
         }
         MainCanvas.popup.setMenu(Labels.label(""),
               new MenuItem2(Labels.label(""), new ResetAction3(this)),
               new MenuItem2(Labels.label(""), new ClearSelectionCommand(this)),
               new MenuItem2(Labels.label(""), new ClearSelectionCommand2(this)));
         MainCanvas.overlay = MainCanvas.popup;
         return;
      }
      player.lastMoveTime = System.currentTimeMillis();
      if (player.battleState == 3) {
         MainCanvas.popup.open = false;
         selectedSlot = -1;
         deadline = 0L;
         player.resetTurn();
         if (pendingConfirm) {
            pendingAction = pendingConfirm;
         }
         if (Config3.flagB && pendingAction) {
            PacketSender.getInstance().flushPacket();
            RadarScreen.getInstance().onEnter();
            RadarScreen.getInstance().setTarget(tileType, 0, 0);
            pendingConfirm = false;
            pendingAction = false;
            return;
         }
         MainCanvas.popup.setMenu(Labels.label(""),
               new MenuItem2(Labels.label(""), new ExitCommand3(this)),
               new MenuItem2(Labels.label(""), new ConfirmCommand2(this)),
               new MenuItem2(Labels.label(""), new ClearDialogTask(this)));
         MainCanvas.overlay = MainCanvas.popup;
         return;
      }
      if (target != null && target.isLocked()) {
         Vector items;
         if ((items = buildMenuItems(target.getMaxValue())).size() > 0 && target.isLocked()) {
            items.addElement(new MenuItem2(Labels.label(""), new OpenAction(this)));
            MainCanvas.messageBox.show(items, 3);
            return;
         }
         PacketSender.getInstance().sendByteFlushTick(((Creature) target).actionCode);
         return;
      }
      Tile tile;
      if ((tile = GameScreen.slots[row][tileRowMap[column]]).state != 2) {
         if (tile.isSkill && !(target instanceof Npc)) {
            if (Creature.skillLevels[tile.getNext()] <= 0) {
               return;
            }
            byte code = SkillTable.skillCodes[MainCanvas.gameScreen.player.classId][tile.getNext() - 4];
            int cost;
            if ((cost = SkillTable.manaCost(tile.getNext(), Creature.skillLevels[tile.getNext() - 4])) > MainCanvas.gameScreen.player.hp) {
               // warn only once until a cast becomes affordable again
               if (!noStockWarned) {
                  addLogEntry(new LookupEntry("", Labels.label("")));
                  noStockWarned = true;
               }
               return;
            }
            noStockWarned = false;
            if (target != null && target.kind == 0) {
               if (tile.getNext() == 6) {
                  PacketSender.getInstance().sendCast(target.entityId, (byte) 0, code, (short) 0);
                  player.hp -= cost;
                  return;
               }
               player.hp -= cost;
               selectedSlot = tile.getNext();
               SkillCaster.getInstance().cast(player, target, code, SkillTable.selfTarget[player.classId][tile.getNext() - 4] == 1);
               return;
            }
            if (tile.getNext() != 6) {
               player.hp -= cost;
               if (tile.isSkill && (MainCanvas.gameScreen.selectedSlot == -1 || MainCanvas.gameScreen.selectedSlot == tile.getNext())) {
                  MainCanvas.gameScreen.selectedSlot = tile.getNext();
               }
               long elapsed = System.currentTimeMillis() - player.lastCastTimes[tile.getNext()];
               if (pendingAction && elapsed <= MainCanvas.gameScreen.player.cooldowns[tile.getNext()]
                     && deadline - System.currentTimeMillis() / 1000L < 0L && boostArmed) {
                  elapsed = MainCanvas.gameScreen.player.cooldowns[tile.getNext()] + 1L;
                  boostArmed = false;
               }
               if (elapsed > MainCanvas.gameScreen.player.cooldowns[tile.getNext()]) {
                  PacketSender.getInstance().sendCast(MainCanvas.gameScreen.player.entityId, (byte) 0, code, (short) 0);
                  player.cooldowns[tile.getNext()] = SkillTable.cooldownFor(tile.getNext(), Creature.skillLevels[tile.getNext()]);
                  player.lastCastTimes[tile.getNext()] = System.currentTimeMillis();
                  return;
               }
            } else {
               MainCanvas.showNotice(Labels.label(""));
            }
            return;
         }
         if (target != null && target.kind == 2 && Creature.skillLevels[tile.getNext()] >= 0) {
            chaseTarget(tile.getNext());
         }
         if (target == null) {
            return;
         }
         long elapsed = System.currentTimeMillis() - player.lastCastTimes[tile.getNext()];
         if (target.kind != 2 && elapsed > MainCanvas.gameScreen.player.cooldowns[tile.getNext()]
               && (Creature.skillLevels[tile.getNext()] > 0 || target.kind == 10)) {
            chaseTarget(tile.getNext());
            return;
         }
      } else if (tile.state == 2) {
         applySkill(tile.getLevel());
      }
   }

   public final void applySkill(int i) {
      SunHud.startBoostTimer(i);

      // if no uses remaining for item i
      if (MainCanvas.gameScreen.player.statCounts[i] <= 0) {
         // clear all slots referencing item i, swapping in a replacement
         int slotCount = GameScreen.slots[currentRow].length;
         int[] energyFallbacks = {};
         int[] hpFallbacks = {};
         for (int i1 = 0; i1 < slotCount; ++i1) {
            if (GameScreen.slots[currentRow][i1].state == 2 && GameScreen.slots[currentRow][i1].getLevel() == i) {
               GameScreen.slots[currentRow][i1].resetTile();
               // energy group: find a replacement from the same group
               if (i == 1 || i == 2 || i == 3 || i == 21 || i == 22 || i == 93 || i == 94) {
                  boolean replaced = false;
                  for (int candidate = 1; candidate <= 3; ++candidate) {
                     if (candidate != i && MainCanvas.gameScreen.player.statCounts[candidate] > 0) {
                        GameScreen.slots[currentRow][i1].showLevel(candidate);
                        replaced = true;
                        break;
                     }
                  }
                  if (!replaced) {
                     for (int k = 0; k < energyFallbacks.length; ++k) {
                        if (MainCanvas.gameScreen.player.statCounts[energyFallbacks[k]] > 0) {
                           GameScreen.slots[currentRow][i1].showLevel(energyFallbacks[k]);
                           break;
                        }
                     }
                  }
               }

               // hp group: find a replacement from the same group
               if (i == 4 || i == 5 || i == 6 || i == 23 || i == 24 || i == 95 || i == 96) {
                  for (int candidate = 4; candidate <= 6; ++candidate) {
                     if (candidate != i && MainCanvas.gameScreen.player.statCounts[candidate] > 0) {
                        GameScreen.slots[currentRow][i1].showLevel(candidate);
                        break;
                     }
                  }
                  for (int k = 0; k < hpFallbacks.length; ++k) {
                     if (MainCanvas.gameScreen.player.statCounts[hpFallbacks[k]] > 0) {
                        GameScreen.slots[currentRow][i1].showLevel(hpFallbacks[k]);
                        break;
                     }
                  }
               }
            }
         }

         RecordStoreUtil.saveConfig();
         return;
      }
      long now;
      if ((now = System.currentTimeMillis()) - player.lastUseTimes[i] < GameScreen.tiles[i].cooldown) {
      }
      if (player.energy >= player.maxEnergy && (i == 1 || i == 2 || i == 3 || i == 21 || i == 22 || i == 93 || i == 94)) {
         return;
      }
      if (player.hp >= player.maxHp && (i == 4 || i == 5 || i == 6 || i == 23 || i == 24 || i == 95 || i == 96)) {
         return;
      }
      if (i == 19) {
         if (tileType == 0) {
            MainCanvas.showNotice(Phrases.text(""));
            return;
         }
         MainCanvas.gameScreen.player.lastBoostTime = System.currentTimeMillis();
         MainCanvas.gameScreen.player.boosting = true;
         MainCanvas.gameScreen.player.battleState = 4;
      }
      if (i < 10 || i > 20) {
         player.statCounts[i]--;
         player.lastUseTimes[i] = now;
      }
      if (player.battleState != 3 && pendingAction && !((UiComponent) player).frozen && LevelMap.currentLevel != 0
            && LevelMap.currentLevel != 201 && LevelMap.currentLevel != 70
            && LevelMap.currentLevel != 80 && !LevelMap.paused) {
         // apply regen from the lookup tables, capped at the maximum
         player.energy += findValue(0, i);
         player.hp += findValue(1, i);
         if (player.energy >= player.maxEnergy) {
            player.energy = player.maxEnergy;
         }
         if (player.hp >= player.maxHp) {
            player.hp = player.maxHp;
         }
      }
      PacketSender.getInstance().sendByteFlush3(i);
   }

   private static int findValue(int tableIndex, int skillType) {
      byte[] keys = triggerKeys[tableIndex];
      for (int i = 0; i < keys.length; ++i) {
         if ((long) keys[i] == (long) skillType) {
            return triggerValues[tableIndex][i];
         }
      }
      return 0;
   }

   public void showActionMenu() {
      if (ActionThread.toggled) {
         FlagTask.done = false;
         PacketSender.getInstance().sendThreeShortsReset(23, 0, 0);
         return;
      }

      if (target != null) {
         if (target.kind == 0) {
            Vector items;
            (items = new Vector<>()).addElement(new MenuItem2(Strings.text(""), new ConfirmCommand(this)));
            items.addElement(new MenuItem2(Strings.text(""), new ShowNextAction(this)));
            items.addElement(new MenuItem2(Strings.text(""), new ShowMenuAction3(this)));
            if (target instanceof Creature) {
               items.addElement(new MenuItem2(Strings.text(""), new ChatSendAction(this)));
            }
            items.addElement(new MenuItem2(Strings.text(""), new ShowPlayerAction(this)));
            if ((MainCanvas.gameScreen.player.zoneType == 0 || MainCanvas.gameScreen.player.zoneType == 1
                  || MainCanvas.gameScreen.player.zoneType == 2) && ((Creature) target).slotIndex == -1) {
               items.addElement(new MenuItem2(Strings.text(""), new ItemRefresher(this)));
            }
            if (((Creature) target).slotIndex != -1) {
               items.addElement(new MenuItem2(Strings.text(""), new ConfirmAction3(this)));
            }
            items.addElement(new MenuItem2(Strings.text(""), new SendCommandAction3(this)));
            items.addElement(new MenuItem2(Strings.text(""), new ResumeAction2(this)));
            MainCanvas.messageBox.show(items, 2);
            return;
         }

         MainCanvas.keysPressed[5] = false;
         return;
      }

      openInfoDialog();
   }

   public final void openInfoDialog() {
      if (player.selectedItem != -1 || player.targetId > -1) {
         MainCanvas.showDialog(Labels.label(""), new CloseDialogAction(this));
      }
   }

   // collects the origin and other kind-1 entities within 240 units of it
   public Vector findTargets(UiComponent origin, int mode) {
      Vector targets;
      (targets = new Vector<>()).addElement(origin);
      int count = sprites.size();

      for (int i = 0; i < count; ++i) {
         UiComponent other;
         if ((other = (UiComponent) sprites.elementAt(i)).kind == 1 && other.state != 8
               && other.entityId != origin.entityId && abs(other.posX - origin.posX) <= 240
               && abs(other.posY - origin.posY) <= 240) {
            targets.addElement(other);
            if (targets.size() > NetUtil.defaultPadding) {
               return targets;
            }
         }
      }

      return targets;
   }

   public static void showText(String text, UiComponent entity) {
      entity.bubble = null;
      entity.bubble = new TextBubble(50, text, 0);
      entity.bubble.setPosition(entity.posX, entity.posY);
   }

   public static void addMessage(String text) {
      ToastMessage message = new ToastMessage(text);
      dialogs.addElement(message);
      effectQueue2.addElement(message);
   }

   // throttled move send: delegates to moveSend only if repeatDelay ms have passed
   public final void throttledSend(int col, int row) {
      if (System.currentTimeMillis() - lastSaveTime >= 0L) {
         lastSaveTime = System.currentTimeMillis() + repeatDelay;
         chatClient.moveSend(col, row);
         player.moveRequested = true;
      }
   }


    private int[] delays = {};

    public Vector effects =  new Vector();

    public static Vector bullets = new Vector();

    public Vector effectQueue =  new Vector();

    public static boolean reserved;

    public static Image backImage;

    public static Image background3;
  
    public final void setItemFlag(int targetId, int equippedFlag, short value) {
        if (player.id == targetId) {
            player.flagged = equippedFlag == 1;
            player.value = value;
            return;
        }
        int numEntries = sprites.size();
        for (int i = 0; i < numEntries; i++) {
            UiComponent currentItem;
            if ((currentItem = (UiComponent) sprites.elementAt(i)).kind == 0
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
                MainCanvas.showChoice(player.name 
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
        MenuScreen7.getInstance().setData(0,true,  
                        new byte[]{8});
        MenuScreen7.getInstance().setBounds(108, 90, 6, 6, 18, 18);
        MenuScreen7.getInstance().onEnter();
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
    
    public final void readTradeUpdate(short targetPlayer, ByteStreamHolder tradePacket, byte tradeType)
    {
        try{
            if(tradeType == 0)
            {
                Item2 reagent = new Item2();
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
                tile.tileKind = GameScreen.tiles[tile.tileIndex].kind;
                tile.amount = tradePacket.getDataIn().readShort();
                if(targetPlayer == player.id)
                {
                    GameScreen.tiles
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
                    GameScreen.tiles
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
                    == GameScreen.tiles[ entity.tileIndex ].kind) {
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
                .elementAt(i))).tileKind == GameScreen.tiles[ tileIndex ].kind) {
                	items.removeElement(entity);
                    return;
                }
            }
        }
    }
    
    public final void openBuildMenu() {
        if (MenuScreen7.currentData[MenuScreen7.stateIndex] 
                        == 8) {
        		((MenuOverlay)MenuScreen7
        				.getInstance()).leftButton 
                = new MenuItem2(Delimiters.get(""), 
                		new AlertAction(this));
        }
    }
    
    public final void closeWithMessage() {
        clearAll();
        MainCanvas.showMessage(Strings.get(""),
        		false);
    }
    
    public final void resetAndNotify() {
        clearAll();
        MainCanvas.showMessageUnlessSuppressed(
        		Strings.get(""));
    }
    
    public final void addTradeOffer(BattleUnit attacker, BattleUnit defender, int amount) {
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
        
        if (GameScreen.tiles != null) {
        	for (int i = 0; i < GameScreen.tiles.length; i++) {
        		GameScreen.tiles[i].count = 0;
			}
        }
        
        if (MainCanvas.currentScreen == MenuScreen7.getInstance()) {
            if (MenuScreen7.currentData[MenuScreen7.stateIndex] 
                            == 8) {
                this.onEnter();
            }
        }
    }
    
    private static Vector copyVisibleItems(Vector source) {
        Vector result = new Vector();
        for (int i = 0; i < source.size(); i++) {
            ItemRecord effect;
            DisplayConfig config;
            if ((config = GameAssets.findEffectType
            		((effect = 
            				(ItemRecord) 
            				source.elementAt(i)).typeId)).heightCode 
                            == 0) {
            	ItemRecord copy = new ItemRecord(effect.typeId);
            	ItemRecord.copyInto(effect, copy);
                result.addElement(copy);
            }
        }
        return result;
    }

    public final void openTradeView(short targetId, byte tradeMode) {
        MenuScreen7.getInstance().activeIndex = targetId;
        Vector vector = new Vector();
        MenuScreen7.tradeMode = tradeMode;
        if(tradeMode == 0) {
            vector = copyVisibleItems(GameScreen.primaryRecords);
        } else if(tradeMode != 1) {
            int primarySize = GameScreen.primaryRecords.size();
            int mirrorSize = GameScreen.secondaryRecords.size();
            for(int x = 0; x < primarySize; x++) {
                ItemRecord effect;
                DisplayConfig visibleConfig;
                if((visibleConfig = GameAssets.findEffectType((effect = (ItemRecord)GameScreen.primaryRecords.elementAt(x)).typeId)).heightCode == 0) {
                    ItemRecord itemEffect = new ItemRecord(effect.typeId);
                    ItemRecord.copyInto(effect, itemEffect);
                    vector.addElement(itemEffect);
                }
            }
            for(int x = 0; x < mirrorSize; x++) {
                ItemRecord mirrorEffect = (ItemRecord)GameScreen.secondaryRecords.elementAt(x);
                boolean merged = false;
                for(int k = 0; k < vector.size(); k++) {
                    ItemRecord existingEffect;
                    if((existingEffect = (ItemRecord)vector.elementAt(k)).typeId == mirrorEffect.typeId) {
                        existingEffect.quantity += mirrorEffect.quantity;
                        merged = true;
                    }
                }
                DisplayConfig visibleConfig;
                if(!merged && (visibleConfig = GameAssets.findEffectType(mirrorEffect.typeId)).heightCode == 0) {
                    ItemRecord mirrorCopy = new ItemRecord(mirrorEffect.typeId);
                    ItemRecord.copyInto(mirrorEffect, mirrorCopy);
                    vector.addElement(mirrorCopy);
                }
            }
        } else {
            vector = copyVisibleItems(GameScreen.secondaryRecords);
        }
        for(int spriteIndex = 0; spriteIndex < vector.size(); spriteIndex++) {
            ItemRecord currentEffect = (ItemRecord)vector.elementAt(spriteIndex);
            MenuScreen7.getInstance().commands.addElement(currentEffect);
        }
        sendPacket(0, false, new byte[]{21});
        MenuScreen7.getInstance().title = Labels.get("");
    }
    
    public final void openTradeList(short targetUnit,byte parameters) {
        MenuScreen7.getInstance().activeIndex = targetUnit;
        Vector flashItems = new Vector();
        MenuScreen7.selectMode = parameters;
        if(parameters == 0) {
            flashItems = GameScreen.primaryRecords;
        } else if(parameters != 1) {
            int inventorySize = GameScreen.primaryRecords.size();
            int mirrorSize = GameScreen.secondaryRecords.size();
            for(int itemIndex = 0; itemIndex < inventorySize; itemIndex++) {
                ItemRecord effect;
                ItemRecord itemEffect = new ItemRecord((effect = (ItemRecord)GameScreen.primaryRecords.elementAt(itemIndex)).typeId);
                ItemRecord.copyInto(effect, itemEffect);
                flashItems.addElement(itemEffect);
            }
            for(int itemIndex = 0; itemIndex < mirrorSize; itemIndex++) {
                ItemRecord mirrorEffect = (ItemRecord)GameScreen.secondaryRecords.elementAt(itemIndex);
                boolean foundInPrimary = false;
                for(int k = 0; k < flashItems.size(); k++) {
                    ItemRecord existingEffect;
                    if((existingEffect = (ItemRecord)flashItems.elementAt(k)).typeId == mirrorEffect.typeId) {
                        existingEffect.quantity += mirrorEffect.quantity;
                        foundInPrimary = true;
                    }
                }
                if(!foundInPrimary) {
                    ItemRecord mirrorCopy = new ItemRecord(mirrorEffect.typeId);
                    ItemRecord.copyInto(mirrorEffect, mirrorCopy);
                    flashItems.addElement(mirrorCopy);
                }
            }
        } else {
            flashItems = GameScreen.secondaryRecords;
        }
        int itemTotal = flashItems.size();
        for(int itemCount = 0; itemCount < itemTotal; itemCount++) {
            ItemRecord effectSlot = (ItemRecord)flashItems.elementAt(itemCount);
            MenuScreen7.getInstance().commands.addElement(effectSlot);
        }
        sendPacket(0, false, new byte[]{25});
    }
    
    public final void openShopView(short ownerId, byte filterMode, byte direction,
    		short startTypeId, byte sortMode, byte columnMode, byte viewOrder) {
        MenuScreen7.getInstance().commands.removeAllElements();
        MenuScreen7.getInstance().activeIndex 
        = 1000;
        MenuScreen7.filterMode = filterMode;
        MenuScreen7.direction = direction;
        MenuScreen7.getInstance();
        MenuScreen7.sortMode = sortMode;
        MenuScreen7.columnMode = columnMode;
        Vector collection = new Vector();
        MenuScreen7.viewOrder = viewOrder;
        if(viewOrder == 0) {
            collection = GameScreen.primaryRecords;
        } else if(viewOrder != 1) {
            int inventorySize = GameScreen.primaryRecords.size();
            int mirrorSize = GameScreen.secondaryRecords.size();
            for(int itemIndex = 0; itemIndex < inventorySize; itemIndex++) {
                ItemRecord effect;
                ItemRecord effectCopy = new ItemRecord((effect = (ItemRecord)GameScreen.primaryRecords.elementAt(itemIndex)).typeId);
                ItemRecord.copyInto(effect, effectCopy);
                collection.addElement(effectCopy);
            }
            for(int itemIndex = 0; itemIndex < mirrorSize; itemIndex++) {
                ItemRecord mirrorEffect = (ItemRecord)GameScreen.secondaryRecords.elementAt(itemIndex);
                boolean merged = false;
                for(int k = 0; k < collection.size(); k++) {
                    ItemRecord existingEffect;
                    if((existingEffect = (ItemRecord)collection.elementAt(k)).typeId == mirrorEffect.typeId) {
                        existingEffect.quantity += mirrorEffect.quantity;
                        merged = true;
                    }
                }
                if(!merged) {
                    ItemRecord mirrorCopy = new ItemRecord(mirrorEffect.typeId);
                    ItemRecord.copyInto(mirrorEffect, mirrorCopy);
                    collection.addElement(mirrorCopy);
                }
            }
        } else {
            collection = GameScreen.secondaryRecords;
        }
        int collectionSize = collection.size();
        ItemRecord effectSlot;
        for(int slotIndex = 0; slotIndex < collectionSize; slotIndex++) {
            // Only entries whose type lies within the six types starting at startTypeId are listed
            if((effectSlot = (ItemRecord)collection.elementAt(slotIndex)).typeId >= startTypeId && effectSlot.typeId <= startTypeId + 5) {
                MenuScreen7.getInstance().commands.addElement(effectSlot);
            }
        }
        if(MenuScreen7.getInstance().commands.size() == 0) {
            MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
            return;
        }
        sendPacket(0, false, new byte[]{32}); 
        MenuScreen7.getInstance().title = Strings.get("") + 
        			( columnMode == 0 ? 
        					Strings.get("") : 
        					Strings.get("") ) + 
        					Strings.get("") + direction;
        MainCanvas.repaintScreen();
    }

    public final void setTradeTarget(short targetId) {
        MenuScreen7.getInstance().activeIndex = targetId;
        sendPacket(0, false, new byte[]{26});
        MenuScreen7.getInstance().title = Delimiters.get("");
        MainCanvas.repaintScreen();
    }
    
    public static void readTradeItems(ByteStreamHolder tradePacket) {
        GameScreen.pendingRecords.removeAllElements();
        try{
            byte itemCount = 
                    tradePacket.getDataIn().readByte();
            ItemRecord transactionItem = null;
            for(int itemIndex = 0; itemIndex < itemCount; itemIndex++)
            {
                (transactionItem = new ItemRecord()).altId = tradePacket.getDataIn().readShort();
                transactionItem.typeId = tradePacket.getDataIn().readByte();
                transactionItem.quantity = tradePacket.getDataIn().readShort();
                GameScreen.pendingRecords.addElement(transactionItem);
            }
        }
        catch(Exception ex){}
        MenuScreen7.getInstance().refreshRecords();
    }

    public static void readItemList(final ByteStreamHolder itemPacket) throws IOException {
        Vector buffer;
        (buffer = new Vector()).removeAllElements();
        int packetSize = 
                itemPacket.getDataIn().readShort();
        ItemRecord effect = null;
        for(int itemIndex = 0; itemIndex < packetSize; itemIndex++)
        {
            (effect = new ItemRecord()).altId = itemPacket.getDataIn().readShort();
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
            GameScreen.primaryRecords = buffer;
        } else {
            GameScreen.secondaryRecords = buffer;
        }
        if(MainCanvas.currentScreen == MenuScreen7.getInstance()) 
        {        	
            if(MenuScreen7.currentData[MenuScreen7.stateIndex] 
                            == 26) {
                MenuScreen7.getInstance().filterRightColumn(true, 1, recordSet);
            }
            if(MenuScreen7.currentData
                    [MenuScreen7.stateIndex] 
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
        MainCanvas.showMessage(msg, false);
        MenuScreen7.getInstance().refreshMenu();
    }
}
