/*
 * Tracks the game view's world state (sprites, the local player, the selected target) and turns
 * player input and server packets into game actions. processTurn routes a tap on an action-bar
 * tile in one of four ways: a turn-end popup, a locked-target menu, a skill cast or chase, or an
 * item use through applySkill, which spends stock, refills emptied slots and applies regeneration.
 * The packet readers fill Player's item vectors and record lists. The open-view methods copy or
 * merge those records into ConnectionInfo's command list and then call sendPacket with a one-byte
 * code. Static flags such as pendingAction, pendingConfirm and lastSaveTime carry state from one
 * call to the next.
 */
package unnamed;
import java.util.Vector;
import java.io.IOException;
import javax.microedition.lcdui.Image;

public final class Camera extends BaseScreen {

   public int index;

   /**
    * Elements are cast to Entity by findTargets and setItemFlag, so only entities may be added
    * here.
    */
   public Vector sprites = new Vector();

   /**
    * Created with the screen; most methods read and change its hp, energy, cooldown, item and
    * record state directly.
    */
   public Player player = new Player();

   // current target entity (null = none selected)
   public Entity target;

   public boolean enabled = true;

   /**
    * throttledSend calls moveSend on this without a null check, so it must be assigned before the
    * first move is sent.
    */
   public MenuView chatClient;

   // lets one cast skip the cooldown check while an action is pending
   private boolean boostArmed;

   public Dialog dialogBox;

   /**
    * -1 means no skill is selected; processTurn sets it to the tile's next index when a cast
    * starts and resets it to -1 when a turn ends.
    */
   public int selectedSlot;

   // end time in seconds; reset to 0 when a turn ends
   private static long deadline = -1L;

   /**
    * The row of Player.slots that applySkill scans when it clears and refills slots holding an
    * item that has run out.
    */
   public static int currentRow = 0;

   // queued toast messages
   public static Vector dialogs = new Vector<>();

   /**
    * addMessage puts each toast object into both this queue and dialogs, so the same instance is
    * shared by the two queues.
    */
   public static Vector effectQueue2 = new Vector<>();

   private int[] combatEffects;

   // minimum interval between move sends (ms)
   public static short repeatDelay = 250;

   private static int[][] clampBounds = {};

   // earliest time (ms) at which the next move may be sent
   public static long lastSaveTime;

   /**
    * Read in three places: with Config3.flagB at turn end it diverts to the radar screen, it is
    * required for local regeneration in applySkill, and it is one condition of the cooldown bypass
    * in processTurn.
    */
   public static boolean pendingAction;

   /**
    * At turn end a true value is copied into pendingAction; the radar branch then clears both
    * flags.
    */
   public static boolean pendingConfirm;

   public static SkillBonusTimer skillBonusTimer;

   /**
    * Maps the column passed to processTurn to the index within a Player.slots row; it must be set
    * and cover every column processTurn can receive.
    */
   private int[] tileRowMap;

   // set once the "not enough" warning has been shown, cleared on the next affordable cast
   private boolean noStockWarned;

   /**
    * Passed to RadarScreen.setTarget at turn end; applySkill refuses item 19 while it is 0.
    */
   public short tileType;

   public static int fieldCount;

   // regen lookup tables: [0] energy, [1] hp; keys are item ids, values the amount gained
   public static byte[][] triggerKeys;
   /**
    * Parallel to triggerKeys: triggerValues[t][k] is the gain for key triggerKeys[t][k], so each
    * row must be at least as long as the matching key row.
    */
   public static int[][] triggerValues;

