package unnamed;
import java.util.Random;
import java.util.Vector;

import ixtatec.microedition.lcdui.Kalvaz;

public final class GameScreen2 extends BaseScreen {
  public static String statusText = "";
  public int index;
  public int counter;
  public static int baseX;
  public static int scrollY;
  public Vector sprites = new Vector();
  public Vector effects = new Vector();
  public GameScreen player = new GameScreen();
  public UiComponent target;
  public boolean ready = true;
  public boolean paused;
  public boolean dirty = false;
  public static Vector pendingEvents = new Vector();
  public ItemData3 currentMap;
  public static Vector backgroundImages = new Vector();
  public PacketSender chatClient;
  private int[] labelX;
  private int[] labelY;
  private int[] labelVelocityY;
  private int[] labelLifetimes;
  public short stateFlag;
  public boolean inputLocked;
  public InputField menu;
  private int dialogStep;
  public short pendingFocusId;
  private String[] labels;
  public ItemData3 dialogPanel;
  public int pendingTarget;
  private static long effectEndTime = -1L;
  public static int attackStage = 0;
  public static int idleCounter = 0;
  public static int[] damageTable;
  public static int[] startTimes;
  public static short[] unitTypes;
  public static String[] hints;
  private static ChaseSprite[] fonts = new ChaseSprite[1];
  private ItemData3[] buttonRects;
  private int[] cols;
  public static short repeatDelay = 250;
  private static int[][] clampBounds = new int[][] {};
  public short maxHp;
  public short hp;
  private int[] counts2;
  public static boolean autoFire;
  private static boolean holdFire;
  public static boolean lowEnergy;
  public static boolean lowHealth;
  public static boolean autoSkill;
  public static long nextAutoTime;
  public static DialogSequence dialogBox;
  private int popupSlot;
  private long lastTick;
  public static int phaseCounter;
  private byte[] tileDx;
  private byte[] tileDy;
  public static boolean toggleOn;
  private int[] tileRowMap;
  public DebugTrace banner;
  public short currentKey;
  public static short[] frames;
  public static short[][] sectionGroups;
  private static short[] blockedIds;
  private static int lastTarget;
  public short bounceMaxY;
  public static int prevStage;
  private Position ai;

