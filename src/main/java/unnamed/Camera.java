package unnamed;
import java.util.Vector;

public final class Camera extends BaseScreen {

   public int index;

   public Vector sprites = new Vector<>();

   public Player player = new Player();

   // current target entity (null = none selected)
   public Entity target;

   public boolean enabled = true;

   public MenuView chatClient;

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
               new MenuItem(Labels.label(""), new ResetAction3(this)),
               new MenuItem(Labels.label(""), new ClearSelectionCommand(this)),
               new MenuItem(Labels.label(""), new ClearSelectionCommand2(this)));
         GameCanvas.overlay = GameCanvas.popup;
         return;
      }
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
      if ((tile = Player.slots[row][tileRowMap[column]]).state != 2) {
         if (tile.isSkill && !(target instanceof Npc)) {
            if (Creature.skillLevels[tile.getNext()] <= 0) {
               return;
            }
            byte code = SkillTable.skillCodes[GameCanvas.gameScreen.player.classId][tile.getNext() - 4];
            int cost;
            if ((cost = SkillTable.manaCost(tile.getNext(), Creature.skillLevels[tile.getNext() - 4])) > GameCanvas.gameScreen.player.hp) {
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
                  MenuView.getInstance().sendCast(target.entityId, (byte) 0, code, (short) 0);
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
               if (tile.isSkill && (GameCanvas.gameScreen.selectedSlot == -1 || GameCanvas.gameScreen.selectedSlot == tile.getNext())) {
                  GameCanvas.gameScreen.selectedSlot = tile.getNext();
               }
               long elapsed = System.currentTimeMillis() - player.lastCastTimes[tile.getNext()];
               if (pendingAction && elapsed <= GameCanvas.gameScreen.player.cooldowns[tile.getNext()]
                     && deadline - System.currentTimeMillis() / 1000L < 0L && boostArmed) {
                  elapsed = GameCanvas.gameScreen.player.cooldowns[tile.getNext()] + 1L;
                  boostArmed = false;
               }
               if (elapsed > GameCanvas.gameScreen.player.cooldowns[tile.getNext()]) {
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
         if (target != null && target.kind == 2 && Creature.skillLevels[tile.getNext()] >= 0) {
            chaseTarget(tile.getNext());
         }
         if (target == null) {
            return;
         }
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

   public final void applySkill(int i) {
      Config.startBoostTimer(i);

      // if no uses remaining for item i
      if (GameCanvas.gameScreen.player.statCounts[i] <= 0) {
         // clear all slots referencing item i, swapping in a replacement
         int slotCount = Player.slots[currentRow].length;
         int[] energyFallbacks = {};
         int[] hpFallbacks = {};
         for (int i1 = 0; i1 < slotCount; ++i1) {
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

         RecordStoreUtil.saveConfig();
         return;
      }
      long now;
      if ((now = System.currentTimeMillis()) - player.lastUseTimes[i] < Player.tiles[i].cooldown) {
      }
      if (player.energy >= player.maxEnergy && (i == 1 || i == 2 || i == 3 || i == 21 || i == 22 || i == 93 || i == 94)) {
         return;
      }
      if (player.hp >= player.maxHp && (i == 4 || i == 5 || i == 6 || i == 23 || i == 24 || i == 95 || i == 96)) {
         return;
      }
      if (i == 19) {
         if (tileType == 0) {
            GameCanvas.showNotice(Phrases.text(""));
            return;
         }
         GameCanvas.gameScreen.player.lastBoostTime = System.currentTimeMillis();
         GameCanvas.gameScreen.player.boosting = true;
         GameCanvas.gameScreen.player.battleState = 4;
      }
      if (i < 10 || i > 20) {
         player.statCounts[i]--;
         player.lastUseTimes[i] = now;
      }
      if (player.battleState != 3 && pendingAction && !((Entity) player).frozen && Connection2.currentLevel != 0
            && Connection2.currentLevel != 201 && Connection2.currentLevel != 70
            && Connection2.currentLevel != 80 && !Connection2.paused) {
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
      MenuView.getInstance().sendByteFlush3(i);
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
         MenuView.getInstance().sendThreeShortsReset(23, 0, 0);
         return;
      }

      if (target != null) {
         if (target.kind == 0) {
            Vector items;
            (items = new Vector<>()).addElement(new MenuItem(Strings.text(""), new ConfirmCommand(this)));
            items.addElement(new MenuItem(Strings.text(""), new ShowNextAction(this)));
            items.addElement(new MenuItem(Strings.text(""), new ShowMenuAction3(this)));
            if (target instanceof Creature) {
               items.addElement(new MenuItem(Strings.text(""), new ChatSendAction(this)));
            }
            items.addElement(new MenuItem(Strings.text(""), new ShowPlayerAction(this)));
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

         GameCanvas.keysPressed[5] = false;
         return;
      }

      openInfoDialog();
   }

   public final void openInfoDialog() {
      if (player.selectedItem != -1 || player.targetId > -1) {
         GameCanvas.showDialog(Labels.label(""), new CloseDialogAction(this));
      }
   }

   // collects the origin and other kind-1 entities within 240 units of it
   public Vector findTargets(Entity origin, int mode) {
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

   public static void showText(String text, Entity entity) {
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
}
