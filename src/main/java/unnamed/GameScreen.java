package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class GameScreen extends BattleUnit {
   public static StatusIcon[][] slots;
   public int shieldTicks;             // shield icon blinks in the HUD while above 0
   public static String statusCaption = ""; // second line under the status text in the HUD
   public boolean paused;
   private boolean blocked;
   private boolean pointerHeld;
   public byte spriteFrame;
   public static Vector entries = new Vector();
   public static Vector projectiles = new Vector();
   public static Vector monsters = new Vector();
   public static Vector spawnPoints = new Vector();
   public Vector primaryItems = new Vector();
   public Vector secondaryItems = new Vector();
   public static Drop[] tiles;
   public static short[] pathBuffer;
   public boolean bounced = false;
   public short targetX;
   public short lastX;
   public short lastY;
   public int pathIndex = 0;
   public short[] path;
   public short cursorId;
   public int maxHp;
   public int hp;
   public void loadMonster(int hp) {
      this.hp = hp;
      super.phase = hp;
   }
   public String label = "";
   public boolean statusSent = false;
   public static Vector menuItems = new Vector();
   public static Vector itemRecords = new Vector();
   /** The player's item records as the server sends them: record set 0 and record set 1. */
   public static Vector primaryRecords = new Vector();
   public static Vector secondaryRecords = new Vector();
   public static Vector extraItems = new Vector();
   public Vector inventory = new Vector();   // what the player has placed in the world (PlaceItemCommand: at most 12)
   public static Vector pendingItems = new Vector();
   public int cooldowns;
   public int tileOffset;
   public byte touchState;
   public boolean idle;
   public short amount;
   public byte multiplier;
   public short statusCount;
   public byte iconIndex = -1;
   public short skin;
   public short hair;
   public short face;
   public short levelC;                // third appearance level of the create-character preview (OptionsScreen2)
   public int selectedIndex;
   public int lastValue;
   public byte yFlag;
   public short slotX;                 // where ItemSelectScreen last drew this character
   public short slotY;
   // bag size in rows of 42 (BattleUnit.isOverLimit, the status HUD)
   public int bagLevel = 1;
   // the second currency (gold is BattleUnit.gold): paid when a price's mode is not 0
   public long coins;
   // values of the mod's status HUD (SunHud.paint, drawStatusLine; the line is hidden while sourceId is -1)
   public boolean hasTimer;
   public int grainAmount;
   public int population;
   public int nameKey;
   public int valueKey;

   // state the world screen (GameScreen2) keeps on the player
   public int currentMovingItemId;     // first item that started moving this turn (0 = none)
   public boolean moving;
   public boolean needsUpdate;
   public boolean moved;
   public byte battleState;
   public short startX;                // where the player entered the level
   public short startY;
   public short pathStartX;            // where the current walk began
   public short pathStartY;
   public short prevX;
   public short prevY;
   public short spriteX;
   public short spriteY;
   public short originX;
   public short originY;
   public byte zoneType;
   public byte moveState;
   public boolean stateFlag;
   public byte unitClass;
   public byte classId;
   public Item2 buttonRects;           // item picked up in an inventory panel, null while none is held
   public int cooldownLeft;            // handed to GameScreen2.applyCooldown once (CooldownCheck)
   public int formation;               // 2 picks the second action set (PageLoader)
   public String statusInfo;           // MenuItem3 shows the status text while this is set
   public int speed;
   public int[] slotCounts = new int[framesPerSheet];
   public int currentSpeedA;           // Config3: reset to the defaults when the hard mode is chosen
   public int currentSpeedB;
   public int defaultSpeedA;
   public int defaultSpeedB;
   public byte dirX;
   public byte dirY;
   public boolean hintShown;
   public int hintIndex = -1;
   public long score;
   public int monsterIndex;
   public int canvasHeight1;
   public int buffCount;
   public int debuffCount;
   public boolean needsRedraw;
   public short unitId;
   public boolean disabled;
   public byte attackMode;
   public boolean waiting;
   public int progressIndex = -1;
   public int boostTicks;
   public long lastBoostTime;
   public boolean boosting;
   public int colorIndex;
   public long experience;
   public boolean showNewbieTips;
   public boolean showNewbieGuide;
   public boolean isNewbie;
   public AnimatedSprite5 statusEffect;
   public long prevUpdateTime;
   public int busyTime;
   public int selectedItem = -1;
   public boolean moveRequested;
   public boolean focusPending;
   public Vector buffs = new Vector();
   public Vector debuffs = new Vector();
   public short playerId;              // set from the join reply (JoinRequestTask), sent with item requests
   public short roomId;
   public int progress;                // watched by the repeat bots (CommandThread, MenuThread)
   public int elapsed;
   public int maxValue;                // upper bound of a value typed in (SetValueCommand)
   public int[] timers = new int[21];  // DelayedTask waits for entry 20
   public short iconId;                // tile image of the player (TileSprite)
   public long lastUseTime;            // last use of items 14..18 (ItemUser, CooldownCheck)
   public byte lastUsedItem;
   public int stringTable;             // compared with a slot's limit (PlaceItemTask)
   public UiComponent selection;
   public BattleUnit selectedUnit;     // party member a dialog acts on (ResetGameAction)
   public boolean pending;
   public short mapId;                 // sent with the map request (ShowMapAction)
   public boolean autoWalk;            // cleared when a path walk ends (PathWalker2)
   public boolean pathReady;           // a new route was set (AutoWalker)
   public static Vector pendingRecords = new Vector();   // the other side's items in a trade (GameScreen2.readTradeItems)
   public static Vector chargedItems = new Vector();

   // drops the walk in progress
   public final void clearPath() {
      this.path = null;
      this.pathIndex = 0;
   }

   // stands still where the player is
   public final void stop() {
      this.clearPath();
      this.destX = this.posX;
      this.destY = this.posY;
      this.moving = false;
   }

   public final void loadSlots() {
      if(slots != null) {
         return;
      }

      slots = new StatusIcon[2][5];

      for(int i = 0; i < 5; ++i) {
         slots[0][i] = new StatusIcon();
         slots[1][i] = new StatusIcon();
      }

      if(attackIds[1] > 0) {
         slots[0][0].startTimer(1, false);
      }

      if(attackIds[2] > 0) {
         slots[0][1].startTimer(2, false);
      }

      slots[0][2].startTimer(0, false);
      slots[0][3].showLevel(1);
      slots[0][4].showLevel(4);
      slots[1][3].showLevel(1);
      slots[1][4].showLevel(4);
      byte[] savedData = RecordStoreUtil.readRecord(Strings.get(""));
      if(savedData != null) {
         ByteArrayInputStream byteStream = new ByteArrayInputStream((byte[])savedData);
         DataInputStream dataStream = new DataInputStream(byteStream);

         try {
            // saved slots only apply to the profile they were written for
            if(!dataStream.readUTF().equals(MainCanvas.gameScreen.player.name)) {
               return;
            }

            for(int s = 0; s < slots.length; ++s) {
               for(int slot = 0; slot < slots[s].length; ++slot) {
                  StatusIcon icon = slots[s][slot];
                  slots[s][slot].state = dataStream.readUnsignedByte();
                  // saveConfig writes the state as a byte: -1 an empty slot
                  icon.state = (byte) icon.state;
                  byte level = dataStream.readByte();
                  icon.active = dataStream.readBoolean();
                  if(icon.state == 2) {
                     icon.showLevel(level);
                  } else if(icon.state == 1) {
                     icon.startTimer(level, icon.active);
                  }

                  GameScreen2.scrollMode = dataStream.readByte();
               }
            }

            dataStream.close();
         } catch (IOException e) {
            ;
         }

      }
   }

   // how many item kinds the player holds counts of (Config3's hotkey picker)
   public final int getItemCount() {
      return statCounts.length;
   }

   public final String formatLevel() {
      return String.valueOf(this.cooldowns / 10) + Labels.get("") + this.cooldowns % 10 + Labels.get("");
   }

   // HP in percent of the maximum (the auto-farm bot's recovery target)
   public final int getHealth() {
      return this.maxHp > 0 ? this.hp * 100 / this.maxHp : 0;
   }

   public static void addIfAbsent(MenuItem item) {
      for(int i = 0; i < menuItems.size(); ++i) {
         if(((MenuItem)menuItems.elementAt(i)).label.equals(item.label)) {
            return;
         }
      }

      menuItems.addElement(item);
   }

   public static String getCachedSprite(short code) {
      String cached = null;

      for(int i = 0; i < menuItems.size(); ++i) {
         if(((MenuItem)menuItems.elementAt(i)).code == code) {
            cached = ((MenuItem)menuItems.elementAt(i)).label;
            menuItems.removeElementAt(i);
            return cached;
         }
      }

      return "";
   }

   @Override
   public final void updatePhysics() {
      super.updatePhysics();
      if(!this.idle && this.path != null) {
         if(Trig.abs(this.posX - this.destX) <= 3 && Trig.abs(this.posY - this.destY) <= 3) {
            // each path entry packs the tile column in the high byte and the row in the low byte
            for(int i = this.path.length - 1 - this.pathIndex; i >= 0; --i) {
               if(this.path[i] > 0) {
                  byte tileX = (byte)(GameScreen2.baseX + (this.path[i] >> 8));
                  byte tileY = (byte)(GameScreen2.baseY + (this.path[i] & 255));
                  if(GameScreen2.phase != 2 && (this.direction == 1 || LevelMap.canPass) && MainCanvas.gameScreen.tryMoveTo((tileX << 4) + this.tileOffset, (tileY << 4) + this.tileOffset, this.direction)) {
                     this.path = null;
                     this.pathIndex = 0;
                     break;
                  }

                  if(MainCanvas.gameScreen.hitsObstacle((tileX << 4) + this.tileOffset, (tileY << 4) + this.tileOffset)) {
                     this.path = null;
                     break;
                  }

                  this.setDestination((short)((tileX << 4) + this.tileOffset), (short)((tileY << 4) + this.tileOffset));
                  MainCanvas.gameScreen.reserveTile((short)((tileX << 4) + this.tileOffset), (short)((tileY << 4) + this.tileOffset));
                  this.path[i] = -1;
                  ++this.pathIndex;
                  break;
               }

               if(i == 0) {
                  this.path = null;
                  this.pathIndex = 0;
                  break;
               }
            }
         }

         this.blocked = false;
      }

      if(!this.statusSent && System.currentTimeMillis() - GameScreen2.lastSaveTime >= 0L) {
         GameScreen2.lastSaveTime = System.currentTimeMillis() + GameScreen2.repeatDelay;
         this.statusSent = true;
         PacketSender.getInstance().sendMoveCheck(this.posX, this.posY);
      }

      if(MainCanvas.instance.hasPointerEvents() && GameScreen2.phase != 2) {
         if(this.pointerHeld && !this.blocked && this.touchState == 1) {
            int dx = 0;
            int dy = 0;
            if(this.direction == 2) {
               dx = -32;
            } else if(this.direction == 3) {
               dx = 32;
            }

            if(this.direction == 0) {
               dy = 32;
            } else if(this.direction == 1) {
               dy = -32;
            }

            if(Math.abs(this.posX - this.lastX) >= 16 || Math.abs(this.posY - this.lastY) >= 16) {
               if(MainCanvas.gameScreen.tryMoveTo(this.posX + dx, this.posY + dy, this.direction)) {
                  this.path = null;
                  this.blocked = true;
                  return;
               }
            }
         }

         if(this.touchState == 1) {
            this.pointerHeld = true;
         } else {
            this.pointerHeld = false;
         }

      }
   }

   public final String[] buildLabels(int index) {
      String[] lines = null;
      if(attackIds[index] == -1) {
         lines = new String[2];
         lines[0] = Strings.get("");
         lines[1] = Strings.get("") + LookupTables.byteRows[index][1];
      } else if(attackIds[index] == 0) {
         lines = new String[2];
         lines[0] = Strings.get("");
         lines[1] = labelFor(index);
      } else if(!MenuScreen7.getInstance().isSpecial()) {
         lines = new String[5];
         lines[0] = Strings.get("") + LookupTables.getLong((byte)index, attackIds[index]) + Strings.get("");
         lines[1] = String.valueOf(LookupTables.labels[mode][index]) + LookupTables.getShort(index, attackIds[index]) + Strings.get("");
         lines[2] = Strings.get("") + LookupTables.getByteValue((byte)index);
         lines[3] = Strings.get("") + LookupTables.getShortAlt(index, attackIds[index]);
         lines[4] = attackIds[index] < 9?Strings.get("") + LookupTables.byteRows[index][attackIds[index]]:"";
      } else {
         byte[][] rowIndices = new byte[5][];
         byte[] row0 = new byte[]{(byte)1, (byte)5};
         rowIndices[0] = row0;
         byte[] row1 = new byte[]{(byte)1, (byte)2};
         rowIndices[1] = row1;
         byte[] row2 = new byte[]{(byte)3, (byte)4, (byte)5, (byte)6};
         rowIndices[2] = row2;
         byte[] row3 = new byte[2];
         row3[1] = (byte)1;
         rowIndices[3] = row3;
         byte[] row4 = new byte[2];
         row4[1] = (byte)3;
         rowIndices[4] = row4;
         byte[][] rows = rowIndices;
         String labels = Strings.get("") + LookupTables.getShortAlt(index, attackIds[index]);
         switch(mode) {
         case 0:
            if(index != 4) {
               if(index != 5) {
                  return lines;
               }

               lines = new String[6];
               lines[0] = Strings.get("");
               lines[1] = Strings.get("");
               lines[2] = Strings.get("") + LookupTables.shortRows[rows[mode][index - 4]][attackIds[index]] + Strings.get("");
               lines[3] = Strings.get("") + LookupTables.shortTable[mode][index][attackIds[index]] + Strings.get("");
               lines[4] = labels;
               lines[5] = attackIds[index] < 9?Strings.get("") + LookupTables.byteRows[index][attackIds[index]]:"";
               return lines;
            }

            lines = new String[4];
            lines[0] = Strings.get("");
            lines[1] = Strings.get("") + LookupTables.shortTable[mode][index][attackIds[index]] + Strings.get("");
            lines[2] = labels;
            lines[3] = attackIds[index] < 9?Strings.get("") + LookupTables.byteRows[index][attackIds[index]]:"";
            return lines;
         case 1:
            if(index != 4) {
               if(index != 5) {
                  return lines;
               }

               lines = new String[4];
               lines[0] = Strings.get("");
               lines[1] = Strings.get("");
               lines[2] = Strings.get("") + LookupTables.getShort(index, attackIds[index]) + Strings.get("");
               lines[3] = attackIds[index] < 9?Strings.get("") + LookupTables.byteRows[index][attackIds[index]]:"";
               return lines;
            }

            lines = new String[4];
            lines[0] = Strings.get("") + LookupTables.getShort(index, attackIds[index]) + Strings.get("");
            lines[1] = Strings.get("") + LookupTables.shortRows[rows[mode][index - 4]][attackIds[index]] + Strings.get("");
            lines[2] = labels;
            lines[3] = attackIds[index] < 9?Strings.get("") + LookupTables.byteRows[index][attackIds[index]]:"";
            return lines;
         case 2:
            if(index != 4) {
               if(index != 5) {
                  if(index != 6) {
                     if(index != 7) {
                        return lines;
                     }

                     lines = new String[7];
                     lines[0] = Strings.get("");
                     lines[1] = Strings.get("");
                     lines[2] = Strings.get("");
                     lines[3] = Strings.get("") + LookupTables.getShort(index, attackIds[index]) + Strings.get("");
                     lines[4] = Strings.get("") + LookupTables.shortRows[rows[mode][index - 4]][attackIds[index]] + Strings.get("");
                     lines[5] = labels;
                     lines[6] = attackIds[index] < 9?Strings.get("") + LookupTables.byteRows[index][attackIds[index]]:"";
                     return lines;
                  }

                  lines = new String[4];
                  lines[0] = Strings.get("");
                  lines[1] = Strings.get("") + LookupTables.getShort(index, attackIds[index]) + Strings.get("");
                  lines[2] = labels;
                  lines[3] = attackIds[index] < 9?Strings.get("") + LookupTables.byteRows[index][attackIds[index]]:"";
                  return lines;
               }

               lines = new String[4];
               lines[0] = Strings.get("");
               lines[1] = Strings.get("");
               lines[2] = Strings.get("") + LookupTables.getShort(index, attackIds[index]) + Strings.get("");
               lines[3] = attackIds[index] < 9?Strings.get("") + LookupTables.byteRows[index][attackIds[index]]:"";
               return lines;
            }

            lines = new String[4];
            lines[0] = Strings.get("") + LookupTables.getShort(index, attackIds[index]) + Strings.get("");
            lines[1] = Strings.get("") + LookupTables.shortRows[rows[mode][index - 4]][attackIds[index]] + Strings.get("");
            lines[2] = labels;
            lines[3] = attackIds[index] < 9?Strings.get("") + LookupTables.byteRows[index][attackIds[index]]:"";
            return lines;
         case 3:
            if(index != 4) {
               if(index != 5) {
                  return lines;
               }

               lines = new String[4];
               lines[0] = Strings.get("");
               lines[1] = Strings.get("");
               lines[2] = Strings.get("") + LookupTables.getShort(index, attackIds[index]) + Strings.get("");
               lines[3] = labelFor(index);
               return lines;
            }

            lines = new String[6];
            lines[0] = Strings.get("");
            lines[1] = Strings.get("");
            lines[2] = Strings.get("");
            lines[3] = Strings.get("") + LookupTables.getShort(index, attackIds[index]) + Strings.get("");
            lines[4] = labels;
            lines[5] = labelFor(index);
            return lines;
         case 4:
            if(index != 4) {
               if(index != 5) {
                  return lines;
               }

               lines = new String[3];
               lines[0] = Strings.get("");
               lines[1] = Strings.get("") + LookupTables.getShort(index, attackIds[index]) + Strings.get("");
               lines[2] = labelFor(index);
               return lines;
            }

            lines = new String[5];
            lines[0] = Strings.get("");
            lines[1] = Strings.get("") + LookupTables.getShort(index, attackIds[index]);
            lines[2] = Strings.get("") + LookupTables.getShort(index, attackIds[index]) + Strings.get("");
            lines[3] = labels;
            lines[4] = labelFor(index);
         }
      }

      return lines;
   }

   private static String labelFor(int index) {
      return Labels.get("") + LookupTables.byteRows[index][attackIds[index]];
   }

   // the walking tools' name for tryStep
   public final boolean moveBy(int dx, int dy) {
      return tryStep(dx, dy);
   }

   public final void clearPending() {
      this.pending = false;
   }

   public final boolean isBusy() {
      return this.busyTime > 0;
   }

   // the cost panels' names for sumStat
   public final int computeCost(int n) {
      return sumStat(n);
   }

   public final int getPrice(int n) {
      return sumStat(n);
   }

   public final boolean tryStep(int dx, int dy) {
      short saved = this.posX;
      if(dx != 0) {
         if(!LevelMap.isBlocked(this.posX + dx, this.posY - 16, 2) && !LevelMap.isBlocked(this.posX, this.posY - 16, 2)) {
            this.setDestination(saved, (short)(this.posY - 16));
            return true;
         }

         if(!LevelMap.isBlocked(this.posX + dx, this.posY + 16, 2) && !LevelMap.isBlocked(this.posX, this.posY + 16, 2)) {
            this.setDestination(saved, (short)(this.posY + 16));
            return true;
         }
      } else if(dy != 0) {
         if(!LevelMap.isBlocked(this.posX - 16, this.posY + dy, 2) && !LevelMap.isBlocked(this.posX - 16, this.posY, 2)) {
            this.setDestination((short)(this.posX - 16), this.posY);
            return true;
         }

         if(!LevelMap.isBlocked(this.posX + 16, this.posY + dy, 2) && !LevelMap.isBlocked(this.posX + 16, this.posY, 2)) {
            this.setDestination((short)(this.posX + 16), this.posY);
            return true;
         }
      }

      return false;
   }

   public UiComponent pendingSprite;   // cleared together with the path when the player is stopped (GameScreen2)

   // the status line the HUD shows beside the portrait; empty while none is set
   public final String getStatusText() {
      return this.statusInfo == null ? "" : this.statusInfo;
   }

   // the pair the HUD shows as "reached / bound" while a progress is tracked
   public final int[] getProgress() {
      return new int[] {this.progress, this.maxValue};
   }

   // the view follows the player after the server moved it (GameScreen2.readUnitData)
   public final void calcScreenPosition() {
      MainCanvas.gameScreen.updateCamera();
   }

   // the view's size and scroll limits again after the player's state changed (GameScreen2.updateLogic)
   public final void calcSize() {
      MainCanvas.gameScreen.computeViewport();
   }

   // the kill log names the monsters of the kind being hunted (GuaJiPage.doExecuting)
   public final boolean equipments(short type) {
      return GuaJiPage.doExecuting != -1 && GuaJiPage.doExecuting == type;
   }

   // a new turn begins: the unit leaves the "turn over" state 3 (GameScreen2.processTurn)
   public final void resetTurn() {
      this.battleState = 0;
   }

   // bit n of the unit's stat flags
   public final boolean hasFlag(int n) {
      return (this.statFlags & (1 << n)) != 0;
   }

   // the tile under the player is marked 2 (closed) in the map's tile flags
   public final boolean tileFlags() {
      if(LevelMap.tileFlags == null) {
         return false;
      }

      int tile = (this.posY >> 4) * LevelMap.mapWidth + (this.posX >> 4);
      return tile >= 0 && tile < LevelMap.tileFlags.length && LevelMap.tileFlags[tile] == 2;
   }
}
