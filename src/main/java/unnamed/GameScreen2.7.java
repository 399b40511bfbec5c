package unnamed;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseScreen {
  public static String statusText = "";
  public int viewLeft;
  public int viewTop;
  public int viewRight;
  public int viewBottom;
  private int[] xOffsets = {};
  private int[] yOffsets = {};
  public static int viewX;
  public static int viewY;
  private static boolean greyMode;
  private static boolean zoomed;
  public Vector sprites = new Vector();
  public Vector effects = new Vector();
  public static Vector bullets = new Vector();
  public Vector effectQueue = new Vector();
  public int state = 0;
  public GameScreen player = new GameScreen();
  public UiComponent target;
  public boolean active = true;
  public boolean whiteScreen = false;
  public static boolean paused;
  public Vector decorations = new Vector();
  public static Vector pendingEvents = new Vector();
  public ItemData3 currentMap;
  public int shakeTicks;
  public static Vector backgroundImages = new Vector();
  public PacketSender chatClient;
  private String[] popupTexts;
  private int[] popupX;
  private int[] popupY;
  private int[] popupSteps;
  private int[] popupTimers;
  private int[] popupFonts;
  public boolean hideHint;
  private boolean toastDirty;
  public static byte lastKey = -1;
  public static ItemData3 focusCell;
  public static Image backImage;
  public static Image targetFrame;
  public static Image[] icons;
  public ItemData3 interactTarget;
  private static Vector animatedSprites = new Vector();
  private static long deadline = -1L;
  private static UiComponent progressOwner;
  public static UiComponent pendingTarget;
  public static int[] cooldowns;
  public static String[] labels;
  public static Vector overlays = new Vector();
  public static Vector dialogs = new Vector();
  public static Vector eventQueue = new Vector();
  private static ChaseSprite[] chaseSprites = new ChaseSprite[1];
  public static byte mode = 0;
  static Random random = new Random(System.currentTimeMillis());
  private int barWidth;
  private int targetBarWidth;
  private int[] cols;
  public static short maxEnergy = 250;
  private int textX;
  private static int[][] cellTable = {};
  public short maxHp;
  public short hp;
  private boolean hideCursor;
  private int[] levels;
  public DebugTrace banner;
  private static int[] hitCounts;
  public static short[] frames;
  private static int visibilityMode;
  public static int fogMode;
  private ItemData3 cursor;
  private TargetMarker targetMarker;
  private Vector chatLog;
  private static ProgressBar progressBar;
  private Vector beams;

  public final void paint(Graphics graphics) {
    if (!active) {
      return;
    }
    GameCanvas.resetClip(graphics);
    if (whiteScreen) {
      graphics.setColor(16777215);
      graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      return;
    }
    if (greyMode || zoomed) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
    // screen shake offset
    int shake = 0;
    if (shakeTicks > 0) {
      shake = random.nextInt(2);
    }
    graphics.translate(-viewX + shake, -viewY - shake);
    graphics.setColor(0);
    graphics.fillRect(viewX - 5, viewY - 5, GameCanvas.screenWidth + 10, GameCanvas.screenHeight + 10);
    try {
      World.drawTiles(graphics);
    } catch (Exception e) {}
    if (player.moveTarget != null && cursor != null) {
      TargetMarker marker = targetMarker;
      if (marker.tileX != -1 && GameCanvas.session.options.markerMode == 1 && marker.tileY != -1) {
        graphics.setColor(16777215);
        graphics.drawArc((marker.tileX << 4) - 3 + 16, (marker.tileY << 4) - 3, 6, 6, 0, 360);
        graphics.drawArc((marker.tileX << 4) - marker.radius + 16, (marker.tileY << 4) - marker.radius,
            marker.radius + marker.radius, marker.radius + marker.radius, 0, 360);
        graphics.drawArc((marker.tileX << 4) - (marker.radius + 2) + 16,
            (marker.tileY << 4) - (marker.radius + 2), marker.radius + 2 + (marker.radius + 2),
            marker.radius + 2 + (marker.radius + 2), 0, 360);
      }
    }
    EffectLayer.ground.draw(graphics);
    for (int i = 0; i < beams.size(); i++) {
      Beam beam = (Beam) beams.elementAt(i);
      if (beam != null) {
        beam.drawUnder(graphics);
      }
    }
    for (int i = 0; i < animatedSprites.size(); i++) {
      AnimatedSprite animated = (AnimatedSprite) animatedSprites.elementAt(i);
      if (animated != null) {
        animated.draw(graphics);
      }
    }
    for (int i = 0; i < effectQueue.size(); i++) {
      Projectile projectile = (Projectile) effectQueue.elementAt(i);
      if (projectile != null) {
        projectile.draw(graphics);
      }
    }
    int groundIndex = 0;
    int spriteIndex = 0;
    int effectIndex = 0;
    try {
      if (World.groundObjects != null) {
        // draw row by row so that lower rows overlap upper ones
        for (int row = viewTop; row < viewBottom + 5; row++) {
          if (visibilityMode == 1) {
            int groundCount = World.groundObjects.size();
            for (; groundIndex < groundCount
                && (GroundObject) World.groundObjects.elementAt(groundIndex) != null; groundIndex++) {
              GroundObject object = (GroundObject) World.groundObjects.elementAt(groundIndex);
              if (((UiComponent) object).y == row) {
                if (object.x - Assets.spriteWidth(object.spriteId) / 32 <= viewRight
                    && object.x + Assets.spriteWidth(object.spriteId) / 32 >= viewLeft) {
                  object.draw(graphics);
                }
              } else if (object.y > row) {
                break;
              }
            }
          }
          int effectCount = effects.size();
          for (; effectIndex < effectCount; effectIndex++) {
            UiComponent effect = (UiComponent) effects.elementAt(effectIndex);
            if (effect != null && effect.layer == 1 && isOnScreen(effect)) {
              effect.draw(graphics);
            }
          }
          int spriteCount = sprites.size();
          while (spriteIndex < spriteCount) {
            UiComponent sprite = (UiComponent) sprites.elementAt(spriteIndex);
            if (sprite.kind != 2) {
              if (sprite.y >> 4 > row) {
                break;
              }
              if (((sprite.kind == 0 && fogMode == 1 || sprite.teamId == player.teamId || sprite.kind != 0)
                  && sprite.y >> 4 == row && sprite.y <= viewBottom << 4 && sprite.y >= viewTop << 4
                  || sprite.alwaysVisible()) && !(sprite instanceof DeferredEntity)) {
                sprite.draw(graphics);
              }
            } else if (sprite.kind == 2 && sprite.layer != 1 && isOnScreen(sprite)) {
              sprite.draw(graphics);
            }
            spriteIndex++;
            // selection cursor above the current target
            if (sprite == target && target.kind != 10 && target.kind != 11 && target.kind != 12
                && !(target.kind == 2 && interactTarget != null && sprite.x / 16 == interactTarget.x / 16
                    && sprite.y / 16 == interactTarget.y / 16)
                && !hideCursor) {
              graphics.drawImage(Assets.cursorImage, sprite.x, sprite.y - sprite.height, 33);
            }
          }
        }
        World.drawOverhead(graphics);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (pendingTarget != null) {
      pendingTarget.draw(graphics);
    }
    for (int i = 0; i < bullets.size(); i++) {
      Projectile projectile = (Projectile) bullets.elementAt(i);
      if (projectile != null) {
        projectile.draw(graphics);
      }
    }
    int spriteCount = sprites.size();
    for (int i = 0; i < spriteCount; i++) {
      UiComponent sprite = (UiComponent) sprites.elementAt(i);
      if (sprite != null) {
        sprite.drawTop(graphics);
      }
    }
    EffectLayer.sky.draw(graphics);
    for (int i = 0; i < beams.size(); i++) {
      Beam beam = (Beam) beams.elementAt(i);
      if (beam != null) {
        beam.drawOver(graphics);
      }
    }
    try {
      for (int i = 0; i < 15; i++) {
        if (popupTimers[i] != -1) {
          if (popupFonts[i] != 0) {
            Fonts.colored[popupFonts[i]].drawString(graphics, popupTexts[i], popupX[i], popupY[i], 0);
          } else {
            Fonts.normal.drawString(graphics, popupTexts[i], popupX[i], popupY[i], 0);
          }
        }
      }
    } catch (Exception e) {}
    int tagCount = World.nameTags.size();
    for (int i = 0; i < tagCount; i++) {
      NameTag tag = (NameTag) World.nameTags.elementAt(i);
      if (tag != null) {
        if (World.altLabels) {
          tag.text = Messages.Lookup.get("");
        } else {
          tag.text = Messages.Lookup.get("");
        }
        tag.draw(graphics);
      }
    }
    if (overlays.size() > 0 && !World.altLabels && overlays.size() > 0) {
      for (int i = 0; i < overlays.size(); i++) {
        Overlay overlay = (Overlay) overlays.elementAt(i);
        if (overlay != null) {
          overlay.draw(graphics);
        }
      }
    }
    if (progressBar != null) {
      progressBar.draw(graphics, progressOwner.x - 30, progressOwner.y - 40 - progressOwner.headOffset());
    }
    try {
      // target info in the top right corner
      if (state != 2) {
        GameCanvas.resetClip(graphics);
        if (!hideCursor && target != null) {
          if (target.kind != 10 && target.kind != 11 && target.kind != 12) {
            Fonts.large.drawString(graphics, target.getName(), GameCanvas.screenWidth - 30, 0, 1);
            target.drawPortrait(graphics, GameCanvas.screenWidth - 15, 20);
          }
          if (target.kind == 0 || target.kind == 1) {
            Creature creature = (Creature) target;
            if (creature.maxHp != 0 && creature.ownerId == -1) {
              GameCanvas.resetClip(graphics);
              graphics.drawImage(targetFrame, GameCanvas.screenWidth - 80, 14, 20);
              int filled = (int) ((long) creature.hp * targetBarWidth / creature.maxHp);
              if (creature.hp <= 0) {
                filled = 0;
              }
              graphics.setColor(2368805);
              graphics.fillRect(GameCanvas.screenWidth - 79, 15, targetBarWidth - filled, 3);
              Fonts.small.drawString(graphics,
                  new StringBuffer(String.valueOf(creature.hp > 0 ? creature.hp : 1))
                  .append(Messages.Lookup.get("")).append(creature.maxHp).toString(),
                  GameCanvas.screenWidth - 10 - (targetBarWidth >> 1), 22, 1);
              Fonts.colored[0].drawString(graphics,
                  new StringBuffer(Messages.Lookup.get("")).append(creature.level).toString(),
                  GameCanvas.screenWidth - 2, 22, 1);
            }
          }
        }
      }
      // player status in the top left corner
      if (state != 2) {
        GameCanvas.resetClip(graphics);
        graphics.drawImage(backImage, 0, 0, 20);
        Indicators.paint(graphics);
        Fonts.hud.drawString(graphics,
            new StringBuffer(Messages.Lookup.get("")).append(player.level)
            .append(Messages.Lookup.get("")).append(player.getTitle()).toString(), 37,
            backImage.getHeight() - 9, 0);
        if (((UiComponent) player).rank > 0) {
          Fonts.small.drawString(graphics, new StringBuffer(String.valueOf(((UiComponent) player).rank)).toString(), 5,
              backImage.getHeight() + 2, 0);
        }
        if (player.progressIndex >= 0) {
          int[] progress = player.getProgress();
          Fonts.hudColored[0].drawString(graphics,
              new StringBuffer(String.valueOf(progress[0])).append(Messages.Lookup.get(""))
              .append(progress[1]).toString(), 5, backImage.getHeight() + 10, 0);
        }
        String status = player.getStatusText();
        if (!status.equals("")) {
          Fonts.hudColored[0].drawString(graphics, status, 98, 4, 0);
          Fonts.colored[0].drawString(graphics, Hero.statusCaption, 98, 18, 0);
        }
        int hpFill = player.hp * barWidth / player.maxHp;
        int mpFill = player.mp * barWidth / player.maxMp;
        graphics.setColor(0);
        graphics.fillRect(hpFill + 46, 8, barWidth - hpFill - 1, 3);
        graphics.setColor(0);
        graphics.fillRect(mpFill + 46, 18, barWidth - mpFill - 1, 3);
        // blinking status icons
        if (GameCanvas.frameCount % 10 > 3) {
          if (player.boostTicks > 0) {
            graphics.drawImage(icons[0], GameCanvas.screenWidth - 2, backImage.getHeight() + 5, 24);
          }
          if (((Hero) player).shieldTicks > 0) {
            graphics.drawImage(icons[1], GameCanvas.screenWidth - 2, backImage.getHeight() + 16, 24);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if (this == GameCanvas.currentScreen) {
        drawOverlay(graphics);
        drawPanels(graphics);
        drawMenus(graphics);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.paint(graphics);
    try {
      if (World.state == 201 && cooldowns != null) {
        drawEventPanel(graphics);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if (this == GameCanvas.currentScreen) {
        drawDialogs(graphics);
        if (GameCanvas.activeDialog == null && !GameCanvas.keypad.visible && !hideHint) {
          graphics.drawImage(Assets.softkeyIcons[0], 2, GameCanvas.screenHeight - 13, 0);
          graphics.drawImage(Assets.softkeyIcons[1], GameCanvas.screenWidth - 15, GameCanvas.screenHeight - 13, 0);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // scrolling text line at the bottom
    if (chatLog != null && chatLog.size() > 0) {
      GameCanvas.resetClip(graphics);
      graphics.drawImage(Assets.tickerBackground, 0, GameCanvas.screenHeight + 3, 36);
      graphics.setClip(15, GameCanvas.screenHeight - 20, GameCanvas.screenWidth - 30, 20);
      String line = (String) chatLog.elementAt(0);
      Fonts.ticker.drawString(graphics, line, textX, GameCanvas.screenHeight - 10 - Fonts.ticker.getHeight() / 2, 0);
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
    drawNotices(graphics);
    if (dialogs.size() > 0) {
      Dialog dialog = (Dialog) dialogs.elementAt(0);
      for (int x = 0; x < GameCanvas.screenWidth; x += Assets.bannerStrip.getWidth()) {
        if (dialog.lines.length == 1) {
          graphics.drawImage(Assets.bannerStrip, x, -1 + (banner == null ? 0 : 17), 0);
        } else if (dialog.lines.length == 2) {
          graphics.drawImage(Assets.bannerStrip, x, -1 + (banner == null ? 0 : 17), 0);
          graphics.drawImage(Assets.bannerStrip, x, -1 + (banner == null ? 17 : 34), 0);
        }
      }
      if (banner != null) {
        graphics.setColor(16777215);
        graphics.fillRect(0, 18, GameCanvas.screenWidth, 1);
      }
      dialog.draw(graphics);
      return;
    }
  }

  private static boolean isOnScreen(UiComponent entity) {
    if (entity.x + entity.width / 2 >= viewX && entity.x - entity.width / 2 <= viewX + GameCanvas.screenWidth
        && entity.y - entity.height <= viewY + GameCanvas.screenHeight && entity.y >= viewY) {
      return true;
    }
    return false;
  }
}