  public final void handleInput() {
    if (inputLocked && MainCanvas.touchPending) {
      switch (MainCanvas.hitTestButtons()) {
        case 0: { // cancel
          MainCanvas.clearHeldKeys();
          MainCanvas.clearFrameInput();
          inputLocked = false;
          MainCanvas.touchPending = false;
          return;
        }

        case 1: { // send
          final String text = menu.getText();
          menu.setText("");
          sendMessage(text);
          MainCanvas.touchPending = false;
          return;
        }

        case 2: { // clear
          menu.resetInput();
          MainCanvas.touchPending = false;
          return;
        }

        default:
          break;
      }
    }

    if (MainCanvas.keysPressed[11]) {
      toggleOn = !toggleOn;
    }

    boolean localFlag;

    final GameScreen2 self = this;

    if (LevelMap.currentLevel == 105) {
      final String[] lines = {
        Strings.lookup("")
      };

      if ((self.target != null && self.target instanceof Monster2) || MainCanvas.overlay != null) {
        MainCanvas.keysHeld[2] = false;

        if (Trig.abs(self.player.posY - self.target.posY) <= 32) {
          if (self.dialogStep == -1) {
            MainCanvas.keysPressed[5] = true;
          }

          if (MainCanvas.touchPending) {
            MainCanvas.touchPending = false;

            final int tapX = baseX + MainCanvas.touchOffsetX;
            final int tapY = scrollY + MainCanvas.touchOffsetY;

            if (Trig.abs(self.target.posX - tapX) < 20 && Trig.abs((self.target.posY - 20) - tapY) < 40) {
              MainCanvas.keysPressed[5] = true;
            }
          }

          if (MainCanvas.consumeKey(5) && self.dialogStep < lines.length) {
            self.dialogStep++;

            if (self.dialogStep >= lines.length) {
              self.player.phase = 0;
              final Random random = new Random(System.currentTimeMillis());
              final int x = 13 + random.nextInt() % 5;
              final int y = 11 + random.nextInt() % 5;
              PacketSender.getInstance().sendThreeShortsReset(0, x, y);
              MainCanvas.keysHeld[2] = false;
              MainCanvas.showText(Strings.lookup(""), true);
            } else {
              self.player.caption = null;
              self.target.caption = null;

              if (lines[self.dialogStep].startsWith(Strings.lookup(""))) {
                showLabel(self.target, lines[self.dialogStep].substring(1), 35);
              } else {
                showLabel(self.player, lines[self.dialogStep].substring(1), 35);
              }
            }
          }

          localFlag = true;
        } else {
          MainCanvas.keysHeld[2] = true;
          localFlag = false;
          self.dialogStep = -1;
          self.resumeAction();
        }
      } else {
        MainCanvas.keysHeld[2] = true;
        localFlag = false;
        self.dialogStep = -1;
        self.resumeAction();
      }
    } else {
      localFlag = false;
    }

    if (localFlag) {
      return;
    }

    if (inputLocked) {
      return;
    }

    if (dialogBox != null) {
      if (dialogBox.running) {
        dialogBox.advance(player, target);
        return;
      }
    }

    final GameScreen2 screenA = this;
    final GameScreen2 screenB = this;

    boolean isDead = false;

    if (unitTypes != null) {
      for (int k = 0; k < unitTypes.length; k++) {
        if (unitTypes[k] != player.unitId) {
          continue;
        }

        final long elapsed = System.currentTimeMillis() / 1000L - startTimes[k];

        if (damageTable[k] - elapsed >= 0L) {
          isDead = true;
        }
      }
    }

    // Touchscreen devices handled differently
    if (((Kalvaz) MainCanvas.instance).hasPointerEvents() && !isDead) {
      handlePointerInput();
    }
    super.handleInput();

    if (player.stateFlag) {
      player.stateFlag = false;
      player.moving = false;
      throttledSend(player.posX, player.posY);
    }

    if (MainCanvas.consumeKey(10)) {
      closeMenu();
      MainCanvas.clearHeldKeys();
      return;
    }

    if (MainCanvas.consumeKey(11)) {
      MainMenu.buildPanels();
      return;
    }

    if (autoFire) {
      if (pendingTarget != -1) {
        if ((effectEndTime - System.currentTimeMillis() / 1000L) > 0L) {
          holdFire = true;
        } else {
          holdFire = false;
        }
      } else {
        holdFire = false;
      }
    }

    if (player.phase != 3) {
      if (autoFire || autoSkill) {
        if (!player.disabled && LevelMap.currentLevel != 0 && LevelMap.currentLevel != 201 && LevelMap.currentLevel != 70 && LevelMap.currentLevel != 80) {
          if (!LevelMap.transitioning) {
            // Restore energy or health when below the set thresholds
            if (autoSkill && (MainCanvas.sessionData.autoPotion || MainCanvas.sessionData.autoAbility)) {
              if ((nextAutoTime - System.currentTimeMillis() / 1000L) <= 0L) {
                final int energyPercent = (player.energy * 100) / player.maxEnergy;
                final int healthPercent = (player.health * 100) / player.maxHealth;

                if (energyPercent < SettingsScreen.widthSetting && player.energy < player.maxEnergy) {
                  lowEnergy = true;
                }

                if (healthPercent < SettingsScreen.heightSetting && player.health < player.maxHealth) {
                  lowHealth = true;
                }

                if (energyPercent >= SettingsScreen.widthSetting) {
                  lowEnergy = false;
                }

                if (healthPercent >= SettingsScreen.heightSetting) {
                  lowHealth = false;
                }

                if (lowEnergy) {
                  if (!player.armor) {
                    processTurn(7, attackStage);
                  }
                }

                if (lowHealth) {
                  if (!player.armor) {
                    processTurn(9, attackStage);
                  }
                }

                nextAutoTime = System.currentTimeMillis() / 1000L + 1L;
              }
            }

            // Automatic targeting and attack
            if (autoFire && (MainCanvas.sessionData.autoSpell || MainCanvas.sessionData.autoAbility) && (SettingsScreen.tickStamp - System.currentTimeMillis() / 100L) <= 0L) {
              if (player.canAttack) {
                if (target == null || target.stateCode == 2 || target.stateCode == 0 || target.stateCode == 126) {
                  cycleTarget(false);
                } else {
                  MainCanvas.keysPressed[5] = true;
                }
              } else {
                if (target == null || target.stateCode == 2 || target.stateCode == 126) {
                  cycleTarget(false);
                } else {

                  boolean dead = false;

                  if (target.stateCode == 0) {
                    if (!target.untargetable) {
                      cycleTarget(false);
                      dead = true;
                    }
                  }

                  if (!dead) {
                    MainCanvas.keysPressed[popupSlot] = true;
                    popupSlot += 2;
                    if (popupSlot > 5) popupSlot = 1;
                  }
                }

                if (!holdFire) {
                  if (player.unitClass != 2) {
                    processTurn(1, 1);
                    processTurn(3, 1);
                    processTurn(5, 1);
                  } else {
                    if (!hasMatchingSlot()) {
                      processTurn(1, 1);
                      processTurn(3, 1);
                      processTurn(5, 1);
                    }
                  }
                }
              }
              SettingsScreen.tickStamp = (int)((System.currentTimeMillis() / 100L) + 10L);
            }

            if (MainCanvas.keysPressed[7]) {
              MainCanvas.keysPressed[7] = false;
              processTurn(7, attackStage);
            }

            if (MainCanvas.keysPressed[9]) {
              MainCanvas.keysPressed[9] = false;
              processTurn(9, attackStage);
            }
          }
        }
      }
    }

    for (int i = 0; i < counts2.length; i++) {
      if (MainCanvas.consumeKey(counts2[i])) {
        if (!player.armor) {
          processTurn(counts2[i], attackStage);
        }

        break;
      }
    }

    if (MainCanvas.messageBox.open) {
      MainCanvas.keysPressed[5] = false;
      return;
    }

    if ((MainCanvas.consumeKey(2) || MainCanvas.consumeKey(4) || MainCanvas.consumeKey(6) || MainCanvas.consumeKey(8)) && player.phase == 3) {
      player.moving = false;
      return;
    }

    if (player.phase == 1 || player.phase == 0 || player.phase == 4) {
      if (!isDead) {
        resumeAction();
      }
    }
  }