   /**
    * Tests run in a fixed order: a battleState of 3 ends the turn, then a locked target gets a
    * menu or action code, and only then is the tapped tile handled as a skill, a chase or an item.
    */
   private void processTurn(int column, int row) {
      // Ending the turn closes the popup, clears the selected slot and sets deadline to 0, so the
      // deadline test in the cooldown bypass passes afterwards.
      if (player.battleState == 3) {
         GameCanvas.popup.open = false;
         selectedSlot = -1;
         deadline = 0L;
         player.resetTurn();
         // Promoting pendingConfirm lets the check below react to either flag.
         if (pendingConfirm) {
            pendingAction = pendingConfirm;
         }
         // With Config3.flagB and a pending action, the queued packet is flushed and the radar
         // screen is entered instead of the menu. Both flags are cleared so the next turn end does
         // not divert again.
         if (Config3.flagB && pendingAction) {
            MenuView.getInstance().flushPacket();
            RadarScreen.getInstance().onEnter();
            RadarScreen.getInstance().setTarget(tileType, 0, 0);
            pendingConfirm = false;
            pendingAction = false;
            return;
         }
         // Otherwise a three-option popup is built and installed as the overlay, which stays up
         // until one of its actions runs.
         GameCanvas.popup.setMenu(Labels.label(""),
               new MenuItem(Labels.label(""), new ResetAction3(this)),
               new MenuItem(Labels.label(""), new ClearSelectionCommand(this)),
               new MenuItem(Labels.label(""), new ClearSelectionCommand2(this)));
         GameCanvas.overlay = GameCanvas.popup;
         return;
      }
      // Stamped before the remaining branches, so any tap that reaches this point updates the move
      // time.
      player.lastMoveTime = System.currentTimeMillis();
      if (player.battleState == 3) {
         GameCanvas.popup.open = false;
         selectedSlot = -1;
         deadline = 0L;
         player.resetTurn();
         if (pendingConfirm) {
            pendingAction = pendingConfirm;
         }
         if (Config3.flagB && pendingAction) {
            MenuView.getInstance().flushPacket();
            RadarScreen.getInstance().onEnter();
            RadarScreen.getInstance().setTarget(tileType, 0, 0);
            pendingConfirm = false;
            pendingAction = false;
            return;
         }
         GameCanvas.popup.setMenu(Labels.label(""),
               new MenuItem(Labels.label(""), new ExitCommand3(this)),
               new MenuItem(Labels.label(""), new ConfirmCommand2(this)),
               new MenuItem(Labels.label(""), new ClearDialogTask(this)));
         GameCanvas.overlay = GameCanvas.popup;
         return;
      }
      // A locked target first offers the menu built from its max value, with one extra entry
      // appended. If that list is empty, the target's actionCode is sent instead, which requires
      // the target to be a Creature.
      if (target != null && target.isLocked()) {
         Vector items;
         if ((items = buildMenuItems(target.getMaxValue())).size() > 0 && target.isLocked()) {
            items.addElement(new MenuItem(Labels.label(""), new OpenAction(this)));
            GameCanvas.messageBox.showMenuItems(items, 3);
            return;
         }
         MenuView.getInstance().sendByteFlushTick(((Creature) target).actionCode);
         return;
      }
      Tile tile;
      // State 2 marks an item tile, which goes to applySkill with its level as the item id; every
      // other state takes the skill and chase path.
      if ((tile = Player.slots[row][tileRowMap[column]]).state != 2) {
         // A skill tile aimed at an Npc skips casting and falls through to the chase logic below.
         if (tile.isSkill && !(target instanceof Npc)) {
            if (Creature.skillLevels[tile.getNext()] <= 0) {
               return;
            }
            // Skill codes are indexed by class and by next index minus 4, so skill tiles start at
            // index 4.
            byte code = SkillTable.skillCodes[GameCanvas.gameScreen.player.classId][tile.getNext() - 4];
            int cost;
            // The cost is paid out of player.hp. When it exceeds the current hp, the cast stops
            // here and at most one warning is logged.
            if ((cost = SkillTable.manaCost(tile.getNext(), Creature.skillLevels[tile.getNext() - 4])) > GameCanvas.gameScreen.player.hp) {
               // warn only once until a cast becomes affordable again
               if (!noStockWarned) {
                  addLogEntry(new LookupEntry("", Labels.label("")));
                  noStockWarned = true;
               }
               return;
            }
            // An affordable cast re-arms the warning, so the next shortfall is reported again.
            noStockWarned = false;
            // Against a kind-0 target, skill 6 is sent straight at the target. Every other skill
            // is handed to SkillCaster together with its selfTarget flag, and the slot is marked
            // selected.
            if (target != null && target.kind == 0) {
               if (tile.getNext() == 6) {
                  MenuView.getInstance().sendCast(target.entityId, (byte) 0, code, (short) 0);
                  player.hp -= cost;
                  return;
               }
               player.hp -= cost;
               selectedSlot = tile.getNext();
               SkillCaster.getInstance().cast(player, target, code, SkillTable.selfTarget[player.classId][tile.getNext() - 4] == 1);
               return;
            }
            // Without a kind-0 target, skill 6 only shows a notice. For other skills the cost is
            // taken before the cooldown test, so it is spent whether or not the cast is sent.
            if (tile.getNext() != 6) {
               player.hp -= cost;
               // The shared selected slot is claimed only when it is empty or already holds this
               // skill.
               if (tile.isSkill && (GameCanvas.gameScreen.selectedSlot == -1 || GameCanvas.gameScreen.selectedSlot == tile.getNext())) {
                  GameCanvas.gameScreen.selectedSlot = tile.getNext();
               }
               // Milliseconds since this skill was last cast, compared with the skill's current
               // cooldown below.
               long elapsed = System.currentTimeMillis() - player.lastCastTimes[tile.getNext()];
               // The bypass applies only when all of these hold: an action is pending, the skill
               // is still cooling down, the deadline in seconds is already past, and boostArmed is
               // set. Elapsed is then forced to cooldown plus 1, so with a 3000 ms cooldown and
               // 1200 ms elapsed it becomes 3001, and the test below passes. Clearing boostArmed
               // limits this to one cast.
               if (pendingAction && elapsed <= GameCanvas.gameScreen.player.cooldowns[tile.getNext()]
                     && deadline - System.currentTimeMillis() / 1000L < 0L && boostArmed) {
                  elapsed = GameCanvas.gameScreen.player.cooldowns[tile.getNext()] + 1L;
                  boostArmed = false;
               }
               if (elapsed > GameCanvas.gameScreen.player.cooldowns[tile.getNext()]) {
                  // The cast targets the player's own entity. A new cooldown is then taken from
                  // the table for the current level, and the cast time is stamped.
                  MenuView.getInstance().sendCast(GameCanvas.gameScreen.player.entityId, (byte) 0, code, (short) 0);
                  player.cooldowns[tile.getNext()] = SkillTable.cooldownFor(tile.getNext(), Creature.skillLevels[tile.getNext()]);
                  player.lastCastTimes[tile.getNext()] = System.currentTimeMillis();
                  return;
               }
            } else {
               GameCanvas.showNotice(Labels.label(""));
            }
            return;
         }
         // A kind-2 target is chased regardless of cooldown, as long as the skill level is not
         // negative.
         if (target != null && target.kind == 2 && Creature.skillLevels[tile.getNext()] >= 0) {
            chaseTarget(tile.getNext());
         }
         if (target == null) {
            return;
         }
         // Other targets are chased only once the skill is off cooldown, and only if the skill is
         // learned or the target is kind 10. The kind test keeps kind-2 targets from being chased
         // a second time.
         long elapsed = System.currentTimeMillis() - player.lastCastTimes[tile.getNext()];
         if (target.kind != 2 && elapsed > GameCanvas.gameScreen.player.cooldowns[tile.getNext()]
               && (Creature.skillLevels[tile.getNext()] > 0 || target.kind == 10)) {
            chaseTarget(tile.getNext());
            return;
         }
      } else if (tile.state == 2) {
         applySkill(tile.getLevel());
      }
   }

