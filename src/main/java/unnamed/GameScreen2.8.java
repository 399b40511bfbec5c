package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameScreen2 extends BaseScreen {

   public int hudMode = 0;
   public boolean dialogOpen;

   public GameScreen player = new GameScreen();

   public int mode;

   public InputField chatInput;

   private Vector chatLog;
   private Vector chatLines;
   private int chatScroll;
   private int chatScrollMax;

   public PacketSender chatClient;

   public boolean acceptUpdates = true;

   public Vector sprites = new Vector();
   public static Vector bullets = new Vector();
   public Vector visibleEffects2 = new Vector();
   public Vector queuedObjects = new Vector();

   public static Vector pendingEvents = new Vector();
   // Texts waiting to be shown in the scrolling banner
   public static Vector backgroundImages = new Vector();

   public static int activePage = 0;
   private static int panelOffset = 0;

   public UiComponent target;
   public static int[] cooldowns;
   public static int[] cooldownStarts;
   public static short[] abilityIds;
   public static String[] labels;
   public static String[] labels2;

   public static byte sendState;

   private int[] extraValues = {};
   private int[] barOffsets = {};
   private static boolean updating = false;

   public DebugTrace hud;

   public static short maxEnergy = 250;

   private static int[] barColors;

   private static void drawCountdowns(Graphics g) {
      int y = 38;

      for(int i = 0; i < cooldowns.length; ++i) {
         if(cooldowns[i] - (System.currentTimeMillis() / 1000L - cooldownStarts[i]) > 0L) {
            Fonts.fontShadow.drawText(g, new StringBuffer(String.valueOf(i + 1)).append(Labels.text("")).append(labels[i]).append(Labels.text("")).append(cooldowns[i] - (System.currentTimeMillis() / 1000L - cooldownStarts[i])).append(Labels.text("")).toString(), MainCanvas.centerX + 2, y + 1, 3);
            Fonts.fontMain.drawText(g, new StringBuffer(String.valueOf(i + 1)).append(Labels.text("")).append(labels[i]).append(Labels.text("")).append(cooldowns[i] - (System.currentTimeMillis() / 1000L - cooldownStarts[i])).append(Labels.text("")).toString(), MainCanvas.centerX, y, 3);
            y += 10;
         } else if(!labels2[i].equals("")) {
            Fonts.fontShadow.drawText(g, new StringBuffer(String.valueOf(i + 1)).append(Labels.text("")).append(labels2[i]).toString(), MainCanvas.centerX + 2, y + 1, 3);
            Fonts.fontMain.drawText(g, new StringBuffer(String.valueOf(i + 1)).append(Labels.text("")).append(labels2[i]).toString(), MainCanvas.centerX, y, 3);
            y += 10;
         }
      }

   }

   public final void drawBanner(Graphics g) {
      if(backgroundImages.size() > 0 && this.hud == null) {
         this.hud = new DebugTrace(this, (String)backgroundImages.elementAt(0), MainCanvas.screenWidth + 10, 2);
         backgroundImages.removeElementAt(0);
      }

      if(this.hud != null) {
         DebugTrace banner = this.hud;

         for(int x = 0; x < MainCanvas.screenWidth; x += Assets.logoImage.getWidth()) {
            g.drawImage(Assets.logoImage, x, banner.extra, 0);
         }

         Fonts.fontSet[0].drawText(g, banner.label, banner.depth, banner.textY, 0);
      }

   }

   public final boolean handleKey(int keyCode) {
      if(this.dialogOpen) {
         this.chatInput.keyPressed(keyCode);
         if(keyCode == -7) {
            this.chatInput.backspace();
         }

         if(keyCode == -6) {
            MainCanvas.clearHeldKeys();
            MainCanvas.clearFrameInput();
            this.dialogOpen = false;
         }

         if(keyCode == -5) {
            String text = this.chatInput.getText();
            this.chatInput.setText("");
            this.sendMessage(text);
         }

         return true;
      }

      if(MessageScreen2.instance != MainCanvas.currentScreen) {
         switch(keyCode) {
         case 48:
            if (activePage == 0) {
               activePage = 1;
            } else {
               activePage = 0;
            }

            panelOffset = Assets.cellSize;
            break;
         case 98:
            MainCanvas.keysPressed[8] = true;
            break;
         case 102:
            MainCanvas.keysPressed[4] = true;
            break;
         case 103:
            MainCanvas.keysPressed[5] = true;
            break;
         case 104:
            MainCanvas.keysPressed[6] = true;
            break;
         case 106:
            MainCanvas.keysPressed[11] = true;
            break;
         case 109:
            MainCanvas.keysPressed[0] = true;
            break;
         case 110:
            MainCanvas.keysPressed[9] = true;
            break;
         case 114:
            MainCanvas.keysPressed[1] = true;
            break;
         case 116:
            MainCanvas.keysPressed[2] = true;
            break;
         case 117:
            MainCanvas.keysPressed[10] = true;
            break;
         case 118:
            MainCanvas.keysPressed[7] = true;
            break;
         case 121:
            MainCanvas.keysPressed[3] = true;
            break;
         default:
            break;
         }
      }

      return false;
   }

   private void sendMessage(String text) {
      if(sendState == 0) {
         ((UiComponent)this.player).label = null;
         showLabel(this.player, text, 200);
         Inventory.getInstance().appendMessage(new StringBuffer(String.valueOf(this.player.playerId)).append(Strings.get("")).append(text).toString(), null);
         PacketSender.getInstance().sendString(text);
      }

   }


   private void drawChatOverlay(Graphics g) {
      if(this.hudMode == 2 && !this.dialogOpen || MainCanvas.menu.visible) {
         return;
      }
      if(this.hudMode == 0) {
         g.translate(-g.getTranslateX(), -g.getTranslateY());
         if(MainCanvas.overlay != null || this != MainCanvas.currentScreen) {
            return;
         }

         if(this.target != null && this.target.kind != 2 || this.target == null) {
            int left = Fonts.fontBase.stringWidth(Strings.get("")) + 10;
            g.setClip(left, MainCanvas.screenHeight - 16, MainCanvas.screenWidth - left - 13, 20);
            if(this.chatScroll < this.chatScrollMax) {
               ++this.chatScroll;
            }

            if(this.chatLog != null && this.chatLog.size() > 0) {
               int count = this.chatLines.size();
               for(int i = 0; i < count; ++i) {
                  LookupEntry entry = (LookupEntry)this.chatLines.elementAt(i);
                  String prefix = "";
                  if(!entry.prefix.equals("")) {
                     prefix = new StringBuffer(String.valueOf(prefix)).append(entry.prefix).append(Strings.get("")).toString();
                  }

                  String line = new StringBuffer(String.valueOf(prefix)).append(entry.text).toString();
                  int y;
                  // Only lines inside the visible strip are drawn
                  if((y = MainCanvas.screenHeight - 16 - this.chatScroll + i * 18) + 13 >= MainCanvas.screenHeight - 20 && y <= MainCanvas.screenHeight) {
                     Fonts.fontShadow.drawText(g, line, left, y, 0);
                  }
               }
            }

            g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
         }
      }

      if(!this.dialogOpen) {
         return;
      }

      g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
      this.chatInput.paint(g);
      g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
      Fonts.fontBase.drawText(g, Strings.get(""), 5, MainCanvas.screenHeight - barHeight, 0);
      Fonts.fontBase.drawText(g, Strings.get(""), MainCanvas.screenWidth - 5, MainCanvas.screenHeight - barHeight, 1);
   }

   private void drawPanel(Graphics g) {

      if(this.hudMode == 2) {
         return;
      }

      if(MainCanvas.overlay != null) {
         return;
      }

      if(this.dialogOpen) {
         return;
      }

      if(this.target != null && this.target.kind == 2) {
         Fonts.fontBase.drawText(g, Strings.get(""), MainCanvas.centerX, MainCanvas.screenHeight - barHeight, 2);
         return;
      }

      MainCanvas.resetClip(g);
      int width = Assets.pointerButton.getWidth();
      int height = Assets.pointerButton.getHeight();
      g.setColor(barColors[this.player.colorIndex]);
      g.fillRect(MainCanvas.centerX - width / 2 + 3, MainCanvas.screenHeight - 12 - height + panelOffset, width - 3, height - 5);

      for(int i = 0; i < 5; ++i) {
          if (GameScreen.slots[activePage][i] != null) {
              GameScreen.slots[activePage][i].paintSlot(g, MainCanvas.centerX - width / 2 + i * Assets.cellSize + Assets.cellSize / 2 - 8, MainCanvas.screenHeight - 16 - 6 + Assets.cellSize / 2 - height + panelOffset - (i == 2 ? 1 : 0));
          }

         Fonts.fontBase.drawText(g, new StringBuffer(String.valueOf(1 + (i << 1))).toString(), MainCanvas.centerX - width / 2 + i * Assets.cellSize + Assets.cellSize / 2 + Assets.cellSize / 2 - 14, MainCanvas.screenHeight - 16 - 10 - height + panelOffset - (i == 2?2:0), 2);
      }

      g.drawImage(Assets.pointerButton, MainCanvas.centerX - width / 2, MainCanvas.screenHeight - 16 - height + panelOffset, 0);
      if(MainCanvas.currentScreen == this && !this.dialogOpen) {
         Graphics target = g;
         g.drawImage(Assets.smallIcons[0], 2, MainCanvas.screenHeight - 13, 0);
         target.drawImage(Assets.smallIcons[1], MainCanvas.screenWidth - 15, MainCanvas.screenHeight - 13, 0);
      }


      g.setColor(9043835);
      g.fillRect(MainCanvas.centerX - 50, MainCanvas.screenHeight - barHeight, this.player.energy / 10, 1);
      g.setColor(1422592);
      g.fillRect(MainCanvas.centerX - 50, MainCanvas.screenHeight - barHeight, this.player.energy / 10, 1);

   }

   public static void addLines(int x, int y, Vector actors) {
      for(int i = 0; i < actors.size(); ++i) {
         Actor actor = (Actor)actors.elementAt(i);
         LineTrail trail;
         EffectList.addEffect(trail = new LineTrail(x, y, actor.posX, actor.posY, actor));
      }

   }

   public static void addMarkers(int x, int y, Vector actors) {
      for(int i = 0; i < actors.size(); ++i) {
         Actor actor = (Actor)actors.elementAt(i);
         MovingSprite marker;
         EffectList.addEffect(marker = new MovingSprite(x, y, actor));
      }

   }

   public static void addLink(Actor source, Actor dest, int unused) {
      if(source != null && dest != null) {
         OrbitEffect orbit = new OrbitEffect(source, dest, 30);
         bullets.addElement(orbit);
      }

   }

   public final void addEffect(int angle, int unusedStep, Actor source, Actor dest, int delay, boolean inFront, int arg7, int arg8, int arg9, int arg10, boolean last) {
      if(inFront) {
         if(source != null && dest != null) {
            SpinningIcon icon = new SpinningIcon(angle, 10, source, dest, delay, arg7, arg8, arg9, arg10, last);
            bullets.addElement(icon);
         }
      } else {
         SpinningIcon icon = new SpinningIcon(angle, 10, source, dest, delay, arg7, arg8, arg9, arg10, last);
         this.visibleEffects2.addElement(icon);
      }

   }

   public int bounceMaxY;

   public final void addRing(Actor source, Actor dest, int unusedA, int unusedB) {
      for(int i = 0; i < 12; ++i) {
         this.addEffect(i * 30, 10, source, dest, 0, true, 4, 52, 0, 0, i == 11);
      }

      this.bounceMaxY = 20;
   }

   public final void addBeam(Actor source, Actor dest, int arg3, int arg4, int layer, int arg6, int arg7) {
      if(source != null && dest != null) {
         BeamShot beam = new BeamShot(source, dest, arg3, arg4, arg6, arg7);
         if(layer == 1) {
            this.visibleEffects2.addElement(beam);
            return;
         }
         bullets.addElement(beam);
      }

   }

   public static void addShot(int kind, Actor source, Actor dest, int arg3, int arg4, int arg5, byte flags) {
      UnitActor shot;
      (shot = new UnitActor()).configure(kind, arg3, arg4, arg5, flags, source, dest);
      bullets.addElement(shot);
   }

   public static void addTimedShot(int kind, Actor source, Actor dest, int arg3, int arg4, int arg5, byte flags, int state) {
      Projectile shot;
      (shot = new UnitActor()).configure(kind, arg3, arg4, arg5, flags, source, dest);
      shot.setState(state);
      bullets.addElement(shot);
   }

   public static void addWave(int kind, Actor source, Actor dest, int arg3, int arg4, int arg5, byte flags, int param) {
      Missile2 wave;
      (wave = new Missile2(param)).configure(kind, arg3, arg4, arg5, flags, source, dest);
      bullets.addElement(wave);
   }

   // Updates a known object from a server message, or creates and registers a new one
   public final void updateObject(byte kind, short type, short id, short x, short y, byte facing, int info, byte extraA, byte extraB, boolean flag) {
      if(!this.acceptUpdates) {
         return;
      }
      updating = true;
      for(int i = this.sprites.size() - 1; i >= 0; --i) {
         UiComponent existing = (UiComponent)this.sprites.elementAt(i);
         if(kind == existing.kind && existing.id == id) {
            existing.active = flag;
            existing.moveTo(x, y);
            if(existing.kind == 0) {
               existing.facing = facing;
               if(existing.currentHp() <= 0 || existing.maxHp() <= 0) {
                  existing.setStatus(3);
               }
            }
            updating = false;
            return;
         }
      }
      updating = false;
      UiComponent created = this.createObject(kind, type, id, x, y, extraA, extraB);
      if(!ObjectFilter.accepts(this.player, created)) {
         return;
      }
      this.sprites.addElement(created);
      created.active = flag;
      if(this.sprites.size() < 200) {
         switch(kind) {
         case 0:
            if(extraB == -1) {
               ((BattleUnit)created).lastUpdate = System.currentTimeMillis();
               ((BattleUnit)created).facing = facing;
            }
            this.chatClient.requestActorData(id);
            return;
         case 1:
            ((NpcObject)created).info = info;
            this.chatClient.requestUnitData(id);
            break;
         default:
            break;
         }
      }
   }

   public static void refreshUnit(BattleUnit unit) {
      if(unit.ammo != -1) {
         unit.reloadTimer = 0;
      }

      if(abilityIds != null) {
         int count = abilityIds.length;

         for(int i = 0; i < count; ++i) {
            if(abilityIds[i] == unit.id) {
               if(unit != null) {
                  unit.flame = null;
               }

               if(unit != null && cooldowns[i] > 0) {
                  unit.flame = new FireSprite(unit.posX, unit.posY - 5, (short)1, (byte)1, false);
               }
            }
         }
      }

      if(unit.burnTicks > 0 || unit.burnLimit > 0) {
         int frame;
         if(unit.burnTicks > unit.burnLimit) {
            frame = 21;
         } else {
            frame = 36;
         }

         unit.healthBar = new AnimatedSprite5(unit.posX, unit.posY, frame);
      }

   }

}