  private boolean hasMatchingSlot() {
    final byte[] ids = new byte[] {};

    for (int i = 0; i < ids.length; i++) {
      final StatusIcon slot = GameScreen.slots[1][tileRowMap[ids[i]]];
      if (player.unitClass == 2 && slot.getSlot() == 6) {
        return true;
      }
    }

    return false;
  }

  private void moveTowardFocus() {
    if (player.path != null) {
      return;
    }

    if (BattleUnit.stages[0] == 0) {
      if (dialogPanel != null) {
        if (dialogPanel.col / 16 == 6 && dialogPanel.row / 16 == 7) {
          dialogPanel.col = 160;
        }
      }

      final int distance = Trig.distance(player.posX, player.posY, dialogPanel.col, dialogPanel.row);

      if (distance > 32) {
        player.path = findPath(player.posX / 16, player.posY / 16, dialogPanel.col / 16, (dialogPanel.row / 16) + 2);
        player.pathIndex = 0;
      } else {
        player.attackMode = 1;

        final long elapsed = (System.currentTimeMillis() / 11L) - lastTick;

        if (elapsed > phaseCounter) {
          phaseCounter = 3;
          Monster2 monster = null;

          for (int i = 0; i < sprites.size(); i++) {
            final UiComponent sprite = (UiComponent) sprites.elementAt(i);

            if (sprite instanceof Monster2) {
              monster = (Monster2) sprite;

              if (monster.kind == pendingFocusId) {
                target = monster;
                break;
              }
            }
          }

          lastTick = System.currentTimeMillis() / 11L;

          if (MainCanvas.messageBox.open) {
            ((MenuOverlay) MainCanvas.messageBox).centerButton.action.run2();
            MainCanvas.messageBox.open = false;
            return;
          }

          MainCanvas.keysPressed[1] = true;
          MainCanvas.keysPressed[5] = true;
        }
      }
    } else {
      idleCounter = 0;
    }
  }

  public final boolean tryMoveTo(int startX, int startY, int direction) {
    final Cell cell = LevelMap.getCell(startX + tileDx[direction], startY + tileDy[direction]);

    if (cell != null) {
      RadarScreen.getInstance().setTarget(currentKey, cell.y, cell.value);

      player.phase = 0;

      if (!LevelMap.transitioning) {
        boolean isVillage = false;

        for (int i = 0, len = blockedIds.length; i < len; i++) {
          if (cell.x == blockedIds[i]) {
            isVillage = true;
            break;
          }
        }

        if (!isVillage) {
          short sectionId = -1;

          search:
          for (int i = 0, j = sectionGroups.length; i < j; i++) {
            for (int k = 0; k < sectionGroups[i].length; k++) {
              if (currentKey == sectionGroups[i][k]) {
                sectionId = frames[i];
                break search;
              }
            }
          }

          final short rowSection = sectionId;
          final String[] labels = GameAssets.getTextRow(sectionId, cell.x);
          final short[] values = GameAssets.getShortRow(rowSection, cell.x);
          final Vector items = new Vector();

          for (int i = 0; i < labels.length; i++) {
            final int itemIndex = i;
            if (!labels[i].equals("")) {
              items.addElement(new MenuItem2(labels[i], new LevelSelectAction(this, values, itemIndex, labels)));
            }
          }

          MainCanvas.messageBox.setOptions(items, 3);
          MainCanvas.messageBox.open();
          return true;
        }

        lastTarget = currentKey;
        PacketSender.getInstance().sendThreeShortsReset(cell.x, cell.y, cell.value);
        RadarScreen.getInstance().onEnter();
        GameAssets.refreshCache();

        return true;
      }

      PacketSender.getInstance().sendThreeShortsReset(lastTarget, cell.y, cell.value);
      RadarScreen.getInstance().onEnter();
      GameAssets.refreshCache();

      return true;
    }

    return false;
  }
}