   /**
    * i is an item id. The boost timer starts before any check. An item with no stock left only has
    * its slots refilled and saved; otherwise the item is checked against full stats, consumed,
    * possibly applied locally, and reported.
    */
   public final void applySkill(int i) {
      Config.startBoostTimer(i);

      // if no uses remaining for item i
      if (GameCanvas.gameScreen.player.statCounts[i] <= 0) {
         // clear all slots referencing item i, swapping in a replacement
         int slotCount = Player.slots[currentRow].length;
         int[] energyFallbacks = {};
         int[] hpFallbacks = {};
         for (int i1 = 0; i1 < slotCount; ++i1) {
            // Only item tiles (state 2) that hold this exact item are reset.
            if (Player.slots[currentRow][i1].state == 2 && Player.slots[currentRow][i1].getLevel() == i) {
               Player.slots[currentRow][i1].resetTile();
               // energy group: find a replacement from the same group
               if (i == 1 || i == 2 || i == 3 || i == 21 || i == 22 || i == 93 || i == 94) {
                  boolean replaced = false;
                  for (int candidate = 1; candidate <= 3; ++candidate) {
                     if (candidate != i && GameCanvas.gameScreen.player.statCounts[candidate] > 0) {
                        Player.slots[currentRow][i1].showLevel(candidate);
                        replaced = true;
                        break;
                     }
                  }
                  if (!replaced) {
                     for (int k = 0; k < energyFallbacks.length; ++k) {
                        if (GameCanvas.gameScreen.player.statCounts[energyFallbacks[k]] > 0) {
                           Player.slots[currentRow][i1].showLevel(energyFallbacks[k]);
                           break;
                        }
                     }
                  }
               }

               // hp group: find a replacement from the same group
               if (i == 4 || i == 5 || i == 6 || i == 23 || i == 24 || i == 95 || i == 96) {
                  // Health items are replaced in the same way from ids 4 to 6.
                  for (int candidate = 4; candidate <= 6; ++candidate) {
                     if (candidate != i && GameCanvas.gameScreen.player.statCounts[candidate] > 0) {
                        Player.slots[currentRow][i1].showLevel(candidate);
                        break;
                     }
                  }
                  for (int k = 0; k < hpFallbacks.length; ++k) {
                     if (GameCanvas.gameScreen.player.statCounts[hpFallbacks[k]] > 0) {
                        Player.slots[currentRow][i1].showLevel(hpFallbacks[k]);
                        break;
                     }
                  }
               }
            }
         }

         // The changed slot layout is persisted; nothing is sent for an item with no stock.
         RecordStoreUtil.saveConfig();
         return;
      }
      long now;
      if ((now = System.currentTimeMillis()) - player.lastUseTimes[i] < Player.tiles[i].cooldown) {
      }
      // Energy items are refused while energy is full, and health items while hp is full; nothing
      // is consumed in either case.
      if (player.energy >= player.maxEnergy && (i == 1 || i == 2 || i == 3 || i == 21 || i == 22 || i == 93 || i == 94)) {
         return;
      }
      if (player.hp >= player.maxHp && (i == 4 || i == 5 || i == 6 || i == 23 || i == 24 || i == 95 || i == 96)) {
         return;
      }
      // Item 19 needs a non-zero tileType. On success it stamps the boost time, sets boosting and
      // moves the player to battleState 4.
      if (i == 19) {
         if (tileType == 0) {
            GameCanvas.showNotice(Phrases.text(""));
            return;
         }
         GameCanvas.gameScreen.player.lastBoostTime = System.currentTimeMillis();
         GameCanvas.gameScreen.player.boosting = true;
         GameCanvas.gameScreen.player.battleState = 4;
      }
      // Ids 10 to 20 are neither decremented nor time-stamped; every other id uses up one unit and
      // records the use time.
      if (i < 10 || i > 20) {
         player.statCounts[i]--;
         player.lastUseTimes[i] = now;
      }
      // Regeneration is applied locally only when all of these hold: the turn is not ending, an
      // action is pending, the player is not frozen, the level is not 0, 201, 70 or 80, and the
      // connection is not paused. Otherwise only the send below happens.
      if (player.battleState != 3 && pendingAction && !((Entity) player).frozen && Connection2.currentLevel != 0
            && Connection2.currentLevel != 201 && Connection2.currentLevel != 70
            && Connection2.currentLevel != 80 && !Connection2.paused) {
         // apply regen from the lookup tables, capped at the maximum
         player.energy += findValue(0, i);
         player.hp += findValue(1, i);
         // The totals are capped at their maximums. For example, energy 90 with max 100 and a gain
         // of 25 becomes 115, then 100.
         if (player.energy >= player.maxEnergy) {
            player.energy = player.maxEnergy;
         }
         if (player.hp >= player.maxHp) {
            player.hp = player.maxHp;
         }
      }
      // Every path that reaches this line reports the use, whether or not regeneration was applied
      // locally.
      MenuView.getInstance().sendByteFlush3(i);
   }

   /**
    * Scans the key row linearly and returns the value at the same index; an id that is not found
    * yields 0, meaning no gain. Keys are signed bytes, so only ids from 0 to 127 can match.
    */
   private static int findValue(int tableIndex, int skillType) {
      byte[] keys = triggerKeys[tableIndex];
      for (int i = 0; i < keys.length; ++i) {
         if ((long) keys[i] == (long) skillType) {
            return triggerValues[tableIndex][i];
         }
      }
      return 0;
   }

   /**
    * While ActionThread.toggled is set, this resets FlagTask.done and sends the three shorts (23,
    * 0, 0) instead of opening any menu.
    */
   public void showActionMenu() {
      if (ActionThread.toggled) {
         FlagTask.done = false;
         MenuView.getInstance().sendThreeShortsReset(23, 0, 0);
         return;
      }

      if (target != null) {
         // A kind-0 target gets a context menu. The slotIndex checks below cast the target to
         // Creature.
         if (target.kind == 0) {
            Vector items;
            (items = new Vector<>()).addElement(new MenuItem(Strings.text(""), new ConfirmCommand(this)));
            items.addElement(new MenuItem(Strings.text(""), new ShowNextAction(this)));
            items.addElement(new MenuItem(Strings.text(""), new ShowMenuAction3(this)));
            if (target instanceof Creature) {
               items.addElement(new MenuItem(Strings.text(""), new ChatSendAction(this)));
            }
            items.addElement(new MenuItem(Strings.text(""), new ShowPlayerAction(this)));
            // The entry for unslotted targets appears only in zone types 0 to 2, and the other
            // entry only when slotIndex is set, so at most one of the two is shown.
            if ((GameCanvas.gameScreen.player.zoneType == 0 || GameCanvas.gameScreen.player.zoneType == 1
                  || GameCanvas.gameScreen.player.zoneType == 2) && ((Creature) target).slotIndex == -1) {
               items.addElement(new MenuItem(Strings.text(""), new ItemRefresher(this)));
            }
            if (((Creature) target).slotIndex != -1) {
               items.addElement(new MenuItem(Strings.text(""), new ConfirmAction3(this)));
            }
            items.addElement(new MenuItem(Strings.text(""), new SendCommandAction3(this)));
            items.addElement(new MenuItem(Strings.text(""), new ResumeAction2(this)));
            GameCanvas.messageBox.showMenuItems(items, 2);
            return;
         }

         // For a target of any other kind, the key-5 press flag is cleared and no menu is shown.
         GameCanvas.keysPressed[5] = false;
         return;
      }

      openInfoDialog();
   }

   public final void openInfoDialog() {
      // The dialog opens only when the player has a selected item or a target id of 0 or more.
      if (player.selectedItem != -1 || player.targetId > -1) {
         GameCanvas.showDialog(Labels.label(""), new CloseDialogAction(this));
      }
   }

   // collects the origin and other kind-1 entities within 240 units of it
   public Vector findTargets(Entity origin, int mode) {
      // The test is a square box, not a circle: an entity 200 units away on x and 230 on y is
      // included, although its straight-line distance is about 305. Entities in state 8 and the
      // origin's own id are skipped. The scan stops once the list exceeds Pause.defaultPadding, so
      // it holds at most defaultPadding + 1 entries, the origin included.
      Vector targets;
      (targets = new Vector<>()).addElement(origin);
      int count = sprites.size();

      for (int i = 0; i < count; ++i) {
         Entity other;
         if ((other = (Entity) sprites.elementAt(i)).kind == 1 && other.state != 8
               && other.entityId != origin.entityId && abs(other.posX - origin.posX) <= 240
               && abs(other.posY - origin.posY) <= 240) {
            targets.addElement(other);
            if (targets.size() > Pause.defaultPadding) {
               return targets;
            }
         }
      }

      return targets;
   }

   /**
    * Replaces any existing bubble with a new one placed at the entity's position at the time of
    * the call.
    */
   public static void showText(String text, Entity entity) {
      entity.bubble = null;
      entity.bubble = new TextBubble(50, text, 0);
      entity.bubble.setPosition(entity.posX, entity.posY);
   }

   /**
    * A single ToastMessage instance is queued in both static vectors.
    */
   public static void addMessage(String text) {
      ToastMessage message = new ToastMessage(text);
      dialogs.addElement(message);
      effectQueue2.addElement(message);
   }

   // throttled move send: delegates to moveSend only if repeatDelay ms have passed
   public final void throttledSend(int col, int row) {
      // lastSaveTime holds the earliest allowed send time, so a non-negative difference means it
      // has been reached. A send at 1000 ms sets 1250; a call at 1100 is ignored, and one at 1250
      // goes through and sets moveRequested.
      if (System.currentTimeMillis() - lastSaveTime >= 0L) {
         lastSaveTime = System.currentTimeMillis() + repeatDelay;
         chatClient.moveSend(col, row);
         player.moveRequested = true;
      }
   }


    private int[] delays = {};

    public Vector effects =  new Vector();

    /**
     * addTradeOffer puts missiles here when the attacker's side is not 1.
     */
    public static Vector bullets = new Vector();

    /**
     * Receives the missiles whose attacker is on side 1.
     */
    public Vector effectQueue =  new Vector();

    public static boolean reserved;

    public static Image backImage;

    public static Image background3;
  
    /**
     * A match on the player's own id updates the player and returns. Otherwise only the first
     * kind-0 sprite with that id is updated, and ids that match nothing are ignored. equippedFlag
     * becomes true only when it equals 1.
     */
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
    
    /**
     * The choice is shown only when findEntry returns an object for the id; that result is cast to
     * Creature, and both listeners receive the same id.
     */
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
    
    /**
     * The default text is used for the player's own id or when no entry is found. Logging and
     * clearAll run before ConnectionInfo receives its data and bounds, and onEnter is called last.
     * 8 is the value that openBuildMenu and clearAll compare
     * ConnectionInfo.currentData[stateIndex] against.
     */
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
    
    /**
     * Logs a note that starts with the entry's name, or with an empty name when none is found,
     * then clears all trade state.
     */
    public final void showItemNote(short itemId) {
        Creature creature = (Creature)findEntry(itemId);
        String name = "";
        if(creature != null) {
                name = creature.name;
        }
        addLogEntry(new ScreenListener("", name + Strings.get("")));
        clearAll();
    }
    
    /**
     * Type 0 reads one item in this order: byte level, short power, short maxPower, byte rarity,
     * byte tier, short weight, short worth, a byte count of effects (each an unsigned byte id and
     * a short value), then four trailing bytes. Type 1 reads a byte tile index and a short amount;
     * type 2 reads only a tile index. Any read error is printed and swallowed, and an item read in
     * part is never added, because the vectors change only after all reads.
     */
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
                // The count is a signed byte, so a negative count reads no effects.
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
                // The item toggles: if an equal unit already exists it is removed, otherwise it is
                // added. Items for the local player go to primaryItems. Items for anyone else go
                // to secondaryItems, but only when that player is found.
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
                // The tile index indexes Player.tiles directly; an out-of-range value throws and
                // is swallowed by the catch below.
                tile.tileKind = Player.tiles[tile.tileIndex].kind;
                tile.amount = tradePacket.getDataIn().readShort();
                // For the local player, the global tile count is raised as well as the list stack.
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
                    // The local player's tile count is reset to 0 before the stack of that kind is
                    // removed.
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
        
    /**
     * Adds to the first Building of the same kind, or appends a new entry when there is none;
     * non-Building elements are skipped. A stack of 5 receiving 3 becomes 8.
     */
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
    
    /**
     * Removes only the first Building of a matching kind and returns at once, so the loop never
     * walks over shifted indexes.
     */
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
    
    /**
     * The left button is replaced only while ConnectionInfo's current state value is 8.
     */
    public final void openBuildMenu() {
        if (ConnectionInfo.currentData[ConnectionInfo.stateIndex] 
                        == 8) {
        		((MenuState)ConnectionInfo
        				.getInstance()).leftButton 
                = new MenuItem(Delimiters.get(""), 
                		new AlertAction(this));
        }
    }
    
    /**
     * Clears trade state first, then shows the message through the two-argument showMessage call.
     */
    public final void closeWithMessage() {
        clearAll();
        GameCanvas.showMessage(Strings.get(""),
        		false);
    }
    
    /**
     * Same clearing as closeWithMessage, but the message goes through showMessageUnlessSuppressed.
     */
    public final void resetAndNotify() {
        clearAll();
        GameCanvas.showMessageUnlessSuppressed(
        		Strings.get(""));
    }
    
    /**
     * The missile is routed by the attacker's side: side 1 goes to the instance effectQueue, every
     * other side to the static bullets.
     */
    public final void addTradeOffer(Fighter attacker, Fighter defender, int amount) {
        HomingMissile missile = new HomingMissile(attacker, defender, amount);
        if(attacker.side != 1)
        	bullets.addElement(missile);
        else 
        	effectQueue.addElement(missile);
    }
    
    /**
     * Empties both item vectors and zeroes every tile count. This screen's onEnter is re-run only
     * while ConnectionInfo is the current screen in state 8.
     */
    private void clearAll() {
        player.focusPending = false;
        player.primaryItems.removeAllElements();
        player.secondaryItems.removeAllElements();
        
        // Player.tiles may still be null before tile data arrives, and the reset is skipped in
        // that case.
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
    
    /**
     * Keeps only records whose effect type has heightCode 0, and returns new EffectGroup objects
     * rather than the source entries.
     */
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

    /**
     * Mode 0 lists visible primary records, mode 1 visible secondary records, and any other mode a
     * merge of both. In the merge, a secondary quantity is added to every entry with the same
     * typeId, so primary type 4 with quantity 2 plus secondary type 4 with quantity 3 gives one
     * entry of 5. An unmatched secondary record is added only if it is visible. The results are
     * appended to the existing command list.
     */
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
    
    /**
     * Uses the same modes as openTradeView but without the visibility filter. Modes 0 and 1 pass
     * Player's own record objects into the command list, while the merged mode uses copies.
     */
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
    
    /**
     * Clears the command list first and fixes activeIndex at 1000, then builds the records as
     * openTradeList does. Only types from startTypeId to startTypeId + 5 inclusive are listed, so
     * a start of 10 gives types 10 to 15. An empty result shows a message and sends no packet.
     */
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
        // The title ends with the numeric direction appended as text.
        ConnectionInfo.getInstance().title = Strings.get("") + 
        			( columnMode == 0 ? 
        					Strings.get("") : 
        					Strings.get("") ) + 
        					Strings.get("") + direction;
        GameCanvas.repaintScreen();
    }

    /**
     * Sets the active trade target and requests view code 26, the value readItemList checks before
     * refreshing the right column.
     */
    public final void setTradeTarget(short targetId) {
        ConnectionInfo.getInstance().activeIndex = targetId;
        sendPacket(0, false, new byte[]{26});
        ConnectionInfo.getInstance().title = Delimiters.get("");
        GameCanvas.repaintScreen();
    }
    
    /**
     * The pending list is cleared before reading: a byte count, then per item a short altId, a
     * byte typeId and a short quantity. A read error stops silently and keeps the items read so
     * far, and the refresh runs in every case.
     */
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

    /**
     * Reads a short count, then three shorts per item; here typeId is a short, unlike in
     * readTradeItems. A missing trailing byte leaves the set selector at 0, so the list replaces
     * primaryRecords. An IOException while reading items propagates before either record reference
     * is replaced.
     */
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
            // 26 is the view code that setTradeTarget requests; in that state the right column is
            // refiltered with the set just read.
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
