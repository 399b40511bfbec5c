package unnamed;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import java.util.Enumeration;
import java.util.Hashtable;
import ixtatec.microedition.lcdui.Kalvaz;
import javax.microedition.lcdui.Graphics;
import java.io.IOException;
import java.io.DataInputStream;

/**
 * Game screen: target selection and player movement.
 */
public final class GameScreen2 extends BaseScreen {
   public int index;
   public int counter;
   private int visibleCols;
   private int visibleRows;
   public int lastTileX;
   public int lastTileY;
   private int[] bounceDx = new int[0];
   private int[] bounceDy = new int[0];
   private int bounceIndex = -1;
   public static int targetScrollX;
   public static javax.microedition.lcdui.Image overlayImage;   // loaded by GameAssets at start
   public static javax.microedition.lcdui.Image markerImage;
   public static javax.microedition.lcdui.Image[] toggleImages;
   public static javax.microedition.lcdui.Image[] barImages;
   public static int targetScrollY;
   private static int scrollDeltaX;
   private static int scrollDeltaY;
   private static int scrollFracX;
   private static int scrollFracY;
   public static int scrollX;
   public static int scrollY;
   private static int maxScrollX;
   private static int maxScrollY;
   private static boolean clampedX;
   private static boolean clampedY;
   public Vector sprites = new Vector();
   public Vector effects = new Vector();
   public static Vector bullets = new Vector();
   public Vector effectQueue = new Vector();
   // the missiles sent by the player's side go to effectQueue (addTradeOffer); HomingMissile removes itself from it
   public Vector missiles = effectQueue;
   public static String statusText = "";
   public int state = 0;
   public GameScreen player = new GameScreen();
   public UiComponent target;
   public boolean active = true;
   public boolean dirty = false;
   public static boolean paused = false;
   public static boolean wrapEnabled;
   public static Vector effects2 = new Vector();
   public static Vector pendingEvents = new Vector();
   public MenuCursor currentMap;
   public int bannerTimer;
   public static int screenWidth;
   public static int screenHeight;
   private static int halfWidth;
   private static int halfHeight;
   public static Vector backgroundImages = new Vector();
   public PacketSender chatClient;
   private String[] labels3;
   private int[] labelX;
   private int[] attackDelays;
   private int[] labelVelocityX;
   private int[] labelVelocityY;
   private int[] labelLifetimes;
   private int[] fontIndexes;
   public short stateFlag;
   public boolean showHud;
   private boolean initialized;
   public InputField menu;
   private Vector chatLines;
   public static int currentTileSize = -1;
   public short moveSpeed;
   public short focusId;
   private int lastFocus;
   public short pendingFocusId;
   public static byte lastKey = -1;
   public static MenuCursor currentHud;
   public boolean inMenu;
   public static String[] labels;
   public static Image backImage;
   public static Image background3;
   public static Image[] icons;
   public static Image background2;
   public static Image backgroundSprite;
   public MenuCursor dialogPanel;
   private int textOffsetY;
   private int textCursorY;
   private static Vector messages = new Vector();
   public int focusRow;
   private static long effectEndTime = -1L;
   public static int shakeX = 0;
   private static int lastSelected = 0;
   public static int menuIndex = -1;
   public static int loadCount = 0;
   private static UiComponent activeEffectTarget;
   public static UiComponent pendingTarget;
   public static byte tileMode;
   public static byte tileStyle;
   public static byte tileGroup;
   public static byte tileKind;
   public static int[] cooldowns;
   public static int[] cooldownStarts;
   public static short[] abilityIds;
   public static Image[] tileImages;
   public static String[] hints;
   public static String[] labels2;
   private static boolean isMoving = false;
   private static boolean wrapX = false;
   private static boolean wrapY = false;
   public static Vector effects3 = new Vector();
   public static Vector effects4;
   public static Vector dialogs = new Vector();
   public static Vector effectQueue2 = new Vector();
   private static ChaseSprite[] fonts = new ChaseSprite[1];
   static String[] hints2 = new String[]{Strings.decode(""), Strings.decode("")};
   public static byte faction = 0;
   static Random random = new Random(System.currentTimeMillis());
   private int closeTimer;
   private int chaseDelay;
   private MenuCursor playerPosition;
   public static int panelW;
   public static int panelH;
   private MenuCursor[] buttonRects;
   private long lastPingTime;
   private int retryDelay;
   private int[] tileOffsetX;
   private int[] cols;
   private static long lastHitTime;
   public static short maxEnergy = 250;
   private int[] counts;
   private int pulseTimer;
   private static int hudY;
   private static int[][] recipes = {{-40, 40, -16, 64}, {-40, 40, -64, 16}, {-64, 16, -40, 40}, {-16, 64, -40, 40}}; // the box findClosestTarget searches, by facing (down, up, left, right): left, right, top, bottom
   private Vector candidates;
   public byte mode2;
   public short maxHp;
   public short hp;
   public static long lastSaveTime;
   private int[] counts2;
   public static boolean pingPending;
   public static boolean verbose;
   private static boolean trace;
   public static boolean logEnabled;
   public static boolean clampX;
   public static boolean clampY;
   private boolean locked;
   public static long nextAutoTime;
   public static DialogSequence activeDialog;
   private int frameCounter;
   private long elapsedMillis;
   public static int energyCap;
   private byte[] tileDx;
   private byte[] tileDy;
   public static boolean soundOn;
   private int[] frameIndices;
   private boolean reloading;
   public static int lastScrollStep;
   private int lastPhase;
   private int[] levels;
   private static int[] borderColors;
   public DebugTrace hud;
   public static byte stepMode;
   public static byte lastMode;
   public static byte defaultMode;
   public static byte scrollMode;      // kept with the status slots in the record store (RecordStoreUtil.saveConfig, GameScreen)
   private static int[] barColors;
   public short tileType;
   public boolean moved;
   public static short[] tileIds;
   public static short[][] tileGroups;
   private static short[] blockedIds;
   public static int selectedIndex;
   public short tileCol;
   public short tileRow;
   public short cooldownTicks;
   public short armor;
   private static int frameSkip;
   public static int animSpeed;
   private Vector entryNames;
   private Vector entryKeys;
   private Vector entryLengths;
   public static int timeoutMs;
   private static int buttonLeft;
   private static int buttonTop;
   private static int buttonRight;
   private static int buttonBottom;
   private static int panelX;
   private static int panelY;
   private static int panelWidth;
   private static int panelHeight;
   private MenuCursor cursor;
   private Position ai;
   public static byte[][] grid;
   public static byte baseX;
   public static byte baseY;
   private static boolean gameOver;
   private int lastAnimTick;
   public Vector dirtyTiles;
   private Vector chatLog;
   public SaveRecord[] powerUps;
   public SaveRecord[] bonusSlots;
   private static ProgressBar bonusRound;
   private Vector effects5;
   private Vector beams;
   public static DialogSequence leftEntry;
   public static DialogSequence centerEntry;
   public static DialogSequence centerHandler;
   private static Vector entries;
   private static Vector pathPoints;
   // the shop list (DisplayConfig), filled by the packet reader; read under these names
   public final Vector items = new Vector(), records = items, itemList = items;
   public boolean refreshPending;
   public static int mapState;
   public static byte[][] triggerKeys;
   public static int[][] triggerValues;

   // the actions' names for going back to the game screen
   public final void reset() {
      this.onEnter();
   }

   public final void resumeGame() {
      this.onEnter();
   }

   public final void onEnter() {
      FlagTask.reset();
      MainCanvas.keysHeld[2] = false;
      super.onEnter();
      this.onLeave();
   }

   public final void addLogEntry(LookupEntry text) {
      if (this.chatLines.size() > 50) {
         this.chatLines.removeElementAt(0);
         this.textOffsetY -= 18;
         this.textCursorY -= 18;
      }

      this.chatLines.addElement(text);
      this.textCursorY += 18;
   }

   private void initLabelArrays() {
      this.labelX = new int[15];
      this.attackDelays = new int[15];
      this.labelVelocityX = new int[15];
      this.labelVelocityY = new int[15];
      this.labelLifetimes = new int[15];
      this.fontIndexes = new int[15];
      this.labels3 = new String[15];
      // paint draws the labels under these names
      this.popupTexts = this.labels3;
      this.popupX = this.labelX;
      this.popupY = this.attackDelays;
      this.popupTimers = this.labelLifetimes;
      this.popupFonts = this.fontIndexes;

      for(int i = 0; i < 15; ++i) {
         this.labelLifetimes[i] = -1;
      }

   }

   public final void addFloatingLabel(String text, int fontIndex, int x, int y, int velocityX, int velocityY) {
      try {
         int val = Integer.parseInt(text.substring(1));
         if (val == 2000000) {
            return;
         }
      } catch (Exception e) {
      }

      int slot = -1;

      for(int i = 0; i < 15; ++i) {
         if (this.labelLifetimes[i] == -1) {
            slot = i;
            break;
         }
      }

      if (slot != -1) {
         this.labels3[slot] = text.toLowerCase();
         this.labelX[slot] = x;
         this.attackDelays[slot] = y;
         this.labelVelocityX[slot] = velocityX * (random.nextInt(2) == 1 ? -1 : 1);
         this.labelVelocityY[slot] = velocityY;
         this.labelLifetimes[slot] = 0;
         this.fontIndexes[slot] = fontIndex;
      }
   }

   // the battle code and UnitActor call addFloatingLabel under these names
   public final void addFloatingText(String text, int fontIndex, int x, int y, int velocityX, int velocityY) {
      addFloatingLabel(text, fontIndex, x, y, velocityX, velocityY);
   }

   public final void bringUpTextAction(String text, int fontIndex, int x, int y, int velocityX, int velocityY) {
      addFloatingLabel(text, fontIndex, x, y, velocityX, velocityY);
   }

   private void updateLabels() {
      for(int i = 0; i < 15; ++i) {
         if (this.labelLifetimes[i] != -1) {
            this.labelLifetimes[i] += Trig.abs(this.labelVelocityY[i]);
            if (this.labelLifetimes[i] > 30) {
               this.labelLifetimes[i] = -1;
            }

            this.labelX[i] += this.labelVelocityX[i];
            this.attackDelays[i] += this.labelVelocityY[i];
         }
      }

   }

   public final void onLeave() {
      this.menu.col = 2;
      this.menu.row = MainCanvas.height - 40;
      this.menu.spanX = MainCanvas.width - 4;
      if (this.buttonRects == null) {
         this.buttonRects = new MenuCursor[5];

         for(int i = 0; i < 5; ++i) {
            this.buttonRects[i] = new MenuCursor();
         }
      }

      this.buttonRects[0].col = MainCanvas.centerX - 47;
      this.buttonRects[0].row = MainCanvas.height - 19;
      this.buttonRects[1].col = MainCanvas.centerX - 28;
      this.buttonRects[1].row = MainCanvas.height - 19;
      this.buttonRects[2].col = MainCanvas.centerX - 8;
      this.buttonRects[2].row = MainCanvas.height - 20;
      this.buttonRects[3].col = MainCanvas.centerX + 12;
      this.buttonRects[3].row = MainCanvas.height - 19;
      this.buttonRects[4].col = MainCanvas.centerX + 31;
      this.buttonRects[4].row = MainCanvas.height - 19;
      this.layoutHud();
      this.computeViewport();
   }

   public GameScreen2() {
      this.sprites = new Vector();
      this.effects = new Vector();
      this.effectQueue = new Vector();
      this.missiles = this.effectQueue;
      this.state = 0;
      this.player = new GameScreen();
      // the monster and unit handlers of the other piece know the player as gameScreen and the entities as vector
      this.gameScreen = this.player;
      this.vector = this.sprites;
      this.active = true;
      this.paused = false;
      this.effects2 = new Vector();
      new Vector();
      this.sender = this.messageBox = this.chatClient = PacketSender.getInstance();
      this.stateFlag = -1;
      this.showHud = false;
      this.menu = new InputField();
      this.chatLines = new Vector();
      this.moveSpeed = 1;
      this.focusId = -1;
      this.lastFocus = -1;
      this.pendingFocusId = 5;
      this.inMenu = false;
      this.labels = null;
      this.textOffsetY = 0;
      this.textCursorY = -18;
      this.focusRow = -1;
      this.retryDelay = 10;
      this.tileOffsetX = new int[]{0, 0, -20, 20};
      this.cols = new int[]{20, -20, 0, 0};
      this.counts = new int[]{4, 0, -4};
      this.hudY = 0;
      this.candidates = new Vector();
      this.mode2 = 0;
      this.maxHp = 0;
      this.hp = 0;
      this.counts2 = new int[]{1, 3, 5, 7, 9};
      this.frameCounter = 1;
      System.currentTimeMillis();
      this.elapsedMillis = 0L;
      this.tileDx = new byte[]{0, 0, -17, 17};
      this.tileDy = new byte[]{17, -17, 0, 0};
      this.frameIndices = new int[]{0, 0, 0, 1, 0, 2, 0, 3, 0, 4};
      this.tileRowMap = this.frameIndices;   // the skill bar column of each hotkey (1 3 5 7 9), read by processTurn
      this.reloading = false;
      // the minimap markers' colours by marker kind (drawMarker; the table's data is lost): plain red, green, yellow, blue
      this.levels = new int[]{16711680, 65280, 16776960, 255};
      this.hud = null;
      this.tileType = -1;
      this.tileCol = 0;
      this.tileRow = 0;
      this.cooldownTicks = 0;
      this.armor = 0;
      this.entryNames = new Vector();
      this.entryKeys = new Vector();
      this.entryLengths = new Vector();
      this.ai = new Position();
      this.dirtyTiles = new Vector();
      this.effects5 = new Vector();
      this.beams = new Vector();
      this.chatInput = this.menu = new InputField();
      this.menu.spanY = BaseScreen.defaultValue + 2;
      this.menu.focused = true;
      this.menu.setMaxLength(80);
      this.onLeave();
      this.initialized = false;
      this.initLabelArrays();
      this.layoutHud();
      this.closeTimer = 45;
      this.chaseDelay = 50;
      if (this.chaseDelay < 30) {
         this.chaseDelay = 30;
      }

      super.leftButton = new MenuItem2("", new RetryAction(this));
      super.rightButton = new MenuItem2("", new ConfirmAction(this));
      this.hudY = MainCanvas.width - 20;
   }

   public final void layoutHud() {
      if (LevelMap.mapImage != null) {
         panelH = MainCanvas.height / 5;
         if (panelH > 100) {
            panelH = 100;
         }

         this.playerPosition = new MenuCursor(MainCanvas.centerX + 50, MainCanvas.height - BaseScreen.defaultValue - panelH);
         panelW = MainCanvas.width - this.playerPosition.col - 1;
         if (panelW > 100) {
            panelW = 100;
         }

         if (LevelMap.mapImage != null) {
            if (panelW > LevelMap.mapImage.getWidth()) {
               panelW = LevelMap.mapImage.getWidth();
            }

            if (panelH > LevelMap.mapImage.getHeight()) {
               panelH = LevelMap.mapImage.getHeight();
            }
         }

         this.playerPosition.col = MainCanvas.width - panelW - 1;
         this.playerPosition.row = MainCanvas.height - BaseScreen.defaultValue - panelH;
      }
   }

   public final void computeViewport() {
      screenWidth = MainCanvas.width;
      screenHeight = MainCanvas.height;
      halfWidth = screenWidth >> 1;
      halfHeight = screenHeight >> 1;
      this.visibleCols = (screenWidth >> 4) + 2;
      this.visibleRows = (screenHeight >> 4) + 2;
      if (screenWidth % 24 != 0) {
         ++this.visibleCols;
      }

      maxScrollX = (LevelMap.mapWidth << 4) - screenWidth;
      maxScrollY = (LevelMap.mapHeight << 4) - screenHeight;
      if (this.player != null) {
         scrollX = targetScrollX = ((UiComponent)this.player).posX - halfWidth;
         scrollY = targetScrollY = ((UiComponent)this.player).posY - halfHeight;
      }

      if (scrollX < 0) {
         scrollX = 0;
      }

      if (scrollX > maxScrollX) {
         scrollX = maxScrollX;
      }

      if (scrollY < 0) {
         scrollY = 0;
      }

      if (scrollY > maxScrollY) {
         scrollY = maxScrollY;
      }

      this.index = (scrollX >> 4) - 1;
      if (this.index < 0) {
         this.index = 0;
      }

      this.counter = scrollY >> 4;
      this.lastTileX = this.index + this.visibleCols;
      this.lastTileY = this.counter + this.visibleRows;
      if (this.counter < 0) {
         this.counter = 0;
      }

      if (this.lastTileY > LevelMap.mapHeight - 1) {
         this.lastTileY = LevelMap.mapHeight - 1;
      }

      clampedY = false;
      clampedX = false;
      if (LevelMap.pixelWidth < screenWidth + 32) {
         clampedX = true;
         scrollX = -(screenWidth - LevelMap.pixelWidth) >> 1;
      }

      if (LevelMap.pixelHeight < screenHeight) {
         clampedY = true;
         scrollY = -(screenHeight - LevelMap.pixelHeight) >> 1;
      }
   }

   public final void stepScroll() {
      // ease toward the target: a quarter of the distance per step, kept in 4-bit fixed point
      if (scrollX != targetScrollX && !clampedX) {
         scrollDeltaX = targetScrollX - scrollX << 2;
         scrollFracX += scrollDeltaX;
         scrollX += scrollFracX >> 4;
         scrollFracX &= 15;
         if (scrollX < 0) {
            scrollX = 0;
         }

         if (scrollX > maxScrollX) {
            scrollX = maxScrollX;
         }
      }

      if (scrollY != targetScrollY && !clampedY) {
         scrollDeltaY = targetScrollY - scrollY << 2;
         scrollFracY += scrollDeltaY;
         scrollY += scrollFracY >> 4;
         scrollFracY &= 15;
         if (scrollY < 0) {
            scrollY = 0;
         }

         if (scrollY > maxScrollY) {
            scrollY = maxScrollY;
         }
      }

      if (this.bounceIndex >= 0) {
         scrollX += this.bounceDx[this.bounceIndex];
         scrollY += this.bounceDy[this.bounceIndex];
         ++this.bounceIndex;
         if (this.bounceIndex == 4) {
            this.bounceIndex = -1;
         }

         if (scrollX < 0) {
            scrollX = 0;
         }

         if (scrollX > maxScrollX) {
            scrollX = maxScrollX;
         }

         if (scrollY < 0) {
            scrollY = 0;
         }

         if (scrollY > maxScrollY) {
            scrollY = maxScrollY;
         }
      }

      this.index = (scrollX >> 4) - 1;
      if (this.index < 0) {
         this.index = 0;
      }

      this.counter = scrollY >> 4;
      this.lastTileX = this.index + this.visibleCols;
      if (this.lastTileX > LevelMap.mapWidth) {
         this.lastTileX = LevelMap.mapWidth;
      }

      if (this.lastTileY > LevelMap.mapHeight) {
         this.lastTileY = LevelMap.mapHeight;
      }

      this.lastTileY = this.counter + this.visibleRows;
      if (this.counter < 0) {
         this.counter = 0;
      }

      if (this.lastTileY > LevelMap.mapHeight - 1) {
         this.lastTileY = LevelMap.mapHeight - 1;
      }

   }

   static {
      byte[][] offsetsX = new byte[][]{{0, 0, -48, 48}, {0, 0, -32, 32}, {0, 0, -16, 16}, new byte[4]};
      byte[][] offsetsY = new byte[][]{{48, -48, 0, 0}, {32, -32, 0, 0}, {16, -16, 0, 0}, new byte[4]};
      lastSaveTime = System.currentTimeMillis();
      pingPending = false;
      activeDialog = null;
      energyCap = 50;
      soundOn = false;
      borderColors = new int[]{6898216, 11897430, 14469298};
      lastMode = 0;
      defaultMode = 1;
      // the quick-slot bar's colour by the player's colour index (the table's data is lost; the player's index stays 0):
      // the panels' dark border colour
      barColors = new int[]{6898216};
      blockedIds = new short[0];
      // the stripped table of gate targets entered straight (the others list exits from text tables that are lost):
      // the one such map the code names, the town the farm bot goes back to (AutoPlayer3, map 23), and the first map (1),
      // where the town's gate leads back to
      blockedIds = new short[]{23, 1};
      selectedIndex = -1;
      frameSkip = 0;
      animSpeed = 1;
      timeoutMs = 1000;
      entries = new Vector();
      pathPoints = new Vector();
      triggerKeys = new byte[2][];
      triggerValues = new int[2][];
   }
	private int[] delays = { -1, 2, 1, -2 };
	private int[] barOffsets = { -3, 2, -1, 1 };

	public static int screenX;
	public static int screenY;
	public static boolean autoScroll;
	public int stunTimer;
	public static int sceneIndex;
	public static int spriteCount;
	public boolean inputOpen;
	private int hitCounter;
	public static MenuCursor selectedItem;
	public int pendingTargetId;
	private static int flashTimer = 0;
	public static int gameState = 0;
	private static boolean blockedA = false;
	private static boolean blockedB = false;
	private static boolean blockedC = false;
	private int animFrame;
	public static int viewTilesX;
	public static int viewTilesY;
	private int pendingDelay;
	private int spawnIndex;
	private int scrollOffset;

	private static int[][] angleLimits = { { -90, 90, -90, 90 }, { -90, 90, -90, 90 }, { -90, 90, -90, 90 }, { -90, 90, -90, 90 } };
	public static boolean inBattle;
	public static boolean debugFlag;

	private boolean routeActive;
	public static int spawnCooldown;
	public static int hitCooldown;
	private int frameOffset;
	public DebugTrace banner;

	public short currentKey;
	public short bounceMinX;
	public short bounceMinY;
	public short bounceMaxX;
	public short bounceMaxY;

	public static int viewTick;
	private static int targetY;
	private static int curY;
	private static int velY;
	private static int accY;
	private static int targetX;
	private static int curX;
	private static int velX;
	private static int accX;
	private Position cursorPos;

	private static boolean pendingReset;
	private int nextState;

	private static Vector effectsStatic = new Vector();

	public final void onUpdate() {

		int i1;
		for (i1 = 0; i1 < this.beams.size(); i1++) {
			AnimatedSprite4 runner;
			if ((runner = (AnimatedSprite4) this.beams.elementAt(i1)) != null) {
				runner.advance();
				if (runner.finished)
					this.beams.removeElementAt(i1);
			}
		}

		GameScreen2 theWatcher = this;
		for (i1 = 0; i1 < theWatcher.effects5.size(); i1++) {
			CountdownLabel label;
			if ((label = (CountdownLabel) theWatcher.effects5.elementAt(i1)) != null) {
				label.checkExpired();
				if (label.expired)
					theWatcher.effects5.removeElement(label);
			}
		}

		if (--hitCooldown < 0) {
			hitCooldown = 0;
		}

		int messageCount;
		if ((messageCount = messages.size()) > 0) {
			for (i1 = 0; i1 < messages.size(); i1++) {
				((AnimatedSprite5) messages.elementAt(i1)).update();
				if (((AnimatedSprite5) messages.elementAt(i1)).finished)
					messages.removeElementAt(i1);
			}
		}

		DebugTrace trace;
		if ((trace = this.banner) != null) {
			// Once the label has scrolled fully off the left edge, extra falls by 2 per frame
			// until it passes -18.
			if ((trace).depth + Fonts.fontList[0].stringWidth((trace).label) + 10 < 0) {
				trace.extra -= 2;
			}

			if (trace.extra < -18) {
				trace.dead = true;
			}

			trace.depth -= 2;
			if (this.banner.dead) {
				this.banner = null;
			}
		}

		if (bonusRound != null) {
			bonusRound.update();

			if (bonusRound.finished) {
				bonusRound = null;
				activeEffectTarget = null;
			}
		}

		if (cursorPos != null) {
			Position cursor = cursorPos;
			// Counts down on every second frame and resets from -1 to 8, giving an 18-frame blink
			// cycle.
			if (MainCanvas.frameCount % 2 == 0 && --cursor.blinkTimer < 0) {
				cursor.blinkTimer = 8;
			}
		}

		this.updateCamera();
		screenX = player.posX - baseX + tileOffsetX[player.direction];
		screenY = player.posY - baseY + cols[player.direction] - 20;

		// ease the camera toward its target tile
		if (LevelMap.mapWidth >= viewTilesX || LevelMap.mapHeight >= viewTilesY) {
			if (curY != targetY) {
				// The shift binds after the subtraction, so the step is four times the distance in
				// tiles. The position moves by the step divided by 16, and the low four bits stay
				// as a carry of 0 to 15. With a distance of 3 the step is 12: no move, carry 12;
				// the next frame gives 24, one tile, carry 8. A negative distance of -3 moves -1
				// and leaves a carry of 4.
				accY = targetY - curY << 2;
				velY += accY;
				curY += velY >> 4;
				velY &= 15;
			}

			if (curX != targetX) {
				accX = targetX - curX << 2;
				velX += accX;
				curX += velX >> 4;
				velX &= 15;
			}
		}

		// Backward iteration lets removeElementAt drop a finished bullet without shifting elements
		// that have not been visited yet.
		for (i1 = bullets.size() - 1; i1 >= 0; --i1) {
			Widget2 trip;
			(trip = (Widget2) bullets.elementAt(i1)).update();
			if (trip.finished) {
				bullets.removeElementAt(i1);
			}
		}

		for (i1 = this.effectQueue.size() - 1; i1 >= 0; --i1) {
			Widget2 widget;
			widget = (Widget2) this.effectQueue.elementAt(i1);
			widget.update();
		}

		for (i1 = this.effects.size() - 1; i1 >= 0; --i1) {
			UiComponent attacker;
			if ((attacker = (UiComponent) this.effects.elementAt(i1)) != null && attacker.state == 1) {
				attacker.updatePhysics();
			}
		}

		effectsStatic.removeAllElements();
		Vector emmiter = new Vector();

		for (i1 = this.sprites.size() - 1; i1 >= 0; --i1) {
			UiComponent sprite = (UiComponent) this.sprites.elementAt(i1);
			if (sprite.isPressable()) {
				this.applyEventsForTarget(sprite);
			}

			if (sprite.isHidden() && sprite.alive) {
				emmiter.addElement(sprite);
			}

			if (sprite.kind != 2 && sprite.kind != 10 && sprite.kind != 11 && sprite.kind != 12) {
				sprite.updatePhysics();

				if (!Trig.isNear(sprite, player) && sprite != pendingTarget && sprite.kind != 127
						&& sprite.kind != 0 && sprite.parentId == -1) {
					sprite.alive = true;
				}

				if (sprite.alive && sprite.parentId == -1) {
					if (this.target == sprite) {
						this.target = null;
					}

					if (!blockedA && !blockedB && !blockedC && sprite.kind != 100) {
						if (sprite.kind == 0) {
							sprite.blocked = true;
						}

						emmiter.addElement(sprite);
					}
				}
			} else {
				sprite.updatePhysics();
			}
		}

		if (pendingTarget != null) {
			pendingTarget.updatePhysics();
		}

		Trig.sortByKey(this.sprites);

		if (MainCanvas.frameCount % 10 == 0) {
			this.target = this.findClosestTarget();
		}

		if (this.target != null && ((UiComponent) this.target).kind == 100) {
			this.target = null;
		}

		EffectList.effects.updateEffects();
		EffectList.pendingEffects.updateEffects();
		updateLabels();
		if (pendingDelay > 0) {
			--pendingDelay;
			// The ping fires exactly once, on the frame the countdown reaches zero, and the time
			// is stored before it is sent.
			if (pendingDelay == 0) {
				lastPingTime = System.currentTimeMillis();
				this.chatClient.sendPing();
			}
		}

		if (this.inputOpen) {
			this.menu.tick();
		}

		if (this.pendingTargetId != -1 && effectEndTime != -1L && System.currentTimeMillis() > effectEndTime) {
			this.pendingTargetId = -1;
			effectEndTime = -1L;
		}

		if (flashTimer > 0) {
			flashTimer -= GameAssets.frameTime / 10;
			if (flashTimer < 0) {
				flashTimer = 0;
			}
		}

		// pick the camera's target tile, keeping the view inside the map
		if ((LevelMap.mapWidth >= viewTilesX || LevelMap.mapHeight >= viewTilesY)
				&& System.currentTimeMillis() / 100L > 20L) {

			GameScreen2 pointer = this;
			targetX = pointer.player.posX / 16;
			targetY = pointer.player.posY / 16;

			// Keeps the view inside the map. With width 40 and 10 view tiles, player tile 35 gives
			// 30 and tile 12 gives 7. Any tile below 5 gives 0.
			if (targetX > LevelMap.mapWidth - viewTilesX / 2)
				targetX = LevelMap.mapWidth - viewTilesX;
			else if (targetX < viewTilesX / 2)
				targetX = 0;
			else
				targetX -= viewTilesX / 2;

			if (targetY < viewTilesY / 2)
				targetY = 0;
			else
				targetY -= viewTilesY / 2;

			// The clamp is applied after centring, so a map shorter than the view can make targetY
			// negative.
			if (targetY > LevelMap.mapHeight - viewTilesY)
				targetY = LevelMap.mapHeight - viewTilesY;
		}

		try {
			if (this.dialogPanel != null && gameState == 2) {
				clearTarget();
				MainCanvas.flushInput();
			}
		} catch (Exception e) {
			// Any exception while refreshing the view clears the player's path and resets its
			// index.
			this.player.path = null;
			this.player.pathIndex = 0;
		}

		Swarm swarm;
		if (effects3.size() > 0) {
			Swarm.updateSpawnRate();
			swarm = null;

			for (i1 = 0; i1 < effects3.size(); ++i1) {
				swarm = (Swarm) effects3.elementAt(i1);
				swarm.update();
			}
		}

		EmitterTask task;
		if (effects4 != null) {
			for (i1 = 0; i1 < effects4.size(); ++i1) {
				task = (EmitterTask) effects4.elementAt(i1);
				task.tick();
			}
		}

		// Removal waits until every sprite has been updated and sorted. A sprite queued twice
		// (hidden and alive) is harmless, because removeElement of a missing element does nothing.
		for (i1 = 0; i1 < emmiter.size(); ++i1) {
			this.sprites.removeElement(emmiter.elementAt(i1));
		}

		// scroll the chat line to the left and drop it once it has left the screen
		if (chatLog != null && this.chatLog.size() > 0) {
			scrollOffset -= 4;
			textX = scrollOffset;    // the line is drawn where it has scrolled to (paint reads textX)
			i1 = Fonts.labelFont.stringWidth((String) this.chatLog.elementAt(0));
			// The head line is dropped once its right edge passes x 0. A 100 px line goes at an
			// offset below -100, and the next line starts at screenWidth - 20.
			if (scrollOffset + i1 < 0) {
				this.chatLog.removeElementAt(0);
				scrollOffset = MainCanvas.screenWidth - 20;
			}
		}

		pruneIconCache();
		pruneTileCaches();
		if (powerUps != null) {
			for (i1 = 0; i1 < 1; i1++) {
				if (powerUps[i1].remaining > 0) {
					SaveRecord record = this.powerUps[i1];
					long nowSeconds = System.currentTimeMillis() / 1000L;
					// Both values are in seconds: timestamp 1000 with remaining 60 expires at
					// second 1060.
					if (nowSeconds - (long) record.timestamp >= record.remaining) {
						record.remaining = 0;
					}
				}
			}
		}

		if (stunTimer > 0) {
			stunTimer--;
		} else {
			stunTimer = 0;
		}

		if (LevelMap.isScripted && this.currentKey == 29)
			if (((UiComponent) this.player).posX < (int) this.bounceMinX - 16 || ((UiComponent) this.player).posX > (int) this.bounceMaxX + 40 || ((UiComponent) this.player).posY < (int) this.bounceMinY - 16 || ((UiComponent) this.player).posY > (int) this.bounceMaxY + 40) {
				int total = this.sprites.size();
				Object entry = null;

				for (i1 = 0; i1 < total; ++i1) {
					if (((UiComponent) (entry = (UiComponent) this.sprites.elementAt(i1))).kind == 10) {
						((UiComponent) entry).highlighted = false;
					}
				}
			} else {
				this.target = this.findHitSprite(this.player);
			}

		if (dialogs.size() > 0) {
			ToastMessage dialog = (ToastMessage) dialogs.elementAt(0);
			dialog.update();
		}

		// Only one entry is dropped per frame, so a burst above 30 shrinks gradually.
		if (effectQueue2.size() > 30) {
			effectQueue2.removeElementAt(0);
		}

		if (player.moveState != 3 && inBattle) {
			if (MainCanvas.currentScreen instanceof GameScreen2 && MainCanvas.overlay != null && !((UiComponent) this.player).blocked) {
				if (LevelMap.currentLevel != 0 && LevelMap.currentLevel != 201 && LevelMap.currentLevel != 70
						&& LevelMap.currentLevel != 80) {
					MainCanvas.overlay = null;
				}
			}
		}

		GameScreen2 path1 = this;
		if (!inBattle) {
			path1.routeActive = false;
		} else if (lastHitTime - System.currentTimeMillis() / 1000L <= 0L) {
			path1.throttledSend(path1.player.posX, path1.player.posY);
			lastHitTime = System.currentTimeMillis() / 1000L + 10L;
		}

		// This runs after the send, so one last send can still go out on the frame these levels
		// end the battle.
		if (LevelMap.currentLevel == 0 || LevelMap.currentLevel == 70 || LevelMap.currentLevel == 80) {
			inBattle = false;
		}

		if (MainCanvas.frameCount % 200 == 0) {
			BattleUnit.refreshCache();
		}

		// restart the player's path toward the next point around the map centre
		if (pendingReset) {
			pendingReset = false;
			this.player.spriteX = this.player.posX;
			this.player.spriteY = this.player.posY;
			this.player.originX = this.player.posX;
			this.player.originY = this.player.posY;

			++this.spawnIndex;
			if (this.spawnIndex > this.counts.length - 1) {
				this.spawnIndex = 0;
			}

			// Both axes use the same offset. For a 40x30 map and an offset of 3, the path aims at
			// tile (23, 18).
			i1 = LevelMap.mapWidth / 2 + this.counts[this.spawnIndex];
			int y = LevelMap.mapHeight / 2 + this.counts[this.spawnIndex];
			this.player.path = findPath(this.player.posX / 16, this.player.posY / 16, i1, y);
			this.player.pathIndex = 0;
			gameState = this.nextState;
		}

	}

	private UiComponent findHitSprite(Actor playerRef) {
		Object hit = null;
		if (LevelMap.isScripted) {
			for (int i1 = 0; i1 < this.sprites.size(); ++i1) {
				UiComponent sprite;
				if ((sprite = (UiComponent) this.sprites.elementAt(i1)).kind == 10) {
					// The hit box is x in [sprite.x+2, sprite.x+30] and y in [sprite.y,
					// sprite.y+28]. Every kind 10 sprite gets its highlight set or cleared, and
					// the last one that matches is returned.
					if (playerRef.posX >= sprite.posX + 2 && playerRef.posX <= sprite.posX + 30 && playerRef.posY >= sprite.posY && playerRef.posY + 2 <= sprite.posY + 30) {
						sprite.highlighted = true;
						hit = sprite;
					} else {
						sprite.highlighted = false;
					}
				}
			}

			return (UiComponent) hit;
		} else {
			// Outside scripted levels this always returns null.
			return (UiComponent) hit;
		}
	}

	private static void pruneIconCache() {
		CachedImage iconEntry = null;
		Enumeration e;
		String key;
		for (e = ImageRegistry.cache.keys(); e.hasMoreElements(); iconEntry = null) {
			key = (String) e.nextElement();
			// frameIndex is compared as a seconds timestamp. Hidden entries are dropped after 120
			// s.
			if (!(iconEntry = (CachedImage) ImageRegistry.cache.get(key)).visible && System.currentTimeMillis() / 1000L - (long) iconEntry.frameIndex > 120L) {
				ImageRegistry.cache.remove(key);
			}
		}

	}

	public static void dispatchPacket(byte[] payload, byte layer, byte index) {
		SpriteSheet3 sheet = null;
		Hashtable cache;
		// The index is keyed as its signed decimal text, so 7 becomes "7" and -1 becomes "-1".
		// Nothing loads when no sheet is cached under that key.
		if ((sheet = (SpriteSheet3) (cache = (Hashtable) GameAssets.tileCaches.elementAt(layer))
				.get((new StringBuffer(String.valueOf((int) index))).toString())) != null) {
			sheet.loadData(payload, layer);
		}

	}

	private static void pruneTileCaches() {
		for (int i1 = GameAssets.tileCaches.size() - 1; i1 >= 0; --i1) {
			Hashtable cache;
			Enumeration e = (cache = (Hashtable) GameAssets.tileCaches.elementAt(i1)).keys();

			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				SpriteSheet3 tile = (SpriteSheet3) cache.get(key);
				long now;
				// flags is compared as a seconds timestamp, and tiles are dropped after 60 s.
				if ((now = System.currentTimeMillis() / 1000L) - (long) tile.flags > 60L) {
					cache.remove(key);
				}
			}
		}

	}

    public MenuCursor focusTile;
    public static byte mode = 0;
    public static short repeatDelay = 250;
    public static boolean restricted;
    public static boolean trackFocus;
    public static boolean promptShown;
    private int idleTicks;
    private static int tempA;
    private static int tempB;
    private UiComponent findClosestTarget()
    {
        // search box around the player, offsets chosen by facing direction
        int left = ((UiComponent) player).posX + recipes[((BattleUnit) player).direction][0];
        int right = ((UiComponent) player).posX + recipes[((BattleUnit) player).direction][1];
        int top = ((UiComponent) player).posY + recipes[((BattleUnit) player).direction][2];
        int bottom = ((UiComponent) player).posY + recipes[((BattleUnit) player).direction][3];
        int bestDist = 10000;
        int bestIndex = -1;
        candidates.removeAllElements();
        int count = sprites.size();
        UiComponent entity = null;

        for (int k = 0; k < count; k++)
        {
            entity = (UiComponent) sprites.elementAt(k);
            if (entity.posX <= left || entity.posX >= right || entity.posY <= top || entity.posY >= bottom)
            {
                continue;
            }

            if (!(entity.kind != 127 && entity.active && (entity.kind != 0 || entity.id != player.id)
                    && entity.kind != 10 && entity.kind != 11 && entity.kind != 12
                    && (!restricted || MainCanvas.sessionData.hasTicket || LevelMap.currentLevel == 0
                    || LevelMap.currentLevel == 201 || LevelMap.currentLevel == 70 || LevelMap.currentLevel == 80
                    || LevelMap.unrestricted
                    || !entity.isProtected() && entity.kind != 126 && entity.kind != 2 && entity.kind != 0)))
            {
                if ((restricted || promptShown) && entity.kind == 2)
                {
                    showLabel(player, StringPool.decode(""), 100);
                }
                continue;
            }
            else
            {
                if (entity.kind == 1 && entity.subKind == 8)
                {
                    continue;
                }

                if (restricted && (entity.subKind == 3 || entity.isFocusable()))
                {
                    continue;
                }
                if (mode == 1)
                {
                    int dist = 0;
                    if ((entity.kind == 0 && (!entity.selectable || entity.isPressable())) || (entity.kind != 1 && entity.kind == 0 && !entity.selectable))
                    {
                        continue;
                    }
                }
                else
                {
                    if (mode == 2)
                    {
                        if (!entity.isPressable()) continue;
                    }
                    else
                    {
                        if (mode == 3)
                        {
                            if ((entity.kind == 0 && entity.side == ((UiComponent) player).side) || entity.isPressable())
                            {
                                continue;
                            }
                        }
                        else if (mode == 4)
                        {
                            if ((entity.kind == 0 && entity.id == player.id) || entity.isPressable())
                            {
                                continue;
                            }
                        }
                    }
                }

                candidates.addElement(entity);
                int dist = Trig.abs(((UiComponent) player).posX - entity.posX) + Trig.abs(((UiComponent) player).posY - entity.posY);
                // kinds 3 and 4 count at double distance
                if (entity.kind == 3 || entity.kind == 4)
                {
                    dist <<= 1;
                }
                if (dist < bestDist)
                {
                    bestDist = dist;
                    bestIndex = k;
                }
            }
        }

        if (bestIndex == -1)
        {
            return null;
        }
        if (restricted && MainCanvas.sessionData.hasTicket)
        {
            for (int k = 0; k < candidates.size(); k++)
            {
                entity = (UiComponent) candidates.elementAt(k);
                if (entity != null && entity.selectable)
                {
                    return entity;
                }
            }
        }
        if (target == null && bestIndex < sprites.size())
        {
            return (UiComponent) sprites.elementAt(bestIndex);
        }
        if (!((Kalvaz) MainCanvas.instance).hasPointerEvents() && bestIndex < sprites.size())
        {
            if (candidates.contains(target))
            {
                return target;
            }
            return (UiComponent) sprites.elementAt(bestIndex);
        }
        if (Trig.proximity(((UiComponent) player).posX, ((UiComponent) player).posY, target.posX, target.posY) > MainCanvas.screenHeight / 2)
        {
            target = null;
        }

        return target;
    }
    public final UiComponent findById(short id) { return findEntityById(id); }

    final UiComponent findEntityById(int id)
    {
        for (int k = 0; k < sprites.size(); k++)
        {
            UiComponent entity = (UiComponent) sprites.elementAt(k);
            if (entity != null && entity.kind == 0 && entity.id == id)
            {
                return entity;
            }

        }
        return null;
    }

    public final void cycleTarget(boolean wrap)
    {
        if (target == null)
        {
            target = findClosestTarget();
            if (target != null && target.kind == 100)
            {
                target = null;
            }
            return;
        }

        // while restricted, prefer a selectable target over stepping through the list
        if (wrap && !target.selectable && restricted && mode == 1)
        {
            target = findClosestTarget();
            if (target != null && target.selectable)
            {
                return;
            }
        }
        int indexOf;
        int next;

        next = ((indexOf = candidates.indexOf(target)) + 1);
        if (next >= candidates.size() || next < 0)
        {
            next = 0;
        }
        if (candidates.size() > 0)
        {
            target = (UiComponent) candidates.elementAt(next);
        }
        if (target != null && target.kind == 100)
        {
            target = null;
        }
    }
    public static void showLabel(UiComponent entity, String text, int ticks)
    {
        entity.dialog = new Dialog(ticks, text, 1);
        entity.dialog.setPosition(entity.posX, entity.posY - entity.anchorBottom);
    }
    public final void focusOn(short id)
    {
        if (pendingFocusId != -1)
        {
            id = pendingFocusId;
        }
        else
        {
            focusId = id;
        }
        int count = sprites.size();
        UiComponent entity = null;
        for (int i = 0; i < count; i++)
        {
            entity = (UiComponent) sprites.elementAt(i);
            if (entity instanceof Monster2)
            {
                if (((Monster2) entity).serialNumber == id)
                {
                    focusTile = new MenuCursor(entity.posX, entity.posY);
                    return;
                }
            }
        }
    }

    private void paintPathPoints(Graphics graphics)
    {
        MenuCursor currentTile = null;
        for (int i = 0; i < pathPoints.size(); i++)
        {
            currentTile = (MenuCursor) pathPoints.elementAt(i);
            drawMarker(graphics, currentTile, currentTile.frame);
        }
    }
    private void handleMovement()
    {
        MainCanvas.consumeKey(2);
        MainCanvas.consumeKey(4);
        MainCanvas.consumeKey(6);
        MainCanvas.consumeKey(8);
        int dx = 0;
        int dy = 0;
        short oldX = ((UiComponent) player).posX;
        short oldY = ((UiComponent) player).posY;
        short oldDir = ((BattleUnit) player).direction;
        int stepX = 0;
        int stepY = 0;
        short stepSize = ((BattleUnit) player).stepSize;
        if (MainCanvas.keysHeld[2])
        {
            player.moving = false;
            clearTarget();
            restricted = false;
            stepY = -16;
            if (pendingTarget == null || ((UiComponent) player).posY > pendingTarget.posY + 40)
            {
                dx = 1;
                dy = 1;
            }
            ((BattleUnit) player).direction = (short) 1;
            maxHp = ((UiComponent) player).posX;
            hp = (short) (((UiComponent) player).posY - stepSize);
            try
            {
                if (LevelMap.isBlocked(maxHp, hp, 2) || hitsObstacle(maxHp, hp))
                {
                    hp = ((UiComponent) player).posY;
                    if (player.tryStep(0, -8))
                    {
                        player.needsUpdate = false;
                        return;
                    }
                    dx = 0;
                }
            }
            catch (Exception e)
            {
                hp = ((UiComponent) player).posY;
                e.printStackTrace();
            }
        }
        else if (MainCanvas.keysHeld[8])
        {
            player.moving = false;
            clearTarget();
            restricted = false;
            stepY = 16;
            dx = 1;
            dy = 1;
            ((BattleUnit) player).direction = (short) 0;
            maxHp = ((UiComponent) player).posX;
            hp = (short) (((UiComponent) player).posY + stepSize);
            try
            {
                if (LevelMap.isBlocked(maxHp, hp, 2) || hitsObstacle(maxHp, hp))
                {
                    hp = ((UiComponent) player).posY;
                    if (player.tryStep(0, 8))
                    {
                        player.needsUpdate = false;
                        return;
                    }
                    dx = 0;
                }
            }
            catch (Exception e)
            {
                hp = ((UiComponent) player).posY;
                e.printStackTrace();
            }
        }
        else if (MainCanvas.keysHeld[4])
        {
            player.moving = false;
            clearTarget();
            restricted = false;
            stepX = -16;
            dx = 1;
            dy = 1;
            ((BattleUnit) player).direction = (short) 2;
            maxHp = (short) (((UiComponent) player).posX - stepSize);
            hp = ((UiComponent) player).posY;
            try
            {
                if (LevelMap.isBlocked(maxHp, hp, 2) || hitsObstacle(maxHp, hp))
                {
                    maxHp = ((UiComponent) player).posX;
                    if (player.tryStep(-8, 0))
                    {
                        player.needsUpdate = false;
                        return;
                    }
                    dx = 0;
                }
            }
            catch (Exception e)
            {
                maxHp = ((UiComponent) player).posX;
                e.printStackTrace();
            }
        }
        else if (MainCanvas.keysHeld[6])
        {
            player.moving = false;
            clearTarget();
            restricted = false;
            stepX = 16;
            dx = 1;
            dy = 1;
            ((BattleUnit) player).direction = (short) 3;
            hp = ((UiComponent) player).posY;
            maxHp = (short) (((UiComponent) player).posX + stepSize);
            try
            {
                if (LevelMap.isBlocked(maxHp, hp, 2) || hitsObstacle(maxHp, hp))
                {
                    maxHp = ((UiComponent) player).posX;
                    if (player.tryStep(8, 0))
                    {
                        player.needsUpdate = false;
                        return;
                    }
                    dx = 0;
                }
            }
            catch (Exception e)
            {
                maxHp = ((UiComponent) player).posX;
                e.printStackTrace();
            }
        }
        if (!player.canMove())
        {
            return;
        }
        if (dy != 0 && tryMoveTo(oldX + stepX, oldY + stepY, oldDir))
        {
            return;
        }
        if (dx != 0)
        {
            if (maxHp < 0)
            {
                maxHp = ((UiComponent) player).posX;
            }
            if (hp < 0)
            {
                hp = ((UiComponent) player).posY;
            }
            if (maxHp > (LevelMap.mapWidth << 4))
            {
                maxHp = ((UiComponent) player).posX;
            }
            if (hp > (LevelMap.mapHeight << 4))
            {
                hp = ((UiComponent) player).posY;
            }
            player.setPosition(maxHp, hp);
            if (trackFocus && mode == 1)
            {
                ((BattleUnit) MainCanvas.gameScreen.player).targetX = maxHp;
                ((BattleUnit) MainCanvas.gameScreen.player).targetY = hp;
            }
            player.needsUpdate = false;
            mode2 = (byte) (mode2 + 1);
        }

        if (System.currentTimeMillis() - lastSaveTime >= 0L && !player.moving)
        {
            lastSaveTime = System.currentTimeMillis() + repeatDelay;
            chatClient.sendMoveCheck(maxHp, hp);
        }
    }
    public final boolean hitsObstacle(int x, int y)
    {
        if (effects.size() == 0)
        {
            return false;
        }
        int count = effects.size();
        UiComponent entity = null;
        for (int i = 0; i < count; i++)
        {
            entity = (UiComponent) effects.elementAt(i);
            if (entity == null)
            {
                continue;
            }

            Actor obstacle = (Actor) entity;
            // point lies within the obstacle's footprint
            if (
                x >= (obstacle.posX - (obstacle.width / 2) + 10)
                && x <= (obstacle.posX + (obstacle.width / 2) - 10)
                && y >= (obstacle.posY - ((obstacle.height * 3) / 4) - 30)
                && y <= (obstacle.posY - 40)
            )
            {
                return true;
            }

        }
        return false;
    }
    public void clearTarget()
    {
        if (currentKey == 17 && player.needsRedraw)
        {
            target = null;
            idleTicks = 0;
        }
    }

  public boolean ready = true;
  private int[] labelY;
  public boolean inputLocked;
  private int dialogStep;
  public static int attackStage = 0;
  public static int idleCounter = 0;
  public static int[] damageTable;
  public static int[] startTimes;
  public static short[] unitTypes;
  private static int[][] clampBounds = new int[][] {};
  public static boolean autoFire;
  private static boolean holdFire;
  public static boolean lowEnergy;
  public static boolean lowHealth;
  public static boolean autoSkill;
  public static DialogSequence dialogBox;
  private int popupSlot;
  private long lastTick;
  public static int phaseCounter;
  public static boolean toggleOn;
  private int[] tileRowMap;
  public static short[] frames;
  public static short[][] sectionGroups;
  private static int lastTarget;
  public static int prevStage;

  public final void handleTouch() {
    if (inputLocked && MainCanvas.pointerReleasedFrame) {
      switch (MainCanvas.hitTestButtons()) {
        case 0: { // cancel
          MainCanvas.clearHeldKeys();
          MainCanvas.clearFrameInput();
          inputLocked = false;
          MainCanvas.pointerReleasedFrame = false;
          return;
        }

        case 1: { // send
          final String text = menu.getText();
          menu.setText("");
          sendMessage(text);
          MainCanvas.pointerReleasedFrame = false;
          return;
        }

        case 2: { // clear
          menu.setText("");
          MainCanvas.pointerReleasedFrame = false;
          return;
        }

        default:
          break;
      }
    }

    if (MainCanvas.keysPressed[11]) {
      toggleOn = !toggleOn;
      // the auto mode `#` switches is read as isGuaJi (AutoWalker patrols only while it is on)
      isGuaJi = toggleOn;
    }

    boolean localFlag;

    final GameScreen2 self = this;

    if (LevelMap.currentLevel == 105) {
      final String[] lines = {
        Strings.lookup("")
      };

      if ((self.target != null && self.target instanceof Monster2) || MainCanvas.overlay != null) {
        MainCanvas.keysHeld[2] = false;
        if (self.target == null) {
          return;
        }

        if (Trig.abs(self.player.posY - self.target.posY) <= 32) {
          if (self.dialogStep == -1) {
            MainCanvas.keysPressed[5] = true;
          }

          if (MainCanvas.pointerReleasedFrame) {
            MainCanvas.pointerReleasedFrame = false;

            final int tapX = baseX + MainCanvas.pointerX;
            final int tapY = scrollY + MainCanvas.pointerY;

            if (Trig.abs(self.target.posX - tapX) < 20 && Trig.abs((self.target.posY - 20) - tapY) < 40) {
              MainCanvas.keysPressed[5] = true;
            }
          }

          if (MainCanvas.consumeKey(5) && self.dialogStep < lines.length) {
            self.dialogStep++;

            if (self.dialogStep >= lines.length) {
              self.player.state = 0;
              final Random random = new Random(System.currentTimeMillis());
              final int x = 13 + random.nextInt() % 5;
              final int y = 11 + random.nextInt() % 5;
              PacketSender.getInstance().sendThreeShortsReset(0, x, y);
              MainCanvas.keysHeld[2] = false;
              MainCanvas.showText(Strings.lookup(""), true);
            } else {
              self.player.caption = null;
              // the NPC spoken to is a Monster2, which has no caption
              if (self.target instanceof BattleUnit) {
                ((BattleUnit) self.target).caption = null;
              }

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
      if (dialogBox.active) {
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
      handlePointer();
    }
    super.handleTouch();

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
      if (pendingTargetId != -1) {
        if ((effectEndTime - System.currentTimeMillis() / 1000L) > 0L) {
          holdFire = true;
        } else {
          holdFire = false;
        }
      } else {
        holdFire = false;
      }
    }

    if (player.state != 3) {
      if (autoFire || autoSkill) {
        if (!player.disabled && LevelMap.currentLevel != 0 && LevelMap.currentLevel != 201 && LevelMap.currentLevel != 70 && LevelMap.currentLevel != 80) {
          if (!LevelMap.transitioning) {
            // Restore energy or health when below the set thresholds
            if (autoSkill && (MainCanvas.sessionData.optionA || MainCanvas.sessionData.allOptions)) {
              if ((nextAutoTime - System.currentTimeMillis() / 1000L) <= 0L) {
                final int energyPercent = (player.energy * 100) / player.maxEnergy;
                final int healthPercent = (player.hp * 100) / player.maxHealth;

                if (energyPercent < Config3.widthSetting && player.energy < player.maxEnergy) {
                  lowEnergy = true;
                }

                if (healthPercent < Config3.heightSetting && player.hp < player.maxHealth) {
                  lowHealth = true;
                }

                if (energyPercent >= Config3.widthSetting) {
                  lowEnergy = false;
                }

                if (healthPercent >= Config3.heightSetting) {
                  lowHealth = false;
                }

                if (lowEnergy) {
                  if (player.armor == 0) {
                    processTurn(7, attackStage);
                  }
                }

                if (lowHealth) {
                  if (player.armor == 0) {
                    processTurn(9, attackStage);
                  }
                }

                nextAutoTime = System.currentTimeMillis() / 1000L + 1L;
              }
            }

            // Automatic targeting and attack
            if (autoFire && (MainCanvas.sessionData.optionB || MainCanvas.sessionData.allOptions) && (Config3.tickStamp - System.currentTimeMillis() / 100L) <= 0L) {
              if (player.canAttack) {
                if (target == null || target.kind == 2 || target.kind == 0 || target.kind == 126) {
                  cycleTarget(false);
                } else {
                  MainCanvas.keysPressed[5] = true;
                }
              } else {
                if (target == null || target.kind == 2 || target.kind == 126) {
                  cycleTarget(false);
                } else {

                  boolean dead = false;

                  if (target.kind == 0) {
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
              Config3.tickStamp = (int)((System.currentTimeMillis() / 100L) + 10L);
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
        if (player.armor == 0) {
          processTurn(counts2[i], attackStage);
        }

        break;
      }
    }

    if (MainCanvas.messageBox.visible) {
      MainCanvas.keysPressed[5] = false;
      return;
    }

    if ((MainCanvas.consumeKey(2) || MainCanvas.consumeKey(4) || MainCanvas.consumeKey(6) || MainCanvas.consumeKey(8)) && player.state == 3) {
      player.moving = false;
      return;
    }

    if (player.state == 1 || player.state == 0 || player.state == 4) {
      if (!isDead) {
        resumeAction();
      }
    }
  }

  private boolean hasMatchingSlot() {
    final byte[] ids = new byte[] {};

    for (int i = 0; i < ids.length; i++) {
      final StatusIcon slot = GameScreen.slots[1][tileRowMap[ids[i]]];
      if (player.unitClass == 2 && slot.getTimerSlot() == 6) {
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

          if (MainCanvas.messageBox.visible) {
            ((MenuOverlay) MainCanvas.messageBox).centerButton.action.run2();
            MainCanvas.messageBox.visible = false;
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

      player.state = 0;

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

          MainCanvas.messageBox.show(items, 3);
          MainCanvas.messageBox.randomizeSelection();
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

    public static boolean specialArea;
    private boolean autoSending;
    public InputField host;
    public static int lastLevel = -1;
    public static int modeCode = 0;
    // Map area bounds, in tiles (shifted by 4 to compare with positions)
    public static byte mapLeft;
    public static byte mapTop;
    public static byte mapRight;
    public static byte mapBottom;
    public static boolean inCombat;
    // Set while the player is still walking towards the attack target
    private boolean approaching;
    public static DialogSequence assets;
    // Set once the "not enough" message has been shown for the current attempt
    private boolean warned;
    public static int pendingTicks;
    // Number of steps taken towards the current target without reaching it
    private int stuckCount;

    private void chaseTarget(byte b) {
        // Moves towards the selected target and attacks, uses or opens a menu on it once in range
        try {
            if (target == null) {
                return;
            }
            if (inCombat && (target.isPressable() || target.isLocked())) {
                return;
            }
            if (modeCode != 2 && pendingTicks <= 0) {
                player.path = null;
                ai.tileRow = ai.tileCol = -1;
            }
            boolean engage = !(!target.isDragging()
                    && (player.id == target.id || !target.isEnabled())
                    && (!target.isEnabled()
                            || (lastLevel != LevelMap.currentLevel || ((UiComponent) player).team == ((BattleUnit) target).team)
                            && (target.group <= 0 || player.group <= 0 || target.group == player.group))
                    && (!((UiComponent) player).marked || !target.isEnabled()))
                    || target.isEnabled()
                            && (((((UiComponent) player).posX > mapLeft << 4 && ((UiComponent) player).posY > mapTop << 4
                                    && ((UiComponent) player).posX < mapRight << 4 && ((UiComponent) player).posY < mapBottom << 4)
                                    || specialArea) && ((UiComponent) target).kind != 2 && LevelMap.currentLevel == 201
                                    || LevelMap.currentLevel == 112 || LevelMap.currentLevel == 2541
                                    || LevelMap.currentLevel == 2542 || LevelMap.currentLevel == 2543
                                    || LevelMap.currentLevel == 2544
                                    || ((BattleUnit) target).marked)
                    || target.isEnabled() && ((BattleUnit) target).ready
                    || player.ready && (target.isDragging() || target.isEnabled());
            if (engage) {
                boolean forceMelee = false;
                if (target.isDragging() && target.isSelected()) {
                    forceMelee = true;
                    b = 0;
                }
                if (!target.isEnabled() || !target.isPressable()) {
                    int cost;
                    if ((cost = LookupTables.getShortAlt(b, BattleUnit.attackIds[b])) > player.health) {
                        if (!warned) {
                            addLogEntry(new LookupEntry("", Labels.get("")));
                            warned = true;
                        }
                        return;
                    }
                    if (player.getHealth() <= 0) {
                        showLabel(player, Labels.get(""), 70);
                        return;
                    }
                    warned = false;
                    Actor actor = (Actor) target;
                    if ((actor.phase <= 0 || actor.ammo <= 0) && actor.kind == 0) {
                        return;
                    }
                    int range = LookupTables.getByteValue(b);
                    if (forceMelee) {
                        range = 30;
                    }
                    if (Trig.distance(((UiComponent) player).posX, ((UiComponent) player).posY, actor.posX, actor.posY) > range) {
                        stuckCount++;
                        steerTowards(actor, range);
                        approaching = true;
                    } else {
                        approaching = false;
                        stuckCount = 0;
                        if (((UiComponent) player).marked && ((UiComponent) target).kind == 0
                                && ((BattleUnit) target).charges < 10 && player.id == target.id) {
                            return;
                        }
                        if (((UiComponent) target).kind == 1 && ((Wanderer) target).subState == 5) {
                            return;
                        }
                        long now;
                        if ((now = System.currentTimeMillis()) - player.lastActionTimes[b] > player.actionCooldowns[b]) {
                            ((Actor) player).facing = Trig.directionOf(player, actor);
                            SoundEffect soundEffect = new SoundEffect();
                            soundEffect.id = 2000000;
                            player.health -= cost;
                            player.beginAttack(actor, soundEffect, b, BattleUnit.attackIds[b]);
                            boolean areaAttack = LookupTables.containsCode(player.classId, b);
                            Vector vector = new Vector();
                            if (areaAttack) {
                                if (actor.kind == 1) {
                                    player.currentAction.bindList(vector = findTargets(actor, LookupTables.lookupValue(player.classId, b)));
                                } else if (actor.kind == 0) {
                                    vector.addElement(actor);
                                    player.currentAction.bindList(vector);
                                }
                            }
                            switch (actor.kind) {
                                case 0:
                                    chatClient.sendShortByte3(actor.id, b);
                                    player.clearPath();
                                    return;
                                case 1:
                                    if (!areaAttack) {
                                        AutoPlayer3.sendKey(b);
                                    } else {
                                        chatClient.sendItemCounts(b, vector);
                                    }
                                    player.clearPath();
                                    return;
                                default:
                                    return;
                            }
                        }
                    }
                }
            }
            if (target != null && target.canScroll()) {
                MovingEntity movingEntity = (MovingEntity) target;
                if (Trig.distance(((UiComponent) player).posX, ((UiComponent) player).posY, movingEntity.posX, movingEntity.posY) <= 35) {
                    boolean allowed = true;
                    String text = "";
                    if (movingEntity.kind == 4) {
                        if (movingEntity.level == 0 && player.gold > 100000000L) {
                            allowed = false;
                            text = Labels.get("");
                        }
                    } else if (movingEntity.kind == 3 && MainCanvas.gameScreen.player.tileFlags()) {
                        text = Labels.get("");
                        allowed = false;
                    }
                    if (!allowed) {
                        addLogEntry(new LookupEntry("", text));
                        cycleTarget(false);
                        return;
                    }
                    ((Actor) player).facing = Trig.directionOf(player, movingEntity);
                    throttledSend(((UiComponent) player).posX, ((UiComponent) player).posY);
                    chatClient.sendIntShort(movingEntity.kind, movingEntity.id);
                    return;
                }
                steerTowards(movingEntity, 35);
            }
            if (target.isPressable()) {
                if (target.getInteractMode() == 1) {
                    PacketSender.getInstance().sendByteFlushTick(target.getMaxValue());
                    return;
                }
                if (!LevelMap.suppressed) {
                    Vector menuItems;
                    if ((menuItems = buildMenuItems(target.getMaxValue())).size() > 0 && !target.isLocked()) {
                        Vector menu = menuItems;
                        if (currentHud != null && ((Monster2) target).kind == currentHud.slot) {
                            menu.addElement(new MenuItem2(Labels.get(""), new ExitAction3(this)));
                        }
                        menu.addElement(new MenuItem2(Labels.get(""), new SendCodeTask(this)));
                        MainCanvas.messageBox.show(menu, 3);
                        return;
                    }
                    ((UiComponent) target).owner = null;
                    if (!target.isLocked() && target.getMaxValue() != 7 && target.getMaxValue() != 10 && target.getMaxValue() != 22 && target.getMaxValue() != 31 && target.getMaxValue() != 21 && target.getMaxValue() != 25) {
                        showLabel(target, GameAssets.randomText(target.getMaxValue()), 500);
                    } else if (!target.isLocked()) {
                        addMenuItems(target.getMaxValue(), new Vector());
                    }
                } else if (target.getMaxValue() == 2 || (target.getMaxValue() > 10 && target.getMaxValue() != 29 && target.getMaxValue() != 24 && target.getMaxValue() != 26 && target.getMaxValue() != 30) || target.getMaxValue() == 3 || target.getMaxValue() == 27 || target.getMaxValue() == 28) {
                    addMenuItems(target.getMaxValue(), new Vector());
                } else {
                    PacketSender.getInstance().sendByteFlushTick(target.getMaxValue());
                }
            }
            if (((UiComponent) target).kind != 10) {
                return;
            }
            Vector options = new Vector();
            if (target != null) {
                CountdownItem countdownItem;
                if ((countdownItem = (CountdownItem) target).visible) {
                    options.addElement(new MenuItem2(Labels.get(""), new ItemCommand2(this)));
                    options.addElement(new MenuItem2(Labels.get(""), new CountdownCallback(this)));
                    options.addElement(new MenuItem2(Labels.get(""), new ConfirmAction2(this)));
                    options.addElement(new MenuItem2(Labels.get(""), new ChannelAction(this)));
                    options.addElement(new MenuItem2(Labels.get(""), new OpenPlayerCommand(this)));
                } else {
                    options.addElement(new MenuItem2(Labels.get(""), new DispatchTask(this)));
                }
            }
            MainCanvas.messageBox.show(options, 3);
            return;
        } catch (Exception e) {
            // errors while handling the target are ignored
            return;
        }
    }

    private void steerTowards(UiComponent entity, int range) {
        if (inCombat && mode == 1 && player.path != null) {
            return;
        }
        if (player.path != null) {
            return;
        }
        if (specialArea && tileType == 201) {
            return;
        }
        int angle = Trig.atan2(entity.posX - ((UiComponent) player).posX, -(entity.posY - ((UiComponent) player).posY));
        int dist;
        // Step of at most 50 in each direction, stopping at the given range
        int dx = ((dist = Trig.distance(((UiComponent) player).posX, ((UiComponent) player).posY, entity.posX, entity.posY)) - range) * Trig.cos(angle) >> 10;
        int dy = -((dist - range) * Trig.sin(angle)) >> 10;
        boolean followMarked = false;
        if (dx > 0) {
            if (dx > 50) {
                dx = 50;
            }
        } else if (dx < 0 && dx < -50) {
            dx = -50;
        }
        if (dy > 0) {
            if (dy > 50) {
                dy = 50;
            }
        } else if (dy < 0 && dy < -50) {
            dy = -50;
        }
        if (inCombat && mode == 1 && target != null && ((UiComponent) target).marked) {
            followMarked = true;
        }
        if (tileType == 17) {
            if (inCombat && player.waiting && stuckCount > 10) {
                cycleTarget(false);
                stuckCount = 0;
            }
        } else if (inCombat && !followMarked) {
            dy = 0;
            dx = 0;
            cycleTarget(false);
        }
        if (followMarked && pendingTicks <= 0 && (Math.abs(((UiComponent) player).posX - ((BattleUnit) player).targetX) > 120
                || Math.abs(((UiComponent) player).posY - ((BattleUnit) player).targetY) > 120)) {
            dy = 0;
            dx = 0;
            cycleTarget(true);
            player.nextAutoTime = System.currentTimeMillis() - 1L;
            moveTo2(((BattleUnit) player).targetX, ((BattleUnit) player).targetY);
        }
        player.setPosition((short) (((UiComponent) player).posX + dx), (short) (((UiComponent) player).posY + dy));
        if (!inCombat || followMarked) {
            throttledSend((short) (((UiComponent) player).posX + dx), (short) (((UiComponent) player).posY + dy));
        }
    }

    public static String emptyString = "";
    public int effectIcon;
    private static long deadline = -1L;
    public static int viewWidth;
    public static int viewHeight;
    public static int selectedLevel;
    private static int mapFlags;
    public static int cameraY;
    public static int cameraX;

    private void addMenuItems(int i, Vector vector) {
        SunHud.logValue(i);
        Vector vector2 = vector;
        if (i == 3 || i == 27) {
            for (int i2 = 0; i2 < GameAssets.menuLabels.length; i2++) {
                vector2.addElement(new MenuItem2(GameAssets.menuLabels[i2], new PositionAction2(this, i, i2)));
            }
            MainCanvas.messageBox.show(vector2, 3);
        } else if (i == 2 || i == 28) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SendCodeAction(this, i)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new StartAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SelectCommand(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new RetryAction2(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SelectPlayerAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ResetSessionCallback(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ShowChatAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new LoadMapAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new MainMenuAction2(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ResetStateAction3(this)));
            vector2.addElement(new MenuItem2(Strings.text(""), new NewGameCommand(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ReturnToMenuCommand2(this)));
        } else if (i == 7) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ListBuilderAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new OpenMenuCommand2(this, i)));
        } else if (i == 10) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new OpenItemsCommand(this)));
            vector2.addElement(new MenuItem2(new StringBuffer(Strings.text(""))
                    .append(selectedLevel).append(
                            Strings.text("")).append(
                            Strings.text("")).append(Strings.text("")).toString(), new QuitCommand(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new DelayedMessageTask(this, i)));
        } else if (i == 22 || i == 31) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new RefreshTask(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new DelayedShowAction(this, i)));
        } else if (i == 25) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new DelayedShowCommand(this, i)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new MoveCursorCommand(this)));
        } else if (i == 21) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SendPingAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ShowLevelAction(this, i)));
        } else if (i > 10 && i != 30) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SelectIndexAction(this, i)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SlotSelectAction(this, i)));
        }
        MainCanvas.messageBox.show(vector2, 3);
    }

    public final void openSubmenu(int i, int i2) {
        int i3 = i;
        int length = sectionGroups.length;
        int i4 = 0;
        short s;
        // Table index of the first group that contains the given id, or -1
        search:
        while (true) {
            if (i4 >= length) {
                s = -1;
                break;
            }
            int i5 = 0;
            while (true) {
                if (i5 >= sectionGroups[i4].length) {
                    i4++;
                    continue search;
                }
                if (i3 == sectionGroups[i4][i5]) {
                    s = tileIds[i4];
                    break;
                }
                i5++;
            }
            break;
        }
        short s3 = s;
        String[] strArr = GameAssets.stringTable[s3];
        short[] sArr = GameAssets.shortTable[s3];
        Vector vector = new Vector();
        for (int i6 = 0; i6 < strArr.length; i6++) {
            vector.addElement(new MenuItem2(strArr[i6], new SelectOptionAction(this, i2, sArr, i6, strArr)));
        }
        MainCanvas.messageBox.show(vector, 3);
        MainCanvas.messageBox.randomizeSelection();
    }

    public final void showEntries() {
        if (this.entryNames.size() == 0) {
            MainMenu.showMainMenu();
            return;
        }
        Vector vector = new Vector();
        int size = this.entryNames.size();
        for (int i = 0; i < size; i++) {
            String str = (String) this.entryKeys.elementAt(i);
            String str2 = (String) this.entryLengths.elementAt(i);
            String str3 = (String) this.entryNames.elementAt(i);
            if (str2.length() >= 4) {
                vector.addElement(new MenuItem2((String) this.entryNames.elementAt(i), new ConfirmAction(this, str, str2)));
            } else {
                vector.addElement(new MenuItem2((String) this.entryNames.elementAt(i), new SelectItemCommand2(this, str, str3)));
            }
        }
        MainCanvas.messageBox.show(vector, 3);
    }

    public final void showDetail(String str) {
        Vector vector;
        (vector = new Vector()).addElement(new MenuItem2(Captions.label(""),
                new TextCommand(this, str)));
        vector.addElement(new MenuItem2(Captions.label(""),
                new SendTextAction(this, str)));
        MainCanvas.messageBox.show(vector, 3);
    }

    private void drawMarker(Graphics graphics, MenuCursor itemData3, int i) {
        if (itemData3 != null) {
            int i2 = itemData3.col / 16;
            int i3 = itemData3.row / 16;
            if (i2 - 4 <= cameraX) {
                i2 = cameraX + 4;
            } else if (i2 + 6 > cameraX + viewWidth) {
                i2 = (cameraX + viewWidth) - 6;
            }
            if (i3 - 4 <= cameraY) {
                i3 = cameraY + 4;
            } else if (i3 + 6 > cameraY + viewHeight) {
                i3 = (cameraY + viewHeight) - 6;
            }
            graphics.setColor(this.levels[i]);
            graphics.fillRect(i2, i3, 3, 3);
            graphics.setColor(16777215);
            graphics.drawRect(i2 - 1, i3 - 1, 4, 4);
        }
    }

    private void drawMap(Graphics graphics) {
        if (LevelMap.mapWidth < MainCanvas.screenWidth / 16 && LevelMap.mapHeight < MainCanvas.screenHeight / 16) {
            return;
        }
        MainCanvas.resetClip(graphics);
        if (this.effectIcon != -1 && deadline - System.currentTimeMillis() / 1000 > 0) {
            GameAssets.iconSprite.drawFrame(this.effectIcon, MainCanvas.screenWidth, (MainCanvas.screenHeight - viewHeight) - BaseScreen.defaultValue, 0, 40, graphics);
            Fonts.small[0].drawText(graphics, new StringBuffer(String.valueOf((deadline - System.currentTimeMillis()) / 1000)).toString(), MainCanvas.screenWidth - 10, ((MainCanvas.screenHeight - viewHeight) - BaseScreen.defaultValue) - 28, 2);
        }
        graphics.translate(this.playerPosition.col, this.playerPosition.row);
        int i = ((UiComponent) this.player).posX / 16;
        int i2 = ((UiComponent) this.player).posY / 16;
        for (int i3 = 0; i3 < 3; i3++) {
            graphics.setColor(borderColors[i3]);
            graphics.drawRect(i3, i3, viewWidth - (i3 << 1), viewHeight - (i3 << 1));
        }
        graphics.setClip(3, 3, viewWidth - 5, viewHeight - 5);
        graphics.translate(-cameraX, -cameraY);
        if (LevelMap.mapImage != null) {
            graphics.drawImage(LevelMap.mapImage, 0, 0, 0);
        }
        graphics.setColor(16777215);
        graphics.fillRect(i, i2 - 2, 5, 5);
        graphics.setColor(255);
        graphics.fillRect(i + 1, i2 - 1, 3, 3);
        paintPathPoints(graphics);
        drawMarker(graphics, currentHud, 1);
        drawMarker(graphics, currentMap, 2);
        graphics.setColor(16516117);
        Object obj = null;
        Object obj2 = null;
        for (int i4 = 0; i4 < BattleUnit.activeUnits.size(); i4++) {
            UiComponent findEntry;
            if ((findEntry = findItem((short) ((MenuItem) BattleUnit.activeUnits.elementAt(i4)).code)) != null) {
                graphics.fillRect(findEntry.posX / 16, findEntry.posY / 16, 2, 2);
            }
        }
        if (this.player.path != null) {
            if (this.cursor != null) {
                graphics.setColor(15198737);
                graphics.fillRect(this.cursor.col, this.cursor.row, 3, 3);
                this.ai.tileCol = (short) this.cursor.col;
                this.ai.tileRow = (short) this.cursor.row;
            }
            int length = this.player.path.length;
            for (int i5 = 0; i5 < length; i5++) {
                graphics.setColor(15198737);
                // Each path entry packs x in the high byte and y in the low byte
                byte b = (byte) (baseX + (this.player.path[i5] >> 8));
                byte b2 = (byte) (baseY + (this.player.path[i5] & 255));
                if (b != -1) {
                    graphics.fillRect(b + 1, b2 + 1, 1, 1);
                }
            }
        }
        graphics.setColor(16317005);
        int size = LevelMap.messages.size();
        for (int i6 = 0; i6 < size; i6++) {
            UiComponent uiComponent = (NamedSprite) LevelMap.messages.elementAt(i6);
            int i7 = 0;
            int i8 = 0;
            if (uiComponent.posX / 16 >= viewWidth - 3) {
                i7 = -3;
            }
            if (uiComponent.posX / 16 <= 3) {
                i7 = 3;
            }
            if (uiComponent.posY / 16 <= 3) {
                i8 = 3;
            }
            if (uiComponent.posY / 16 >= viewHeight - 3) {
                i8 = -3;
            }
            graphics.fillRect((uiComponent.posX / 16) + i7, (uiComponent.posY / 16) + i8, 3, 3);
        }
        MainCanvas.resetClip(graphics);
        Fonts.normal.drawText(graphics, emptyString, 2, MainCanvas.screenHeight - 30, 0);
        if (this.player.hintIndex > -1) {
            Fonts.normal.drawText(graphics, hints2[this.player.labelIndex], 2, MainCanvas.screenHeight - 42, 0);
        }
        int i9 = 0;
        if (this.powerUps != null) {
            for (int i10 = 0; i10 < this.powerUps.length; i10++) {
                if (this.powerUps[i10].count > 0) {
                    ImageRegistry.drawIcon(graphics, (short) (this.powerUps[i10].itemId + 2600), MainCanvas.screenWidth - 9, (this.playerPosition.row - 85) + (i9 * 16));
                    Fonts.small[0].drawText(graphics, new StringBuffer(String.valueOf(this.powerUps[i10].flags)).toString(), (MainCanvas.screenWidth - 9) + 4, ((this.playerPosition.row - 85) + (i9 * 16)) - 2, 2);
                    i9++;
                }
            }
        }
        int i11 = 0;
        if (this.bonusSlots != null) {
            for (int i12 = 0; i12 < this.bonusSlots.length; i12++) {
                if (this.bonusSlots[i12].count > 0) {
                    ImageRegistry.drawIcon(graphics, (short) (this.bonusSlots[i12].itemId + 2600), ((MainCanvas.screenWidth - 9) - 6) - 12, (this.playerPosition.row - 85) + (i11 * 16));
                    Fonts.small[0].drawText(graphics, new StringBuffer(String.valueOf(this.bonusSlots[i12].flags)).toString(), (((MainCanvas.screenWidth - 9) - 6) - 12) + 4, ((this.playerPosition.row - 85) + (i11 * 16)) - 2, 2);
                    i11++;
                }
            }
        }
    }

    private void drawPanels(Graphics graphics) {
        for (int i = 0; i < this.effects5.size(); i++) {
            CountdownLabel countdownLabel;
            if ((countdownLabel = (CountdownLabel) this.effects5.elementAt(i)) != null) {
                countdownLabel.paint(graphics, MainCanvas.screenWidth, viewHeight + (i * 18) + 16);
            }
        }
    }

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
  public boolean whiteScreen = false;
  public Vector decorations = new Vector();
  public int shakeTicks;
  private String[] popupTexts;
  private int[] popupX;
  private int[] popupY;
  private int[] popupSteps;
  private int[] popupTimers;
  private int[] popupFonts;
  public boolean hideHint;
  private boolean toastDirty;
  public static MenuCursor focusCell;
  public static Image targetFrame;
  public MenuCursor interactTarget;
  private static Vector animatedSprites = new Vector();
  private static UiComponent progressOwner;
  public static Vector overlays = new Vector();
  public static Vector eventQueue = new Vector();
  private static ChaseSprite[] chaseSprites = new ChaseSprite[1];
  static int barWidth;
  private int targetBarWidth;
  private int textX;
  private static int[][] cellTable = {};
  private boolean hideCursor;
  private static int[] hitCounts;
  private static int visibilityMode;
  public static int fogMode;
  private TargetMarker targetMarker;
  private static ProgressBar progressBar;

  public final void paint(Graphics graphics) {
    if (!active) {
      return;
    }
    MainCanvas.resetClip(graphics);
    if (whiteScreen) {
      graphics.setColor(16777215);
      graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
      return;
    }
    if (greyMode || zoomed) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }
    // screen shake offset
    int shake = 0;
    if (shakeTicks > 0) {
      shake = random.nextInt(2);
    }
    graphics.translate(-viewX + shake, -viewY - shake);
    graphics.setColor(0);
    graphics.fillRect(viewX - 5, viewY - 5, MainCanvas.screenWidth + 10, MainCanvas.screenHeight + 10);
    try {
      LevelMap.drawTiles(graphics);
    } catch (Exception e) {}
    if (player.path != null && cursor != null) {
      TargetMarker marker = targetMarker;
      if (marker.tileX != -1 && tileMode == 1 && marker.tileY != -1) {
        graphics.setColor(16777215);
        graphics.drawArc((marker.tileX << 4) - 3 + 16, (marker.tileY << 4) - 3, 6, 6, 0, 360);
        graphics.drawArc((marker.tileX << 4) - marker.radius + 16, (marker.tileY << 4) - marker.radius,
            marker.radius + marker.radius, marker.radius + marker.radius, 0, 360);
        graphics.drawArc((marker.tileX << 4) - (marker.radius + 2) + 16,
            (marker.tileY << 4) - (marker.radius + 2), marker.radius + 2 + (marker.radius + 2),
            marker.radius + 2 + (marker.radius + 2), 0, 360);
      }
    }
    EffectList.effects.paintAll(graphics);
    for (int i = 0; i < beams.size(); i++) {
      AnimatedSprite4 beam = (AnimatedSprite4) beams.elementAt(i);
      if (beam != null) {
        beam.drawBody(graphics);
      }
    }
    for (int i = 0; i < animatedSprites.size(); i++) {
      AnimatedSprite animated = (AnimatedSprite) animatedSprites.elementAt(i);
      if (animated != null) {
        animated.paint(graphics);
      }
    }
    for (int i = 0; i < effectQueue.size(); i++) {
      Widget2 projectile = (Widget2) effectQueue.elementAt(i);
      if (projectile != null) {
        projectile.draw(graphics);
      }
    }
    int groundIndex = 0;
    int spriteIndex = 0;
    int effectIndex = 0;
    try {
      if (LevelMap.groundObjects != null) {
        // draw row by row so that lower rows overlap upper ones
        for (int row = viewTop; row < viewBottom + 5; row++) {
          if (visibilityMode == 1) {
            int groundCount = LevelMap.groundObjects.size();
            for (; groundIndex < groundCount
                && (SpriteObject) LevelMap.groundObjects.elementAt(groundIndex) != null; groundIndex++) {
              SpriteObject object = (SpriteObject) LevelMap.groundObjects.elementAt(groundIndex);
              if (((UiComponent) object).posY == row) {
                if (object.posX - GameAssets.spriteWidth(object.templateId) / 32 <= viewRight
                    && object.posX + GameAssets.spriteWidth(object.templateId) / 32 >= viewLeft) {
                  object.draw(graphics);
                }
              } else if (object.posY > row) {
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
              if (sprite.posY >> 4 > row) {
                break;
              }
              if (((sprite.kind == 0 && fogMode == 1 || sprite.teamId == player.teamId || sprite.kind != 0)
                  && sprite.posY >> 4 == row && sprite.posY <= viewBottom << 4 && sprite.posY >= viewTop << 4
                  || sprite.alwaysVisible()) && !(sprite instanceof DeferredEntity)) {
                sprite.draw(graphics);
              }
            } else if (sprite.kind == 2 && sprite.layer != 1 && isOnScreen(sprite)) {
              sprite.draw(graphics);
            }
            spriteIndex++;
            // selection cursor above the current target
            if (sprite == target && target.kind != 10 && target.kind != 11 && target.kind != 12
                && !(target.kind == 2 && interactTarget != null && sprite.posX / 16 == interactTarget.col / 16
                    && sprite.posY / 16 == interactTarget.row / 16)
                && !hideCursor) {
              graphics.drawImage(GameAssets.cursorImage, sprite.posX, sprite.posY - sprite.anchorBottom, 33);
            }
          }
        }
        LevelMap.drawObjects(graphics);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (pendingTarget != null) {
      pendingTarget.draw(graphics);
    }
    for (int i = 0; i < bullets.size(); i++) {
      Widget2 projectile = (Widget2) bullets.elementAt(i);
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
    EffectList.pendingEffects.paintAll(graphics);
    for (int i = 0; i < beams.size(); i++) {
      AnimatedSprite4 beam = (AnimatedSprite4) beams.elementAt(i);
      if (beam != null) {
        beam.drawOverlay(graphics);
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
    int tagCount = LevelMap.nameTags.size();
    for (int i = 0; i < tagCount; i++) {
      NamedSprite tag = (NamedSprite) LevelMap.nameTags.elementAt(i);
      if (tag != null) {
        if (LevelMap.altLabels) {
          tag.name = Messages.Lookup.get("");
        } else {
          tag.name = Messages.Lookup.get("");
        }
        tag.draw(graphics);
      }
    }
    if (overlays.size() > 0 && !LevelMap.altLabels && overlays.size() > 0) {
      for (int i = 0; i < overlays.size(); i++) {
        UiComponent overlay = (UiComponent) overlays.elementAt(i);
        if (overlay != null) {
          overlay.draw(graphics);
        }
      }
    }
    if (progressBar != null) {
      progressBar.drawAt(graphics, progressOwner.posX - 30, progressOwner.posY - 40 - progressOwner.headOffset());
    }
    try {
      // target info in the top right corner
      if (state != 2) {
        MainCanvas.resetClip(graphics);
        if (!hideCursor && target != null) {
          if (target.kind != 10 && target.kind != 11 && target.kind != 12) {
            Fonts.large.drawString(graphics, target.getName(), MainCanvas.screenWidth - 30, 0, 1);
            target.drawPortrait(graphics, MainCanvas.screenWidth - 15, 20);
          }
          if (target.kind == 0 || target.kind == 1) {
            Actor creature = (Actor) target;
            if (creature.maxHp() != 0 && creature.ownerId == -1) {
              MainCanvas.resetClip(graphics);
              graphics.drawImage(targetFrame, MainCanvas.screenWidth - 80, 14, 20);
              int filled = (int) ((long) creature.phase * targetBarWidth / creature.maxHp());
              if (creature.phase <= 0) {
                filled = 0;
              }
              graphics.setColor(2368805);
              graphics.fillRect(MainCanvas.screenWidth - 79, 15, targetBarWidth - filled, 3);
              Fonts.small[0].drawString(graphics,
                  new StringBuffer(String.valueOf(creature.phase > 0 ? creature.phase : 1))
                  .append(Messages.Lookup.get("")).append(creature.maxHp()).toString(),
                  MainCanvas.screenWidth - 10 - (targetBarWidth >> 1), 22, 1);
              Fonts.colored[0].drawString(graphics,
                  new StringBuffer(Messages.Lookup.get("")).append(creature.level).toString(),
                  MainCanvas.screenWidth - 2, 22, 1);
            }
          }
        }
      }
      // player status in the top left corner
      if (state != 2) {
        MainCanvas.resetClip(graphics);
        graphics.drawImage(backImage, 0, 0, 20);
        Indicators.paint(graphics);
        Fonts.hud.drawString(graphics,
            new StringBuffer(Messages.Lookup.get("")).append(player.level)
            .append(Messages.Lookup.get("")).append(player.title).toString(), 37,
            backImage.getHeight() - 9, 0);
        if (((UiComponent) player).rank > 0) {
          Fonts.small[0].drawString(graphics, new StringBuffer(String.valueOf(((UiComponent) player).rank)).toString(), 5,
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
          Fonts.colored[0].drawString(graphics, GameScreen.statusCaption, 98, 18, 0);
        }
        int hpFill = player.hp * barWidth / player.maxHp;
        int mpFill = player.energy * barWidth / player.maxEnergy;
        graphics.setColor(0);
        graphics.fillRect(hpFill + 46, 8, barWidth - hpFill - 1, 3);
        graphics.setColor(0);
        graphics.fillRect(mpFill + 46, 18, barWidth - mpFill - 1, 3);
        // blinking status icons
        if (MainCanvas.frameCount % 10 > 3) {
          if (player.boostTicks > 0) {
            graphics.drawImage(icons[0], MainCanvas.screenWidth - 2, backImage.getHeight() + 5, 24);
          }
          if (player.shieldTicks > 0) {
            graphics.drawImage(icons[1], MainCanvas.screenWidth - 2, backImage.getHeight() + 16, 24);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if (this == MainCanvas.currentScreen) {
        drawMap(graphics);
        drawPanels(graphics);
        drawPanel(graphics);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.paint(graphics);
    try {
      if (LevelMap.currentLevel == 201 && cooldowns != null) {
        drawCountdowns(graphics);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if (this == MainCanvas.currentScreen) {
        drawChatOverlay(graphics);
        if (MainCanvas.overlay == null && !MainCanvas.messageBox.visible && !hideHint) {
          graphics.drawImage(GameAssets.softkeyIcons[0], 2, MainCanvas.screenHeight - 13, 0);
          graphics.drawImage(GameAssets.softkeyIcons[1], MainCanvas.screenWidth - 15, MainCanvas.screenHeight - 13, 0);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // scrolling text line at the bottom
    if (chatLog != null && chatLog.size() > 0) {
      MainCanvas.resetClip(graphics);
      graphics.drawImage(GameAssets.tickerBackground, 0, MainCanvas.screenHeight + 3, 36);
      graphics.setClip(15, MainCanvas.screenHeight - 20, MainCanvas.screenWidth - 30, 20);
      String line = (String) chatLog.elementAt(0);
      Fonts.ticker.drawString(graphics, line, textX, MainCanvas.screenHeight - 10 - Fonts.ticker.getHeight() / 2, 0);
      graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }
    drawBanner(graphics);
    if (dialogs.size() > 0) {
      ToastMessage dialog = (ToastMessage) dialogs.elementAt(0);
      for (int x = 0; x < MainCanvas.screenWidth; x += GameAssets.bannerStrip.getWidth()) {
        if (dialog.lines.length == 1) {
          graphics.drawImage(GameAssets.bannerStrip, x, -1 + (banner == null ? 0 : 17), 0);
        } else if (dialog.lines.length == 2) {
          graphics.drawImage(GameAssets.bannerStrip, x, -1 + (banner == null ? 0 : 17), 0);
          graphics.drawImage(GameAssets.bannerStrip, x, -1 + (banner == null ? 17 : 34), 0);
        }
      }
      if (banner != null) {
        graphics.setColor(16777215);
        graphics.fillRect(0, 18, MainCanvas.screenWidth, 1);
      }
      dialog.paint(graphics);
      return;
    }
  }

  private static boolean isOnScreen(UiComponent entity) {
    if (entity.posX + entity.widthHint / 2 >= viewX && entity.posX - entity.widthHint / 2 <= viewX + MainCanvas.screenWidth
        && entity.posY - entity.anchorBottom <= viewY + MainCanvas.screenHeight && entity.posY >= viewY) {
      return true;
    }
    return false;
  }

   public int hudMode = 0;
   public boolean dialogOpen;

   public InputField chatInput;
   private int chatScroll;
   private int chatScrollMax;

   public boolean acceptUpdates = true;
   public Vector visibleEffects2 = new Vector();
   public Vector queuedObjects = new Vector();
   // Texts waiting to be shown in the scrolling banner

   public static int activePage = 0;
   private static int panelOffset = 0;

   public static byte sendState;
   public static byte defaultSendState;

   private int[] extraValues = {};
   private static boolean updating = false;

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

         for(int x = 0; x < MainCanvas.screenWidth; x += GameAssets.logoImage.getWidth()) {
            g.drawImage(GameAssets.logoImage, x, banner.extra, 0);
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

      if(Display2.instance != MainCanvas.currentScreen) {
         switch(keyCode) {
         case 48:
            if (activePage == 0) {
               activePage = 1;
            } else {
               activePage = 0;
            }

            panelOffset = GameAssets.cellSize;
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
      if(this.hudMode == 2 && !this.dialogOpen || MainCanvas.messageBox.visible) {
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
                  if(!entry.key.equals("")) {
                     prefix = new StringBuffer(String.valueOf(prefix)).append(entry.key).append(Strings.get("")).toString();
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
      Fonts.fontBase.drawText(g, Strings.get(""), 5, MainCanvas.screenHeight - defaultValue, 0);
      Fonts.fontBase.drawText(g, Strings.get(""), MainCanvas.screenWidth - 5, MainCanvas.screenHeight - defaultValue, 1);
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
         Fonts.fontBase.drawText(g, Strings.get(""), MainCanvas.centerX, MainCanvas.screenHeight - defaultValue, 2);
         return;
      }

      MainCanvas.resetClip(g);
      int width = GameAssets.pointerButton.getWidth();
      int height = GameAssets.pointerButton.getHeight();
      g.setColor(barColors[this.player.colorIndex]);
      g.fillRect(MainCanvas.centerX - width / 2 + 3, MainCanvas.screenHeight - 12 - height + panelOffset, width - 3, height - 5);

      for(int i = 0; i < 5; ++i) {
          if (GameScreen.slots[activePage][i] != null) {
              GameScreen.slots[activePage][i].paint(g, MainCanvas.centerX - width / 2 + i * GameAssets.cellSize + GameAssets.cellSize / 2 - 8, MainCanvas.screenHeight - 16 - 6 + GameAssets.cellSize / 2 - height + panelOffset - (i == 2 ? 1 : 0));
          }

         Fonts.fontBase.drawText(g, new StringBuffer(String.valueOf(1 + (i << 1))).toString(), MainCanvas.centerX - width / 2 + i * GameAssets.cellSize + GameAssets.cellSize / 2 + GameAssets.cellSize / 2 - 14, MainCanvas.screenHeight - 16 - 10 - height + panelOffset - (i == 2?2:0), 2);
      }

      g.drawImage(GameAssets.pointerButton, MainCanvas.centerX - width / 2, MainCanvas.screenHeight - 16 - height + panelOffset, 0);
      if(MainCanvas.currentScreen == this && !this.dialogOpen) {
         Graphics target = g;
         g.drawImage(GameAssets.smallIcons[0], 2, MainCanvas.screenHeight - 13, 0);
         target.drawImage(GameAssets.smallIcons[1], MainCanvas.screenWidth - 15, MainCanvas.screenHeight - 13, 0);
      }


      g.setColor(9043835);
      g.fillRect(MainCanvas.centerX - 50, MainCanvas.screenHeight - defaultValue, this.player.energy / 10, 1);
      g.setColor(1422592);
      g.fillRect(MainCanvas.centerX - 50, MainCanvas.screenHeight - defaultValue, this.player.energy / 10, 1);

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

   public final void addRing(Actor source, Actor dest, int unusedA, int unusedB) {
      for(int i = 0; i < 12; ++i) {
         this.addEffect(i * 30, 10, source, dest, 0, true, 4, 52, 0, 0, i == 11);
      }

      this.bounceMaxY = 20;
   }

   // network state read by BattleUnit before it asks the server for an actor's look (1: ask)
   public static byte netState;
   // set while a timed effect of kind 0 runs on the player (TimedEffect)
   public boolean sessionFlag;
   // entries whose labels the panel's scrolling cells show (ScrollingLabel)
   public MenuItem2[] pauseMenu;

   // hit burst at a point: an actor struck down, a respawn, a shot landing
   public final void spawnHit(int x, int y) {
      EffectList.addPendingEffect(x, y - 10, 3);
   }

   public final void sendPosition(int x, int y) { spawnHit(x, y); }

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
      Widget2 shot;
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
      UiComponent created = createEntity(kind, type, id, x, y, extraA, extraB);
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
            ((Wanderer)created).info = info;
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
    public Vector vector = new Vector();
    public GameScreen gameScreen = new GameScreen();
    public UiComponent selectedTarget;
    public boolean isFollow = true;
    public boolean renewal = false;
    public static Vector vbag = new Vector();
    public MenuCursor viewPoint;
    public InputField inputField;
    public static MenuCursor projectile;
    public static Image[] highlightSprites;
    public MenuCursor itemData3;
    private static boolean isTouchMode = false;
    private static boolean isGrapplingMode = false;
    public static byte inputCode = 0;
    private int[] allMapLength;
    public byte currentIndex;
    private int[] allMapWidths;
    public static boolean isGuaJi;
    private boolean supportsKeyRepeat;
    private long lastInputControl;
    private boolean newTurn;
    private static int[] teamNames;
    public short menuX;
    private static int lastTouch;
    public static DialogSequence actionSequence;
    public static DialogSequence speechSequence;
    public static DialogSequence shopSequence;

    public final void launchProjectile(short d, short d2, byte b, int n, int n2, byte b2, byte i, byte b3, byte b4) {
        if (!this.isFollow) {
            return;
        }

        // 自己是攻击者：更新目标状态并显示伤害
        if (d == this.gameScreen.id) {
            final BattleUnit textSegments = (BattleUnit) this.findItem(d2);
            if (textSegments != null) {
                if (this.gameScreen.currentMovingItemId == 0) {
                    this.gameScreen.currentMovingItemId = n;
                }

                if (textSegments != null) {
                    textSegments.loadMonster(n2);
                    if (textSegments.health <= 0) {
                        textSegments.state = 3;
                    }

                    SoundEffect.echo(b2, textSegments.posX, textSegments.posY - 25);

                    if (b3 == 0) {
                        SoundEffect.echo(b2, textSegments.posX, textSegments.posY + 35);
                    }
                }

                if (n > 0) {
                    for (int j = 0; j < i; ++j) {
                        MainCanvas.gameScreen.bringUpTextAction(new StringBuffer(StringCodec.decode("")).append(n / i).toString(), 0, textSegments.posX + (j % 2 == 0 ? 0 : -20), textSegments.posY - (j % 2 == 0 ? 20 : 30), 1, -2);
                    }
                    return;
                }
            }

        } else if (d2 == this.gameScreen.id) {
            // 自己是被攻击者

            final BattleUnit textSegments = (BattleUnit) this.findItem(d);
            if (textSegments != null) {
                textSegments.direction = Trig.directionOf(textSegments, this.gameScreen);

                textSegments.muzzleFlash(this.gameScreen, new SoundEffect(n, b2), b, BattleUnit.attackIds[b]);
                if (Choose.flySky(this.gameScreen.monsterIndex, b / 10)) {
                    final Vector vector2 = new Vector();
                    vector2.addElement(this.gameScreen);
                    textSegments.currentAction.bindList(vector2);
                }

                if (b3 == 0) {
                    MainCanvas.gameScreen.bringUpTextAction(SoundEffect.texts[3], 0, textSegments.posX, textSegments.posY - 35, 1, -2);

                }
            }
            this.gameScreen.calcScreenPosition();
            this.gameScreen.loadMonster(n2);

            int n3 = 0;

            for (int k = this.vector.size() - 1; k >= 0; --k) {
                final UiComponent baseItem = (UiComponent) this.vector.elementAt(k);
                if (baseItem.id == d) {
                    return;
                }
            }
        } else {
            final BattleUnit baseItem2 = (BattleUnit) this.findItem(d2);
            if (baseItem2 != null) {
                baseItem2.loadMonster(n2);
                if (n2 == 0) {
                    baseItem2.state = 3;
                }
                if (b3 == 0) {
                    MainCanvas.gameScreen.bringUpTextAction(SoundEffect.texts[3], 0, baseItem2.posX, baseItem2.posY - 35, 1, -2);
                }

            }
            final BattleUnit attacker = (BattleUnit) this.findItem(d);
            if (attacker != null) {
                attacker.direction = Trig.directionOf(attacker, baseItem2);
                attacker.muzzleFlash(baseItem2, new SoundEffect(n, b2), b, b4);

            }
        }
    }

    public final void handlePkDead(ByteStreamHolder inflater) {
        try {
            final short shortValue = inflater.getDataIn().readShort();
            final byte byteValue = inflater.getDataIn().readByte();
            final int intValue = inflater.getDataIn().readInt();
            final byte byteValue2 = inflater.getDataIn().readByte();
            final byte byteValue3 = inflater.getDataIn().readByte();
            final byte byteValue4 = inflater.getDataIn().readByte();
            final BattleUnit baseItem = (BattleUnit) this.findItem(shortValue);
            final byte byteValue5 = inflater.getDataIn().readByte();
            final Vector vector = new Vector();
            for (int n = 0; n < byteValue5; ++n) {
                try {
                    final short shortValue2 = inflater.getDataIn().readShort();
                    final int intValue2 = inflater.getDataIn().readInt();

                    final Wanderer monsterWithMovement3 = this.findSprite(shortValue2);
                    if (monsterWithMovement3 != null) {
                        vector.addElement(monsterWithMovement3);
                        monsterWithMovement3.loadMonster(intValue2);
                        if (intValue2 <= 0) {
                            int n3 = 0;
                            int n4 = 0;
                            if (baseItem != null) {
                                n3 = monsterWithMovement3.posX - baseItem.posX << 1;
                                n4 = monsterWithMovement3.posY - baseItem.posY << 1;
                                while (n3 > 10 || n4 > 10 || n3 < -10 || n4 < -10) {
                                    n3 >>= 1;
                                    n4 >>= 1;
                                }
                            }
                            monsterWithMovement3.applyImpulse(n3, n4);
                        }


                        SoundEffect.echo(byteValue2, monsterWithMovement3.posX, monsterWithMovement3.posY - 25);
                        if (intValue > 0) {
                            MainCanvas.gameScreen.bringUpTextAction(new StringBuffer(StringCodec.decode("")).append(intValue).toString(), 0, monsterWithMovement3.posX, monsterWithMovement3.posY - 15, 1, -2);
                        }

                        if (byteValue4 == 0) {
                            MainCanvas.gameScreen.bringUpTextAction(SoundEffect.texts[3], 0, monsterWithMovement3.posX, monsterWithMovement3.posY - 35, 1, -2);
                        }

                    }
                } catch (Exception ex) {
                    new StringBuffer(StringCodec.decode("")).append(ex.toString()).toString();
                }
            }

            if (this.gameScreen.id == shortValue) {
                if (this.gameScreen.currentMovingItemId == 0) {
                    this.gameScreen.currentMovingItemId = intValue;
                }
                if (intValue > 0) {
                    MainCanvas.gameScreen.bringUpTextAction(new StringBuffer(StringCodec.decode("")).append(intValue).toString(), 0, ((Wanderer) vector.elementAt(0)).posX, ((Wanderer) vector.elementAt(0)).posY - 15, 1, -2);
                }
            } else {
                if (baseItem != null && baseItem.currentAction != null) {
                    baseItem.muzzleFlash((Wanderer) vector.elementAt(0), new SoundEffect(intValue, byteValue2), byteValue, byteValue3);
                    baseItem.currentAction.bindList(vector);
                }
            }
        } catch (Exception ex2) {
        }
    }

    public final void handleSkillAttack(final short n, final short n2, byte b, final int n3, final int n4, byte b2, final byte b3, byte b4, byte b5) {
        if (!this.isFollow) {
            return;
        }


        final Wanderer monsterWithMovement3;
        if ((monsterWithMovement3 = this.findSprite(n2)) != null) {
            monsterWithMovement3.loadMonster(n4);
        }
        if (this.gameScreen.id == n) {
            if (this.gameScreen.currentMovingItemId == 0) {
                this.gameScreen.currentMovingItemId = n3;
            }
            if (monsterWithMovement3 == null) {
                return;
            }

            SoundEffect.echo(b2, monsterWithMovement3.posX, monsterWithMovement3.posY - 25);
            if (b4 == 0) {
                SoundEffect.echo((byte) 3, monsterWithMovement3.posX, monsterWithMovement3.posY + 35);
            }
            if (n3 > 0) {
                for (int i = 0; i < b3; ++i) {
                    MainCanvas.gameScreen.bringUpTextAction(new StringBuffer(MessageCodec.decode("")).append(n3).toString(), 0, monsterWithMovement3.posX + (i % 2 == 0 ? 0 : -20), monsterWithMovement3.posY - (i % 2 == 0 ? 20 : 30), 1, -2);
                }
            }
            return;
        }
        try {
            final BattleUnit baseItem = (BattleUnit) this.findItem(n);
            if (baseItem != null && monsterWithMovement3 != null) {
                baseItem.direction = Trig.directionOf(baseItem, monsterWithMovement3);
                baseItem.muzzleFlash(monsterWithMovement3, new SoundEffect(n3, b2), b, b5);
                if (b4 == 0) {
                    SoundEffect.echo((byte) 3, monsterWithMovement3.posX, monsterWithMovement3.posY + 35);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void handleMonsterAttack(final FrameData frameData) {
        if (!this.isFollow) {
            return;
        }
        final Wanderer monsterWithMovement3;
        if ((monsterWithMovement3 = this.findSprite(frameData.sourceId)) == null) {
            return;
        }
        final short targetId = frameData.targetId;
        final Wanderer monsterWithMovement4 = monsterWithMovement3;
        final GameScreen2 sub = this;
        final UiComponent baseItem2 = (BattleUnit) this.findItem(targetId);
        if (monsterWithMovement4 != null) {
            int n2 = 0;
            int n3 = 0;
            if (baseItem2 != null) {
                n2 = monsterWithMovement4.posX - baseItem2.posX << 1;
                n3 = monsterWithMovement4.posY - baseItem2.posY << 1;
                while (n2 > 10 || n3 > 10 || n2 < -10 || n3 < -10) {
                    n2 >>= 1;
                    n3 >>= 1;
                }
            }
            monsterWithMovement4.applyImpulse(n2, n3);
        }
        if (this.selectedTarget == monsterWithMovement3) {
            this.selectedTarget = null;
        }
        if (frameData.subItems != null) {
            for (int i = 0; i < frameData.subItems.length; ++i) {
                final MovingEntity movingEntity = (MovingEntity) createEntity(frameData.subItems[i].objectType, frameData.subItems[i].objectId, frameData.subItems[i].objectX, frameData.subItems[i].objectY, frameData.subItems[i].objectParam, (byte) 0, (byte) (-1));
                movingEntity.startMove(monsterWithMovement3.posX, monsterWithMovement3.posY, movingEntity.posX, movingEntity.posY);
                this.vector.addElement(movingEntity);
            }
        }

        if (this.gameScreen.id == frameData.targetId) {
            SoundEffect.echo(frameData.sound, monsterWithMovement3.posX, monsterWithMovement3.posY - 25);
            try {
                if (frameData.movementType > 0) {
                    if (GameScreen2.actionSequence != null && GameScreen2.actionSequence.isTerminal()) {
                        if (GameScreen2.actionSequence.isFirstPhase()) {
                            GameScreen2.actionSequence.nextContent(monsterWithMovement3.spriteIndex, monsterWithMovement3.action());
                        } else if (GameScreen2.actionSequence.isFinalPhase()) {
                            GameScreen2.actionSequence.nextLabel(abs(GameScreen2.this.gameScreen.level - monsterWithMovement3.level));
                        }
                    }
                    if (GameScreen2.speechSequence != null && GameScreen2.speechSequence.isTerminal()) {
                        if (GameScreen2.speechSequence.isFirstPhase()) {
                            GameScreen2.speechSequence.nextContent(monsterWithMovement3.spriteIndex, monsterWithMovement3.action());
                        } else if (GameScreen2.speechSequence.isFinalPhase()) {
                            GameScreen2.speechSequence.nextLabel(abs(GameScreen2.this.gameScreen.level - monsterWithMovement3.level));
                        }
                    }
                    if (GameScreen2.shopSequence != null && GameScreen2.shopSequence.isTerminal()) {
                        if (GameScreen2.shopSequence.isFirstPhase()) {
                            GameScreen2.shopSequence.nextContent(monsterWithMovement3.spriteIndex, monsterWithMovement3.action());
                        } else if (GameScreen2.shopSequence.isFinalPhase()) {
                            GameScreen2.shopSequence.nextLabel(abs(GameScreen2.this.gameScreen.level - monsterWithMovement3.level));
                        }
                    }

                    if (this.gameScreen.currentMovingItemId == 0) {
                        this.gameScreen.currentMovingItemId = frameData.movementType;
                    }

                    if (this.gameScreen.equipments(monsterWithMovement3.spriteIndex)) {
                        final LookupEntry bridgePanel = new LookupEntry("", new StringBuffer(MessageCodec.decode("")).append(this.gameScreen.getName()).append(MessageCodec.decode("")).append(monsterWithMovement3.action()).toString());
                        this.addLogEntry(bridgePanel);
                        if (GuaJiPage.doExecuting != -1) {
                            if (GuaJiPage.counting + 1 >= GuaJiPage.monsterTypes) {
                                GuaJiPage.doExecuting = -1;
                                this.addLogEntry(new LookupEntry("", MessageCodec.decode("")));
                            } else {
                                this.addLogEntry(new LookupEntry("", new StringBuffer(MessageCodec.decode("")).append(++GuaJiPage.counting).append(MessageCodec.decode("")).append(GuaJiPage.monsterTypes).toString()));
                            }
                        }
                    }

                    if (frameData.movementType > 0) {
                        for (int j = 0; j < frameData.step; ++j) {
                            MainCanvas.gameScreen.bringUpTextAction(new StringBuffer(MessageCodec.decode("")).append(frameData.movementType).toString(), 0, monsterWithMovement3.posX + (j % 2 == 0 ? 0 : -20), monsterWithMovement3.posY - (j % 2 == 0 ? 20 : 30), 1, -2);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        final FrameData frameData2 = frameData;
        final FrameData frameData3 = frameData2;
        frameData3.movementType /= frameData2.step;

        final BattleUnit baseItem3;
        if ((baseItem3 = (BattleUnit) this.findItem(frameData.targetId)) != null && monsterWithMovement3 != null) {
            baseItem3.direction = Trig.directionOf(baseItem3, monsterWithMovement3);
            if (!Choose.flySky(baseItem3.typeIndex, frameData.movementCapability / 10)) {
                baseItem3.muzzleFlash(monsterWithMovement3, new SoundEffect(frameData.movementType, frameData.sound), frameData.movementCapability, frameData.movementCapabilityEffect);
            }
        }
    }

    public final void addEntry(final short n, final short n2) {
        this.vector.addElement(new AnimatedSprite(n, n2));
    }

    public final UiComponent findItem(final short n) {
        isTouchMode = true;
        for (int i = this.vector.size() - 1; i >= 0; --i) {
            final UiComponent result;
            if ((result = (UiComponent) this.vector.elementAt(i)).kind == 0 && result.id == n) {
                isTouchMode = false;
                return result;
            }
        }
        isTouchMode = false;
        return null;
    }

    private Wanderer findUnit(final short n) {
        return findSprite(n);
    }

    private Wanderer findSprite(final short n) {
        isGrapplingMode = true;
        for (int i = this.vector.size() - 1; i >= 0; --i) {
            final UiComponent result;
            if ((result = (UiComponent) this.vector.elementAt(i)).kind == 1 && result.id == n) {
                isGrapplingMode = false;
                return (Wanderer) result;
            }
        }
        isGrapplingMode = false;
        return null;
    }

    public final UiComponent findItemWithIdOnly(final short n) {
        for (int i = this.vector.size() - 1; i >= 0; --i) {
            final UiComponent result;
            if ((result = (UiComponent) this.vector.elementAt(i)).id == n) {
                return result;
            }
        }
        return null;
    }

    private UiComponent findItemWithId(final short n, final byte n2) {
        for (int i = this.vector.size() - 1; i >= 0; --i) {
            final UiComponent result;
            if ((result = (UiComponent) this.vector.elementAt(i)).id == n && result.kind == n2) {
                return result;
            }
        }
        return null;
    }

    private MovingEntity findEffect(final short n, final int n2) {
        for (int i = this.vector.size() - 1; i >= 0; --i) {
            final UiComponent result;
            if ((result = (UiComponent) this.vector.elementAt(i)).kind == n2 && result.id == n) {
                return (MovingEntity) result;
            }
        }
        return null;
    }

    public final void updateLogic() {
        IconManager.getInstance().flushOldestTile();
        this.gameScreen.prevUpdateTime = System.currentTimeMillis();
        if (this.gameScreen.canvasHeight1 <= 0) {
            this.gameScreen.canvasHeight1 = BattleUnit.maxMonsterCount[this.gameScreen.monsterIndex];
        }

        if (this.gameScreen.level == 1 && this.gameScreen.experience == 0) {
            this.newTurn = true;
            final GameScreen gameScreen = this.gameScreen;
            final GameScreen gameScreen2 = this.gameScreen;
            this.gameScreen.showNewbieTips = true;
            gameScreen2.showNewbieGuide = true;
            gameScreen.isNewbie = true;
        }

        if (this.gameScreen.buffCount > 0 || this.gameScreen.debuffCount > 0) {
            int n = 0;
            if (this.gameScreen.buffCount > this.gameScreen.debuffCount) {
                n = 21;
            } else {
                n = 36;
            }
            this.gameScreen.statusEffect = new AnimatedSprite5(this.gameScreen.posX, this.gameScreen.posY, n);
        }

        this.gameScreen.calcSize();
        MenuScreen.getInstance().calculateLayout();
    }


    public final void handleMonsterMove(final FrameRect frameRect) {
        if (!this.isFollow) {
            return;
        }
        final Wanderer monsterWithMovement3;
        if ((monsterWithMovement3 = this.findSprite(frameRect.targetId)) != null) {
            monsterWithMovement3.initFrom(frameRect);
        }
    }

    public final void markReady(final short n) {
        if (!this.isFollow) {
            return;
        }
        int n2 = 0;
        for (int i = 0; i < this.vector.size(); ++i) {
            final UiComponent result;
            if ((result = (UiComponent) this.vector.elementAt(i)).kind == 0 && result.id == n) {
                result.ready = true;
                return;
            }
        }
    }
	public boolean enabled = true;
	
	private int countdown;
	
	public boolean loaded = false;
	
	public static int introShown = 0;
	
	public static boolean restartPending;
	
	private static int hudX;
	private static int hudWidth;
	private static int hudHeight;
	private static int hudAlpha;

   
	public final void loadUnits(ByteStreamHolder holder) {
		try {
			final short unitId = holder.getDataIn().readShort();
			final byte routeMode = holder.getDataIn().readByte();
			final Wanderer enemy;
			if((enemy = this.findUnit(unitId)) != null) {
				final byte n = holder.getDataIn().readByte();
				final Vector list = new Vector();
				for(byte j = 0; j < n; ++j) {
					final short entryId;
					final Actor actionTarget;
					if((actionTarget = (Actor)this.findItemWithIdOnly(entryId = holder.getDataIn().readShort())) != null) {
						actionTarget.ticks = holder.getDataIn().readInt();
						final int phase = holder.getDataIn().readInt();
						if(this.player.id == entryId) {
							if(this.player.moved) {
								this.player.state = 0;
								this.player.moved = false;
							}
							this.player.hp = this.player.phase = phase;
							enemy.direction = Trig.directionOf(enemy, this.player);
							if(this.target == null) {
								this.target = enemy;
							}
							list.addElement(this.player);
						} else {
							if(actionTarget != null) {
								((BattleUnit)actionTarget).health = actionTarget.phase = phase;
								if(actionTarget.phase <= 0) {
									((BattleUnit)actionTarget).state = 3;
								}
								enemy.direction = Trig.directionOf(enemy, actionTarget);
							}
							list.addElement(actionTarget);
						}
					} else {
						holder.getDataIn().readInt();
						holder.getDataIn().readInt();
					}
				}
				enemy.setRoute(list, routeMode);
				try {
					enemy.moveTowards(holder.getDataIn().readUnsignedByte());
					enemy.applyOffset(holder.getDataIn().readUnsignedByte());
				} catch(Exception e) {}
			}
		} catch(Exception e) { e.printStackTrace(); }
	}

  
  
	public final void onUnitAction(final short unitId, final short actorId, final int amount, final int phase) {
		if(!this.enabled) {
			return;
		}
		final Wanderer enemy;
		if((enemy = this.findUnit(unitId)) == null) {
			return;
		}
		
		if(actorId == 32001) {
			enemy.reset();
			return;
		}
		if(enemy.kind != 84) {
			enemy.advance(); 
		}
		
		if(this.player.id == actorId) {
			enemy.setTarget(this.player);
			if(this.player.moved) {
				this.player.state = 0;
				this.player.moved = false;
			}
			this.player.hp = this.player.phase = phase;
			if(enemy.kind == 90) {
				addFloatingLabel((amount != 0) ? (Strings.label("") + amount) : Strings.label(""), (amount == 0) ? 0 : 4, this.player.posX, this.player.posY - 40, 0, -1);
				enemy.attachTo(this.player, amount, (byte)8, (byte)4);
				if(this.player.hp <= 0) {
					this.player.state = 3;
					this.player.battleState = 3;   // processTurn offers the revive choice on the next key
				}
				return;
			}
			enemy.direction = Trig.directionOf(enemy, this.player);
			if(this.target == null) {
				this.target = enemy;
			}
			int dist;
			if((dist = Trig.abs(this.player.posX - enemy.posX) + Trig.abs(this.player.posY - enemy.posY)) < 48) {
				this.player.stop();
				addFloatingLabel((amount != 0) ? (Strings.label("") + amount) : Strings.label(""), (amount == 0) ? 0 : 4, this.player.posX, this.player.posY - 40, 0, -1);
				if(enemy.kind != 90) {
					EffectList.addPendingEffect(this.player.posX, this.player.posY - 10, 9);
				}
				if(this.player.hp <= 0) {
					this.player.state = 3;
					this.player.battleState = 3;   // processTurn offers the revive choice on the next key
				}
			} else if(enemy.kind != 90) {
				this.addShot(20, enemy, this.player, enemy.posX, enemy.posY, amount, (byte)0);
			}
			this.player.stop();
			if(enemy.kind == 84) {
				Vector list;
				(list = new Vector()).addElement(this.player);
				enemy.setRoute(list, (byte)0);
				return;
			}
		} else {
			final BattleUnit otherActor;
			if((otherActor = (BattleUnit) this.findEntityById(actorId)) != null) {
				enemy.setTarget(otherActor);
				otherActor.health = ((Actor) otherActor).phase = phase;
				if(otherActor.health <= 0) {
					otherActor.state = 3;
				}
				enemy.direction = Trig.directionOf(enemy, otherActor);
				otherActor.stop();
				addFloatingLabel((amount != 0) ? (Strings.label("") + amount) : Strings.label(""), (amount == 0) ? 0 : 4, otherActor.posX, otherActor.posY - 40, 0, -1);
				if(enemy.kind == 90) {
					enemy.attachTo(otherActor, amount, (byte)8, (byte)4);
					return;
				}
				EffectList.pendingEffects.addElement(new AnimatedSprite5(otherActor.posX, otherActor.posY - 10, 9));
				if(enemy.kind == 84) {
					Vector list;
					(list = new Vector()).addElement(otherActor);
					enemy.setRoute(list, (byte)0);
				}
			}
		}
	}


    public final void resetTimer() {
        System.currentTimeMillis();
        countdown = 30;
    }




    public static void showNotice() {
        String notice = Texts.lookup("");
        MainCanvas.showText(notice, true);
    }

    public final void askQuit() {
        String prompt = Texts.lookup("");
        MainCanvas.showPrompt(prompt, new QuitAction(this));
    }

    public final void returnToMain() {
        AutoPlayer3.busy = true;
        if (MainCanvas.currentScreen != MainCanvas.mainMenu) {
            if (restartPending) {
                restartPending = false;
                new MainLoopThread(MainCanvas.instance).launch();
            } else {
                restartPending = false;
                new MainLoopThread(MainCanvas.instance).launch();
            }
            return;
        }
    }

    public final void enterLevel(short levelId, short startX, short startY, short prevLevelId, String Messageouge, byte[] bgMusic) {
        int newLevel = 0;
        String s = Labels.label("") + levelId;
        MainCanvas.resetInput();
        player.path = null;
        player.pendingSprite = null;
        target = null;
        effects5.removeAllElements();
        bonusRound = null;
        activeEffectTarget = null;
        candidates.removeAllElements();
        if (effects4 != null) {
            effects4.removeAllElements();
        }
        pendingTarget = null;
        if (prevLevelId == -1) {
            prevLevelId = levelId;
        }
        if (startX != -1 && startY != -1) {
            // Tile coordinates to the pixel centre of the tile
            player.posX = player.startX = (short) ((startX << 4) + 8);
            player.posY = player.startY = (short) ((startY << 4) + 8);
            if (player.posX / 16 <= 1) {
                player.posX += 32;
            }
            if (player.posY / 16 <= 1) {
                player.posY += 32;
            }
            player.startX = player.posX;
            player.startY = player.posY;
            if (player.projectileSprite != null) {
                linkProjectile(player.projectileSprite, player);
            }
        }
        sprites.removeAllElements();
        if (player != null) {
            sprites.addElement(player);
        }
        if (tileType != levelId) {
            newLevel = 1;
            tileType = levelId;
            // the level the revive and exit prompts ask the loading screen for (ResetAction3, ExitCommand3) is this level,
            // as processTurn's own revive asks it with tileType
            currentKey = tileType;
            GameAssets.cacheCursor.schedule(prevLevelId, new SaveAndExitTask(this), bgMusic);
        }
        if (prevLevelId == 107) {
            player.dirX = 1;
            player.dirY = 1;
            player.lastMoveTime = System.currentTimeMillis();
        } else if (prevLevelId == 10) {
            player.dirX = -1;
            player.dirY = -1;
            if (player.counts[20] > 0) {
                player.counts[20]--;
            }
        }
        if (prevLevelId != 201) {
            damageTable = null;
        }
        player.state = 0;
        player.moved = false;
        try {
            if (MainCanvas.mainMenu != null) {
                MainCanvas.mainMenu = null;
                ItemSelectScreen.instance = null;
                MainCanvas.logo = null;
                ItemListScreen2.resetList();
            }
            MainCanvas.overlay = null;
            MainCanvas.clearCache();
            MainCanvas.releaseResources();
            LevelMap.loadLevel(prevLevelId, null);
            emptyString = Messageouge;
            if (newLevel == 0) {
                MainCanvas.gameScreen.onEnter();
                showIntro();
                applyDirtyTiles();
            }
        } catch (Exception localException) {
        }
        fonts[0] = new ChaseSprite();
    }

    public final void applyDirtyTiles() {
        int count = dirtyTiles.size();
        int n = 0;
        while (n < count) {
            AnimatedSprite3 dirtyTile = (AnimatedSprite3) dirtyTiles.elementAt(n);
            if (!sprites.contains(dirtyTile)) {
                sprites.addElement(dirtyTile);
                // Flag the map tiles covered by the newly added sprite
                int dx = 0;
                while (dx < dirtyTile.spriteRows / 2) {
                    int left;
                    if ((left = dirtyTile.posY / 16 * LevelMap.mapWidth + (dirtyTile.posX / 16 - dx)) < LevelMap.tileFlags.length) {
                        LevelMap.tileFlags[left] = 2;
                    }
                    int right;
                    if ((right = dirtyTile.posY / 16 * LevelMap.mapWidth + (dirtyTile.posX / 16 + dx)) < LevelMap.tileFlags.length) {
                        LevelMap.tileFlags[right] = 2;
                    }
                    int dy = 0;
                    while (dy < dirtyTile.spriteRows / 2) {
                        int upLeft;
                        if ((upLeft = (dirtyTile.posY / 16 - dy) * LevelMap.mapWidth + (dirtyTile.posX / 16 - dx)) < LevelMap.tileFlags.length) {
                            LevelMap.tileFlags[upLeft] = 2;
                        }
                        int upRight;
                        if ((upRight = (dirtyTile.posY / 16 - dy) * LevelMap.mapWidth + (dirtyTile.posX / 16 + dx)) < LevelMap.tileFlags.length) {
                            LevelMap.tileFlags[upRight] = 2;
                        }
                        ++dy;
                    }
                    ++dx;
                }
            }
            ++n;
        }
        dirtyTiles.removeAllElements();
    }

    private void showIntro() {
        if (BattleUnit.loadFlags[0] == 0 && (LevelMap.currentLevel != 0 || LevelMap.currentLevel != 101) && LevelMap.currentLevel != 105 && introShown == 0) {
            introShown = 1;
            MainCanvas.showMessageUnlessSuppressed(Labels.label(""));
            BufferAllocator.allocateBuffers();
        }
    }

    public final void handleCommand(String musicParams) {
        if (musicParams.startsWith(Strings.label(""))) {
            musicParams = musicParams.substring(1);
            MainCanvas.showPrompt(musicParams, new LogoutTask(this));
        } else {
            MainCanvas.showMessageUnlessSuppressed(musicParams);
        }
    }

    public final void showDialog(String message, String[] options, short[] values, String[] npcTitles) {
        MainCanvas.resetInput();
        MainCanvas.showPrompt(message, new StateSaver(this, options, values, npcTitles));
    }

    public final void applyUnitState(short unitId, Vector units, byte stateCode, byte stance, String title, Monster projectileSprite, short[] stateValues, byte direction) {
        BattleUnit battleUnit;
        if (unitId == player.id) {
            player.stateCode = stateCode;
            player.setUnits(units);
            player.stance = stance;
            player.title = title;
            player.stateValues = stateValues;
            player.direction = direction;
            if (projectileSprite != null) {
                projectileSprite.unitIndex = player.id;
                addEffect(projectileSprite, player);
                return;
            }
            if (player.projectileSprite != null) {
                player.projectileSprite.state = 3;
                player.projectileSprite.timer = 20;
                return;
            }
        } else if ((battleUnit = (BattleUnit) findEntityById(unitId)) != null) {
            battleUnit.stateCode = stateCode;
            battleUnit.setUnits(units);
            battleUnit.stance = stance;
            battleUnit.title = title;
            battleUnit.stateValues = stateValues;
            battleUnit.direction = direction;
            if (projectileSprite != null) {
                projectileSprite.unitIndex = battleUnit.id;
                addEffect(projectileSprite, battleUnit);
                return;
            }
            if (battleUnit.projectileSprite != null) {
                battleUnit.projectileSprite.state = 3;
                battleUnit.projectileSprite.timer = 20;
                return;
            }
        }
    }

    private void addEffect(Monster monster, BattleUnit o) {
        if (monster.mode == 5) {
            removeEffects(o.id);
            ActorSprite actorSprite = new ActorSprite(o, monster.imageId);
            linkProjectile(monster, o);
            sprites.addElement(actorSprite);
            return;
        }
        removeEffects(o.id);
        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            UiComponent component = (UiComponent) sprites.elementAt(i);
            if (component != null && component.kind == ((UiComponent) monster).kind && !component.isHidden()) {
                Monster projectileSprite = (Monster) component;
                if (projectileSprite.unitIndex == monster.unitIndex) {
                    projectileSprite.mode = monster.mode;
                    projectileSprite.imageId = monster.imageId;
                    projectileSprite.animOffset = monster.animOffset;
                    projectileSprite.spriteIndex = monster.spriteIndex;
                    projectileSprite.lane = monster.lane;
                    projectileSprite.spawnTime = monster.spawnTime;
                    linkProjectile(projectileSprite, o);
                    return;
                }
            }
        }
        monster.init();
        linkProjectile(monster, o);
        sprites.addElement(monster);
    }

    private void removeEffects(short unitIndex) {
        for (int i = 0; i < sprites.size(); i++) {
            UiComponent uiComponent = (UiComponent) sprites.elementAt(i);
            if (uiComponent != null && uiComponent.kind == 12 && ((Monster) uiComponent).unitIndex == unitIndex && uiComponent.isHidden()) {
                sprites.removeElement(uiComponent);
            }
        }
    }

    private static void linkProjectile(Monster monster, BattleUnit target) {
        monster.frameHeight = 1;
        monster.frameWidth = 1;
        monster.target = target;
        target.projectileSprite = monster;
        monster.posX = monster.targetX2 = (short) (target.facing == 2 || target.facing == 1 ? target.posX + 20 : target.posX - 20);
        monster.posY = monster.targetY2 = target.posY;
        if (monster.mode != 1) {
            monster.yOffset = (short) (-target.height + 15);
        } else {
            monster.yOffset = 0;
        }
        monster.speed = (byte) target.moveSpeed;
        monster.state = 0;
        monster.frame = 0;
        monster.xOffset = 0;
        monster.init();
    }
    public static boolean refreshNeeded;
    private static int levelCount;

    public final void setItemImage(short id, Vector items, Image image, byte frameIndex, int offsetX, int offsetY, byte flags) {
        if (id == this.player.id) {
            this.player.image = image;
            this.player.frameIndex = frameIndex;
            this.player.offsetX = (short) offsetX;
            this.player.offsetY = (short) offsetY;
            this.player.flags = flags;
            this.player.setItems(items);
        } else {
            BattleUnit unit;
            if ((unit = (BattleUnit) this.findEntityById(id)) != null) {
                unit.image = image;
                unit.frameIndex = frameIndex;
                unit.offsetX = (short) offsetX;
                unit.offsetY = (short) offsetY;
                unit.flags = flags;
                unit.setItems(items);
                BattleUnit shown = unit;
                MenuScreen7.getInstance().setData(0, false, new byte[]{31});
                MenuScreen7.display = shown;
                MenuScreen7.getInstance().onEnter();
                MenuScreen7.getInstance().title = Labels.text("");
                MainCanvas.flushRender();
            }
        }
    }

    public final void update(long timestamp, int[] stats, Vector firstList, Vector secondList, int mode) {
        this.player.restoreState(timestamp, stats, firstList, secondList, mode);
        clearTarget();
        if (MainCanvas.currentScreen == MenuScreen7.getInstance()
                && MenuScreen7.currentData[MenuScreen7.stateIndex] == 0) {
            MenuScreen7.getInstance().suppressRedraw = true;
            MenuScreen.getInstance();
            MenuScreen.switchTo(0);
            MenuScreen7.getInstance().suppressRedraw = false;
        }
    }

    public static int abs(int value) {
        if (value > 0) {
            return value;
        } else {
            return -value;
        }
    }

    public final void addEvent(short entityId, Item2 item) {
        short ownerId = item.ownerId;
        GameScreen2 self = this;
        Object none = null;
        int i = self.sprites.size() - 1;
        ItemSprite found;
        // find the newest painter sprite belonging to this item
        while (true) {
            if (i < 0) {
                found = null;
                break;
            }

            UiComponent sprite = (UiComponent) self.sprites.elementAt(i);
            if (sprite.kind == 3 && sprite.id == ownerId) {
                found = (ItemSprite) sprite;
                break;
            }

            --i;
        }

        ItemSprite painter = found;
        if (found != null) {
            UiComponent entity;
            if ((entity = (BattleUnit) this.findEntityById(entityId)) != null) {
                if (entity == this.player) {
                    addLogEntry(new LookupEntry("", new StringBuffer(Strings.get("")).append(painter.toString2()).toString()));
                }

                painter.placeAt(entity.posX, entity.posY);
            }

            painter.hidden = true;
        }

        if (entityId == this.player.id) {
            BattleUnit.effectList.addElement(item);
            if (this.player.selected) {
                MainCanvas.showTimedMessage(Strings.get(""), false, 10);
                this.player.selected = false;
            }
        }
    }

    public final void applyDelta(short entityId, short effectId, short stat, short amount) {
        StageMenuItem effect;
        if ((effect = (StageMenuItem) this.findEffect(effectId, 4)) != null) {
            UiComponent entity;
            if ((entity = (BattleUnit) this.findEntityById(entityId)) != null) {
                if (entity == this.player) {
                    addFloatingLabel(new StringBuffer(Labels.text("")).append(amount).append(effect.getSubtitle().toLowerCase()).toString(), 2, ((UiComponent) this.player).posX - 10, ((UiComponent) this.player).posY - 30, 1, -1);
                    if (this.player.hasFlag(effect.level)) {
                        addLogEntry(new LookupEntry("", new StringBuffer(Labels.text("")).append(this.player.name).append(Labels.text("")).append(effect.getSubtitle()).toString()));
                    }
                }

                effect.placeAt(entity.posX, entity.posY);
            } else {
                effect.hidden = true;
            }
        }

        if (entityId == this.player.id) {
            if (stat == 0) {
                player.gold += amount;
                SunHud.addToCounterB(amount);
            } else {
                player.statCounts[stat] += amount;
            }

            if (stat == 0) {
                if (this.player.paused) {
                    MainCanvas.showTimedMessage(Labels.text(""), false, 1);
                    this.player.paused = false;
                }

            } else {
                if (lastKey != -1 && lastKey == stat) {
                    if (++MenuScreen7.tradeCount >= MenuScreen7.tradeLimit) {
                        lastKey = -1;
                        addLogEntry(new LookupEntry("", Labels.text("")));
                    } else {
                        addLogEntry(new LookupEntry("", new StringBuffer(Labels.text("")).append(MenuScreen7.tradeCount).append(Labels.text("")).append(MenuScreen7.tradeLimit).toString()));
                    }
                }

                if (this.player.hintShown) {
                    MainCanvas.showTimedMessage(Labels.text(""), false, 1);
                    this.player.hintShown = false;
                }

            }
        }
    }

    public final void setBoxAnchor(short entityId, short effectId, byte kind) {
        MovingEntity sprite;
        if ((sprite = this.findEffect(effectId, (int) kind)) != null) {
            UiComponent entity;
            if ((entity = (BattleUnit) this.findEntityById(entityId)) != null) {
                sprite.placeAt(entity.posX, entity.posY);
                return;
            }

            sprite.hidden = true;
        }

    }

    public final void onStateChanged(short entityId, short effectId, byte value) {
        NamedSprite2 sprite;
        if ((sprite = (NamedSprite2) this.findEffect(effectId, 14)) != null) {
            UiComponent entity;
            if ((entity = (BattleUnit) this.findEntityById(entityId)) != null) {
                sprite.placeAt(entity.posX, entity.posY);
            } else {
                sprite.hidden = true;
            }

            if (this.player.id == entityId) {
                if (leftEntry != null && leftEntry.isTerminal()) {
                    leftEntry.nextAltLabel(value);
                }

                if (centerEntry != null && centerEntry.isTerminal()) {
                    centerEntry.nextAltLabel(value);
                }

                if (centerHandler != null && centerHandler.isTerminal()) {
                    centerHandler.nextAltLabel(value);
                }

            }
        }
    }

    private void copyFields(Vector list, Item2 source) {
        Item2 target;
        if ((target = findById(list, source.power)) != null) {
            target.dirty = true;
            target.subKind = source.subKind;
            target.timeLeft = source.timeLeft;
            target.stats = source.stats;
            target.effects = source.effects;
            target.cooldowns = source.cooldowns;
            target.enabled = source.enabled;
            target.startTime = System.currentTimeMillis();
            target.score = source.score;
            if (source.priority > -1) {
                target.priority = source.priority;
            }

        }
    }

    public final void dispatchEvent(Item2 item) {
        copyFields(BattleUnit.effectList, item);
        if (MenuScreen7.display != null) {
            copyFields(MenuScreen7.display.unitList, item);
            if ((MenuScreen7.display.slotKind != -1 || MenuScreen7.display.cols > -1) && MenuScreen7.display.secondaryList != null && MenuScreen7.display.secondaryList.size() > 0) {
                copyFields(MenuScreen7.display.secondaryList, item);
            }
        }

        copyFields(this.player.buffs, item);
        copyFields(this.player.debuffs, item);
        copyFields(BattleUnit.idleList, item);
        copyFields(MenuScreen7.getInstance().columnItems, item);
        if (MenuScreen7.getInstance().reserveItems != null && MenuScreen7.getInstance().reserveItems.size() > 0) {
            copyFields(MenuScreen7.getInstance().reserveItems, item);
        }

        if (MainCanvas.currentScreen == MenuScreen7.getInstance()) {
            MenuScreen7.getInstance().refreshTitle();
            if (MenuScreen7.currentData[MenuScreen7.stateIndex] != 21 && MenuScreen7.currentData[MenuScreen7.stateIndex] != 25) {
                if (MenuScreen7.currentData[MenuScreen7.stateIndex] == 32) {
                    MenuScreen7.getInstance().closeInfo();
                } else {
                    MenuScreen7.getInstance().refresh();
                }
            } else {
                MenuScreen7.getInstance().openInfo();
            }
        } else if (MainCanvas.currentScreen == InventoryScreen.getInstance()) {
            InventoryScreen.getInstance().refreshDescriptionFor(item.power);
        } else if (MainCanvas.currentScreen == MainCanvas.pauseMenu) {
            MainCanvas.pauseMenu.refresh();
        }

    }

    public final void setValue(short entityId, int mode, int value) {
        UiComponent entity;
        if ((entity = (BattleUnit) this.findEntityById(entityId)) == null) {
            return;
        }

        if (mode == 1) {
            entity.alarm = (byte) value;
        } else {
            entity.alarm = 0;
        }

    }

    public final void updateCounter(short entityId, byte type, short delta, int amount, int mode) {
        BattleUnit unit;
        if ((unit = (BattleUnit) this.findEntityById(entityId)) == null) {
            return;
        }

        if (amount <= 0) {
            unit.armorValue = 0;
            ((Actor) unit).phase = 0;
            unit.stance = 3;
        } else {
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 21:
                case 22:
                    if (unit.armorValue < amount) {
                        ((Actor) unit).phase = amount;
                        unit.armorValue = amount;
                    }

                    addFloatingLabel(delta > 0 ? Delimiters.get("") : new StringBuffer(Delimiters.get("")).append(delta).toString(), 4, unit.posX - 10, unit.posY - 30, 0, -1);
                    return;
                case 4:
                case 5:
                case 6:
                case 23:
                case 24:
                    if (unit.health < amount) {
                        unit.health = amount;
                    }

                    addFloatingLabel(delta > 0 ? Delimiters.get("") : new StringBuffer(Delimiters.get("")).append(delta).toString(), 3, unit.posX - 10, unit.posY - 40, 0, -1);
                    return;
                case 34:
                case 82:
                case 85:
                    if (mode == 1) {
                        if (unit.armorValue < amount) {
                            ((Actor) unit).phase = amount;
                            unit.armorValue = amount;
                        }

                        addFloatingLabel(delta > 0 ? Delimiters.get("") : new StringBuffer(Delimiters.get("")).append(delta).toString(), 4, unit.posX - 10, unit.posY - 30, 0, -1);
                    } else {
                        if (unit.health < amount) {
                            unit.health = amount;
                        }

                        addFloatingLabel(delta > 0 ? Delimiters.get("") : new StringBuffer(Delimiters.get("")).append(delta).toString(), 3, unit.posX - 10, unit.posY - 40, 0, -1);
                    }
                default:
            }
        }
    }

    private static Item2 findById(Vector list, short power) {
        int size = list.size();

        for (int i = 0; i < size; ++i) {
            // the column list also holds summons (TargetInfo)
            if (!(list.elementAt(i) instanceof Item2)) {
                continue;
            }
            Item2 item;
            if ((item = (Item2) list.elementAt(i)).power == power) {
                return item;
            }
        }

        return null;
    }

    public final void deactivate(short power) {
        Item2 item;
        if ((item = findById(BattleUnit.effectList, power)) != null) {
            BattleUnit.effectList.removeElement(item);
            if (BattleUnit.indexOfUnit(BattleUnit.idleList, item) == -1) {
                BattleUnit.idleList.addElement(item);
            }

        } else {
            if (MenuScreen7.getInstance() == MainCanvas.currentScreen && MenuScreen7.currentData[MenuScreen7.stateIndex] == 22) {
                MenuScreen7.getInstance().setSubSelection(0);
            }

        }
    }

    public final void activate(short power) {
        Item2 item;
        if ((item = findById(BattleUnit.idleList, power)) != null) {
            BattleUnit.idleList.removeElement(item);
            if (BattleUnit.indexOfUnit(BattleUnit.effectList, item) == -1) {
                BattleUnit.effectList.addElement(item);
            }

        }
    }

    public final void setReserveList(Vector list) {
        BattleUnit.idleList = list;
        sendPacket(0, true, new byte[]{22});
    }

    public final void loadItems(byte[] slots) {
        pendingEvents.removeAllElements();
        int count = slots.length;
        Object none = null;

        for (int i = 0; i < count; ++i) {
            Item2 item;
            (item = new Item2()).state = 4;
            item.slotIndex = slots[i];
            item.dirty = true;
            item.active = true;
            pendingEvents.addElement(item);
        }

        byte[] data = new byte[2];
        data[1] = 19;
        sendPacket(1, true, data);
    }

    public final void loadDisplayItems() {
        pendingEvents.removeAllElements();
        int count = GameAssets.effectTypes.size();
        Object none = null;

        for (int i = 0; i < count; ++i) {
            DisplayConfig config;
            if ((config = (DisplayConfig) GameAssets.effectTypes.elementAt(i)).enabled) {
                pendingEvents.addElement(config);
            }
        }

        byte[] data = new byte[2];
        data[1] = 10;
        sendPacket(1, true, data);
    }

    public final void setSelection(Vector items) {
        pendingEvents = items;
        Item2 first = (Item2) items.elementAt(0);
        UnitData unitData;
        if ((unitData = GameAssets.findItemById(first.itemId)).category > 2 && unitData.category < 8 || unitData.category >= 14 && unitData.category <= 18) {
            MenuScreen7.getInstance().setData(1, true, new byte[]{0, 9});
        } else {
            MenuScreen7.getInstance().setData(0, true, new byte[]{11, 12, 13, 14, 15, 16, 17, 18, 0});
        }

        MenuScreen7.getInstance().onEnter();
    }

    public final void showMessage(short entityId, String text) {
        UiComponent entity;
        if ((entity = this.findItemWithIdOnly(entityId)) != null) {
            entity.dialog = null;
            if (entity instanceof BattleUnit) {
                if (((BattleUnit) entity).levelCap != -1) {
                    this.showLabel(entity, text, 500);
                    return;
                }

                this.showLabel(entity, text, 50);
                Inventory.getInstance().appendMessage(new StringBuffer(String.valueOf(((BattleUnit) entity).name)).append(Labels.text("")).append(text).toString(), null);
            } else {
                this.showLabel(entity, text, 50);
            }
        }
    }

    private boolean hasDeadline;
    public InputField dialog;
    public static Image sharedImage;
    private static UiComponent selectedComponent;
    private static CacheEntry[] cacheEntries = new CacheEntry[1];
    public static short interval = 250;
    private static int[][] table = {};
    public static boolean fastPathEnabled;

    public final void collectItem(short itemId)
    {
        Item2 item2;
        if ((item2 = findById(BattleUnit.effectList, itemId)) != null)
        {
            BattleUnit.effectList.removeElement(item2);
            UnitData unitData = GameAssets.findItemById(item2.itemId);
            player.score += unitData.price / 5;
            SunHud.addToCounterB(unitData.price / 5);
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
            itemRecord2.quantity--;
            if (itemRecord2.quantity <= 0)
            {
                GameScreen.chargedItems.removeElement(itemRecord2);
                effectCfg = GameAssets.findEffectType(itemRecord2.typeId);
                player.score += effectCfg.unitPrice / 5;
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
            (monster = (MovingEntity) createEntity(tileRef.kind, tileRef.startX, tileRef.startY, tileRef.endX, tileRef.endY, (byte)0, (byte)-1)).startMove(((UiComponent)player).posX, ((UiComponent)player).posY, ((UiComponent)(monster)).posX, ((UiComponent)(monster)).posY);
            sprites.addElement(monster);
            if (player.id == ownerId)
            {
                MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
            }
            return;
        }
        MovingEntity monster2;
        (monster2 = (MovingEntity) createEntity(tileRef.kind, tileRef.startX, tileRef.startY, tileRef.endX, tileRef.endY, (byte)0, (byte)-1)).startMove(((UiComponent)player).posX, ((UiComponent)player).posY, ((UiComponent)(monster2)).posX, ((UiComponent)(monster2)).posY);
        sprites.addElement(monster2);
    }

    public final void showDamage(short unitId, short damageValue, int amount)
    {
        BattleUnit sprite;
        if ((sprite = (BattleUnit)findItem(unitId)) != null)
        {
            sprite.lastDamage = damageValue;
            addFloatingLabel(new StringBuffer(Labels.get("")).append(amount).append(Labels.get("")).toString(), 2, sprite.posX, sprite.posY - 30, -1, -1);
            SunHud.addToCounterA(amount);
        }
    }

    public final void applyEffects(short unitId, TextEntry[] itemEffects)
    {
        BattleUnit sprite;
        if ((sprite = (BattleUnit)findItem(unitId)) != null)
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
        if ((sprite = (BattleUnit)findItem(unitId)) == null)
        {
            return;
        }
        sprite.attackKind = attackKind;
        sprite.countdown = 30;
        sprite.attackStep = 0;
        sprite.stateTimer = duration;
        sprite.maxHealth = damage;
        sprite.health = duration;
        sprite.armorValue = damage;
        ((Actor)sprite).phase = sprite.health;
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
            if ((spriteComp = (UiComponent)sprites.elementAt(i1)).kind == kind && spriteComp.id == entityId)
            {
                sprites.removeElement(spriteComp);
                return;
            }
        }
    }

    public final void setTarget(short attackType)
    {
        ((UiComponent)player).targetId = attackType;
        ((UiComponent)player).sourceId = player.id;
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
                    ((UiComponent)player).sourceId = player.id;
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
                if ((targetId = dataStream.getDataIn().readShort()) == player.id)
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
                    if ((spriteComp = (UiComponent)sprites.elementAt(i1)).kind == 0 && spriteComp.id == unitId)
                    {
                        dataStream.getDataIn().read(((BattleUnit)spriteComp).equipSlots, 0, ((BattleUnit)spriteComp).equipSlots.length);
                        for (int i2 = 0; i2 < ((BattleUnit)spriteComp).equipSlots.length; ++i2)
                        {
                            ((BattleUnit)spriteComp).slotValues[i2] = dataStream.getDataIn().readShort();
                        }
                        ((BattleUnit)spriteComp).updateSlots(((BattleUnit)spriteComp).equipSlots, ((BattleUnit)spriteComp).slotValues);
                        dataStream.getDataIn().read(((BattleUnit)spriteComp).slotStates, 0, ((BattleUnit)spriteComp).slotStates.length);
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
                if (unitId == player.id)
                {
                    if (!player.hasEffect(effectId))
                    {
                        TimedAnimation tempAnim = new TimedAnimation(((UiComponent)player).posX, ((UiComponent)player).posY, effectId);
                        tempAnim.setDuration(duration);
                        effectEndTime = tempAnim.endTime;
                        hasDeadline = true;
                        player.slotValues[slot] = slotValue;
                        player.equipSlots[slot] = effectId;
                        ((UiComponent)player).items.addElement(tempAnim);
                    }
                    return;
                }
                int i3 = sprites.size();
                for (int i4 = 0; i4 < i3; ++i4)
                {
                    UiComponent bsprite;
                    if ((bsprite = (UiComponent)sprites.elementAt(i4)).kind == 0 && bsprite.id == unitId)
                    {
                        if (!((BattleUnit)bsprite).hasEffect(effectId))
                        {
                            TimedAnimation tempAnim = new TimedAnimation(bsprite.posX, bsprite.posY, effectId);
                            tempAnim.setDuration(duration);
                            ((BattleUnit)bsprite).slotValues[slot] = slotValue;
                            ((BattleUnit)bsprite).equipSlots[slot] = effectId;
                            ((BattleUnit)bsprite).items.addElement(tempAnim);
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
                    if ((bsprite = (UiComponent)sprites.elementAt(i6)).kind == 0 && bsprite.id == unitId)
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
            if (sourceId == player.id)
            {
                player.stateTimer = targetId;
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
                    if ((spriteComp = (UiComponent)sprites.elementAt(i2)).kind == 0 && spriteComp.id == sourceId)
                    {
                        ((BattleUnit)spriteComp).health = newAmount;
                        ((Actor)(BattleUnit)spriteComp).phase = newAmount;
                        ((BattleUnit)spriteComp).stateTimer = targetId;
                        ((BattleUnit)spriteComp).maxHealth = health;
                        ((BattleUnit)spriteComp).powerLevel = amount;

                        if (((BattleUnit)spriteComp).state == 3)
                        {
                            if (((BattleUnit)spriteComp).health > 0)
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

    public static boolean flagA;

    public final void onSpriteUpdate(ByteStreamHolder holder) {
        try {
            short id = holder.getDataIn().readShort();
            byte mode = holder.getDataIn().readByte();
            int size = this.sprites.size();
            UiComponent sprite = null;
            int i = 0;
            while (i < size) {
                sprite = (UiComponent) this.sprites.elementAt(i);
                if (sprite.id == id) break;
                ++i;
            }
            if (i == size) {
                return;
            }
            if (mode == 1) {
                int dx = 0;
                int dy = 0;
                dx = sprite.posX - 5 << 1;
                dy = sprite.posY - 5 << 1;
                // halve the offset until both parts lie within -10..10
                while (dx > 10 || dy > 10 || dx < -10 || dy < -10) {
                    dx >>= 1;
                    dy >>= 1;
                }
                ((Wanderer) sprite).applyImpulse(dx, dy);
                sprite.visible = true;
            } else if (mode == 0) {
                sprite.resetState();
                if (sprite.id == this.player.id && Config3.flagB && GameScreen2.flagA) {
                    MainCanvas.overlay = null;
                    this.resetPlayerState(0, 0);
                }
            }
            return;
        }
        catch (Exception e) {
            return;
        }
    }
    public final void applyDamage(ByteStreamHolder holder) {
        try {
            short id = holder.getDataIn().readShort();
            byte mode = holder.getDataIn().readByte();
            byte units = holder.getDataIn().readByte();
            short amount = holder.getDataIn().readShort();
            byte source = holder.getDataIn().readByte();
            byte kind = holder.getDataIn().readByte();
            byte duration = -1;
            try {
                duration = holder.getDataIn().readByte();
            }
            catch (Exception ex) {
            }
            int size = this.sprites.size();
            UiComponent sprite = null;
            int i = 0;
            while (i < size) {
                sprite = (UiComponent) this.sprites.elementAt(i);
                if (sprite.id == id) break;
                ++i;
            }
            if (i == size) return;
            switch (kind) {
                case -1: {
                    this.addFloatingLabel(new StringBuffer(Strings.decode("")).append(amount).toString(), 1, sprite.posX, sprite.posY - 40, 0, -1);
                    if (mode == 1) {
                        ((Wanderer) sprite).damage(amount);
                        if (((Wanderer) sprite).stateTimer <= 0) {
                            ((Wanderer) sprite).reachedTarget = true;
                        }
                        break;
                    }
                    BattleUnit battleUnit = (BattleUnit) sprite;
                    battleUnit.stateTimer -= amount;
                    if (((BattleUnit) sprite).stateTimer <= 0) {
                        ((BattleUnit) sprite).stateCode = 3;
                    }
                    break;
                }
                case 1: {
                    break;
                }
                case 2: {
                    if (source == 7 && amount > 0) {
                        this.addFloatingLabel(new StringBuffer(Strings.decode("")).append(amount).toString(), 3, sprite.posX, sprite.posY - 40, 0, -1);
                        ((BattleUnit) sprite).health -= amount;
                        if (((BattleUnit) sprite).health <= 0) {
                            ((BattleUnit) sprite).health = 0;
                            break;
                        }
                        break;
                    }
                    break;
                }
                case 3: {
                    if (source != 4) break;
                    sprite.flagged = true;
                    sprite.expiry = System.currentTimeMillis() + (long) (duration > 0 ? duration * 1000 : 3000);
                    TimedAnimation anim = new TimedAnimation(sprite.posX, sprite.posY, 19);
                    anim.setDuration(duration > 0 ? (int) duration : 3);
                    sprite.addEffect(anim);
                    break;
                }
                case 4: {
                    if (source != 4) break;
                    TimedAnimation anim = new TimedAnimation(sprite.posX, sprite.posY, 22);
                    anim.setDuration(duration > 0 ? (int) duration : 36);
                    sprite.addEffect(anim);
                    sprite.lastTouch = System.currentTimeMillis();
                    sprite.valueA = (short) amount;
                    sprite.valueB = (short) units;
                    break;
                }
            }
            return;
        }
        catch (Exception e) {
            return;
        }
    }
    public final void showOptionMenu(byte[] payload) {
        MainCanvas.overlay = null;
        Vector menu = new Vector();
        int i = 0;
        while (i < 3) {
            menu.addElement(new MenuItem2(new StringBuffer(Strings.decode("")).append(i + 1).toString(), new SendCommandAction2(this, i, payload)));
            ++i;
        }
        MainCanvas.messageBox.show(menu, 3);
    }
    // SendCommandAction2's name for onCommandSelected()
    public final void sendCommand(int index, byte type, byte target) {
        this.onCommandSelected(index, type, target);
    }

    public final void onCommandSelected(int index, int type, int target) {
        if (type == 0) {
            MenuScreen7.getInstance().subMode = target;
            MenuScreen7.getInstance().anchorY = index;
            MainCanvas.repaintInventory();
            this.chatClient.sendIntTriple(target, index, this.player.id);
        } else if (type == 1) {
            this.chatClient.sendIntPairFlush(target, index);
            MainCanvas.repaintInventory();
        }
    }
    public static void readItemList(ByteStreamHolder holder, int type, String title) {
        try {
            Vector items = new Vector();
            short count = holder.getDataIn().readShort();
            int i = 0;
            while (i < count) {
                BattleUnit item = new BattleUnit();
                item.name = holder.getDataIn().readUTF();
                item.kindByte = holder.getDataIn().readByte();
                item.counterA = 0;
                item.counterB = holder.getDataIn().readByte();
                item.countA = 0;
                byte level = holder.getDataIn().readByte();
                Vector itemUnits = new Vector();
                int j = 0;
                while (j < level) {
                    Item2 unit = new Item2();
                    item.levelSum = unit.level = holder.getDataIn().readByte();
                    unit.slotId = holder.getDataIn().readShort();
                    unit.tier = holder.getDataIn().readByte();
                    unit.quality = holder.getDataIn().readByte();
                    itemUnits.addElement(unit);
                    ++j;
                }
                item.timeout = holder.getDataIn().readShort();
                // the id MenuScreen3 compares with the player's (a member list: its clan leader's)
                item.id = (short) item.timeout;
                item.faction = holder.getDataIn().readByte();
                if (type == 3 || type == 4 || type == 7 || type == 8) {
                    item.statTime = holder.getDataIn().readLong();
                    item.statValue = holder.getDataIn().readInt();
                    item.statFlags = holder.getDataIn().readByte();
                    if (type == 7) {
                        item.armor = holder.getDataIn().readInt();
                        item.kind = (byte) holder.getDataIn().readInt();
                    }
                }
                item.setUnits(itemUnits);
                items.addElement(item);
                ++i;
            }
            if (items.size() > 0) {
                if (type == 0) {
                    MenuScreen3.getInstance().spareItems = items;
                } else if (type == 1 || type == 3 || type == 4 || type == 6 || type == 7 || type == 8) {
                    MenuScreen3.getInstance().setItems(items, type, title);
                    MenuScreen3.getInstance().onEnter();
                    MainCanvas.repaintMenu();
                }
            }
        }
        catch (Exception e) {
            new StringBuffer(Strings.decode("")).append(e.toString()).toString();
        }
    }
    public final void readInventoryUpdate(ByteStreamHolder holder) {
        try {
            Vector menuList = new Vector();
            byte op = holder.getDataIn().readByte();
            byte arg1 = holder.getDataIn().readByte();
            byte arg2 = holder.getDataIn().readByte();
            switch (op) {
                case 0: {
                    byte count = holder.getDataIn().readByte();
                    int i = 0;
                    while (i < count) {
                        String label = holder.getDataIn().readUTF();
                        short id = holder.getDataIn().readShort();
                        if (id != this.player.id) {
                            menuList.addElement(new MenuItem2(label, new ActionCallback(this, arg1, arg2, id)));
                        }
                        ++i;
                    }
                    MainCanvas.overlay = null;
                    if (menuList.size() > 0) {
                        MainCanvas.messageBox.show(menuList, 3);
                    }
                    break;
                }
                case 1: {
                    MainCanvas.overlay = null;
                    MenuScreen7.getInstance().columnItems.removeAllElements();
                    byte unitsCount = holder.getDataIn().readByte();
                    short sellerId = holder.getDataIn().readShort();
                    int i = 0;
                    while (i < unitsCount) {
                        Item2 item = new Item2();
                        item.altLevel = item.level = holder.getDataIn().readByte();
                        item.power = holder.getDataIn().readShort();
                        item.slotId = holder.getDataIn().readShort();
                        item.quality = holder.getDataIn().readByte();
                        item.rating = holder.getDataIn().readInt();
                        item.tier = holder.getDataIn().readByte();
                        item.weight = holder.getDataIn().readShort();
                        item.slotIndex = holder.getDataIn().readByte();
                        item.slotSub = holder.getDataIn().readByte();
                        item.effects.removeAllElements();
                        byte attrCount = holder.getDataIn().readByte();
                        byte k = 0;
                        while (k < attrCount) {
                            ShopItem attr = new ShopItem((short) holder.getDataIn().readUnsignedByte(), holder.getDataIn().readShort());
                            item.effects.addElement(attr);
                            ++k;
                        }
                        item.extraA = holder.getDataIn().readByte();
                        item.targetIndex = holder.getDataIn().readByte();
                        item.phase = holder.getDataIn().readByte();
                        item.subIndex = holder.getDataIn().readByte();
                        item.extraB = holder.getDataIn().readByte();
                        item.extraC = holder.getDataIn().readByte();
                        item.suffix = holder.getDataIn().readUTF();
                        if (this.player.id == sellerId) {
                            Item2 tmp;
                            int j = 0;
                            int size = BattleUnit.effectList.size();
                            while (j < size) {
                                tmp = (Item2) BattleUnit.effectList.elementAt(j);
                                if (tmp.power == item.power) {
                                    tmp.rating = item.rating;
                                    tmp.flagSet = true;
                                    MenuScreen7.getInstance().columnItems.addElement(tmp);
                                }
                                ++j;
                            }
                        } else {
                            MenuScreen7.getInstance().columnItems.addElement(item);
                        }
                        ++i;
                    }
                    byte summonCount = holder.getDataIn().readByte();
                    int i2 = 0;
                    while (i2 < summonCount) {
                        TargetInfo summon = new TargetInfo();
                        summon.itemId = holder.getDataIn().readShort();
                        summon.spawnX = holder.getDataIn().readShort();
                        summon.count = holder.getDataIn().readInt();
                        MenuScreen7.getInstance().columnItems.addElement(summon);
                        ++i2;
                    }
                    MenuScreen7.getInstance().subMode = arg1;
                    MenuScreen7.getInstance().anchorY = arg2;
                    if (this.player.id == sellerId) {
                        GameScreen2.sendPacket(0, true, new byte[]{23});
                        break;
                    }
                    if (MenuScreen7.getInstance().columnItems.size() > 0) {
                        MenuScreen7.getInstance().pendingId = sellerId;
                        GameScreen2.sendPacket(0, true, new byte[]{24});
                        break;
                    }
                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void sendPacket(int pageIndex, boolean onBack, byte[] items) {
        MenuScreen7.getInstance().setData(pageIndex, onBack, items);
        MenuScreen7.getInstance().onEnter();
    }
    public final void onEquipToggle(ByteStreamHolder holder) {
        try {
            boolean equipped = holder.getDataIn().readBoolean();
            short itemId = holder.getDataIn().readShort();
            int power = 0;
            if (equipped) {
                power = holder.getDataIn().readInt();
            }
            byte kind = holder.getDataIn().readByte();
            if (kind == 0) {
                Item2 item = findById(BattleUnit.effectList, itemId);
                if (item != null) {
                    item.flagSet = equipped;
                    if (equipped) {
                        item.rating = power;
                        MenuScreen7.getInstance().columnItems.addElement(item);
                        MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
                        ++ActionThread2.actionCount;
                    } else {
                        item.rating = 0;
                        MenuScreen7.getInstance().columnItems.removeElement(item);
                        MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
                    }
                }
                return;
            } else {
                int count;
                short altId = holder.getDataIn().readShort();
                if (!equipped) {
                    count = MenuScreen7.getInstance().columnItems.size();
                    TargetInfo found = null;
                    int i = 0;
                    while (i < count) {
                        if (!(MenuScreen7.getInstance().columnItems.elementAt(i) instanceof TargetInfo)) {
                            ++i;
                            continue;
                        }
                        found = (TargetInfo) MenuScreen7.getInstance().columnItems.elementAt(i);
                        if (found.itemId == itemId) {
                            MenuScreen7.getInstance().columnItems.removeElement(found);
                            ItemRecord record = ItemRecord.findById(found.spawnX);
                            if (record != null) {
                                ++record.quantity;
                            } else {
                                record = new ItemRecord();
                                record.altId = found.itemId;
                                record.typeId = found.spawnX;
                                record.quantity = 1;
                                GameScreen.itemRecords.addElement(record);
                            }
                            break;
                        }
                        ++i;
                    }
                } else {
                    ItemRecord record = ItemRecord.findByAltId(itemId);
                    if (record != null) {
                        --record.quantity;
                        ++ActionThread2.actionCount;
                        if (record.quantity <= 0) {
                            GameScreen.itemRecords.removeElement(record);
                        }
                        TargetInfo summon = new TargetInfo(record.altId);
                        summon.spawnX = altId;
                        summon.count = power;
                        MenuScreen7.getInstance().columnItems.addElement(summon);
                    }
                }
            }
            MainCanvas.repaintMenu();
            return;
        }
        catch (Exception e) {
            new StringBuffer(Strings.decode("")).append(e.toString()).toString();
        }
    }
    public final void removeEntityById(short targetId, short sourceId, byte kind) {
        if (this.player.id == sourceId) {
            MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
        }
        int size = MenuScreen7.getInstance().columnItems.size();
        int i = 0;
        while (i < size) {
            if (kind == 0 && MenuScreen7.getInstance().columnItems.elementAt(i) instanceof Item2) {
                Item2 item = (Item2) MenuScreen7.getInstance().columnItems.elementAt(i);
                if (item.power == targetId) {
                    MenuScreen7.getInstance().columnItems.removeElementAt(i);
                    if (MenuScreen7.getInstance() == MainCanvas.currentScreen && MenuScreen7.currentData[MenuScreen7.stateIndex] == 24) {
                        MenuScreen7.getInstance().setItems(MenuScreen7.getInstance().buildColumnEntries());
                    }
                    return;
                }
            } else {
                TargetInfo summon;
                if (!(MenuScreen7.getInstance().columnItems.elementAt(i) instanceof TargetInfo) || (summon = (TargetInfo) MenuScreen7.getInstance().columnItems.elementAt(i)).itemId != targetId) {
                    ++i;
                    continue;
                }
                MenuScreen7.getInstance().columnItems.removeElementAt(i);
                if (MenuScreen7.getInstance() == MainCanvas.currentScreen && MenuScreen7.currentData[MenuScreen7.stateIndex] == 24) {
                    MenuScreen7.getInstance().setItems(MenuScreen7.getInstance().buildColumnEntries());
                }
                return;
            }
            ++i;
        }
    }
    public final void showDialog(ByteStreamHolder holder) {
        try {
            byte kind = holder.getDataIn().readByte();
            String accept = holder.getDataIn().readUTF();
            short id = holder.getDataIn().readShort();
            switch (kind) {
                case 0: {
                    MainCanvas.showChoice(new StringBuffer(String.valueOf(accept)).append(Labels.decode("")).toString(), new ClearAction(this, id), new CloseCallback(this, id));
                    break;
                }
                case 1: {}
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

   public Vector savedSprites = new Vector();

   public boolean visible = true;

   public Vector pendingItems = new Vector();

   public InputField panel;

   public static Image background;

   public static int commandArg = 0;

   public static UiComponent specialEntity;

   public static byte targetMode = 0;

   public static int minimapWidth;

   public static int minimapHeight;

   private MenuCursor[] waypoints;

   public static short updateInterval = 250;

   private int[] slotValues;

   private long lastUpdateTime;

   public short currentAction;

   public short areaLeft;

   public short areaTop;

   public short areaRight;

   public short areaBottom;

   private static int viewMode;

   public static int viewFlag;

   private Vector listNames;

   private Vector listTitles;

   private Vector listDescriptions;

   private static int mapOffsetY;

   private static int mapOffsetX;

   private MenuCursor destination;

   private TargetMarker moveMarker = new TargetMarker();

   public final void readTextLists(ByteStreamHolder packet) throws IOException {
      byte count = packet.input().readByte();
      for (int index = 0; index < count; index++) {
         listNames.addElement(packet.input().readUTF());
         listTitles.addElement(packet.input().readUTF());
         listDescriptions.addElement(packet.input().readUTF());
      }
   }

   public static void setViewMode(int mode) {
      switch (mode) {
         case 0:
            viewMode = 0;
            viewFlag = 1;
            if (LevelMap.objects != null) {
               int size = LevelMap.objects.size();
               for (int index = 0; index < size; index++) {
                  LevelMap.objects.elementAt(index);
               }
               return;
            }
            break;
         case 1:
         case 2:
            viewMode = 1;
            viewFlag = 1;
            return;
         case 3:
            viewMode = 0;
            viewFlag = 0;
            if (LevelMap.objects != null) {
               int size = LevelMap.objects.size();
               for (int index = 0; index < size; index++) {
                  LevelMap.objects.elementAt(index);
               }
            }
            break;
         default:
            break;
      }
   }

   public final void showOptionMenu() {
      Vector items = new Vector();
      String[] labels = {StringTable.text(""), StringTable.text(""),
            StringTable.text(""),
            StringTable.text("")};
      for (int index = 0; index < 4; index++) {
         items.addElement(new MenuItem2(labels[index], new MenuAction(this, index)));
      }
      MainCanvas.messageBox.show(items, 3);
   }

   public final void showList(short[] ids) {
      Vector items = new Vector();
      int length = ids.length;
      for (int index = 0; index < length; index++) {
         int position = index;
         items.addElement(new FrameSprite(this, "", new ShowValueDialogAction(this, ids, position), ids, position));
      }
      ListMenu.getInstance().layout(20, 20, MainCanvas.screenWidth - 40,
            MainCanvas.screenHeight - 40 - BaseScreen.defaultValue, (MainCanvas.screenWidth - 40) / 20);
      ListMenu.getInstance().setItems(items, StringTable.text(""));
      ListMenu.getInstance().onEnter();
   }

   public static void showPanel(PanelContent content) {
      InfoWindow.getInstance().setContent(content);
      InfoWindow.getInstance().show();
      MainCanvas.refresh();
   }

   public static void showNpcDialog(Npc npc) {
      MenuScreen7.getInstance().setData(0, false, new byte[]{1});
      MenuScreen7.display = npc;
      MenuScreen7.getInstance().onEnter();
      MenuScreen7.title = Messages.text("");
      MainCanvas.refresh();
   }

   public final void updateAvatar(String name, short id, short level, short x, short y, short hp, short maxHp,
         byte direction, byte status) {
      // avatars with status 1 are also kept in the saved list
      if (status == 1) {
         int size = savedSprites.size();
         boolean found = false;
         for (int index = 0; index < size; index++) {
            UiComponent entity = (UiComponent) savedSprites.elementAt(index);
            if (entity != null && entity.kind == 2) {
               Actor actor = (Actor) entity;
               Avatar avatar;
               if (actor.category == 1 && (avatar = (Avatar) entity).ownerId == id) {
                  avatar.name = name;
                  avatar.ownerId = id;
                  avatar.group = id;
                  avatar.level = level;
                  avatar.posX = x;
                  avatar.posY = y;
                  avatar.hp = hp;
                  avatar.maxHp = maxHp;
                  avatar.direction = direction;
                  entity.status = status;
                  found = true;
                  break;
               }
            }
         }
         if (!found) {
            Avatar avatar = new Avatar();
            avatar.name = name;
            avatar.ownerId = id;
            avatar.group = id;
            avatar.level = level;
            avatar.posX = x;
            avatar.posY = y;
            avatar.hp = hp;
            avatar.maxHp = maxHp;
            avatar.direction = direction;
            avatar.status = status;
            savedSprites.addElement(avatar);
         }
      }
      int size = sprites.size();
      for (int index = 0; index < size; index++) {
         UiComponent entity = (UiComponent) sprites.elementAt(index);
         if (entity != null && entity.kind == 2) {
            Actor actor = (Actor) entity;
            Avatar avatar;
            if (actor.category == 1 && (avatar = (Avatar) entity).ownerId == id) {
               avatar.name = name;
               avatar.ownerId = id;
               avatar.group = id;
               avatar.level = level;
               avatar.posX = x;
               avatar.posY = y;
               avatar.hp = hp;
               avatar.maxHp = maxHp;
               avatar.direction = direction;
               entity.status = status;
               return;
            }
         }
      }
      Avatar avatar = new Avatar();
      avatar.name = name;
      avatar.ownerId = id;
      avatar.group = id;
      avatar.level = level;
      avatar.posX = x;
      avatar.posY = y;
      avatar.hp = hp;
      avatar.maxHp = maxHp;
      avatar.direction = direction;
      avatar.status = status;
      sprites.addElement(avatar);
   }

   public final void updateAreaObject(int id, int x, int y, int width, String title, String text, int value1,
         int value2, boolean flag, byte kind, byte variant) {
      int size = sprites.size();
      for (int index = 0; index < size; index++) {
         UiComponent entity = (UiComponent) sprites.elementAt(index);
         CountdownItem areaObject;
         if (entity.kind == 10 && (areaObject = (CountdownItem) entity).id == id) {
            areaObject.update(id, x, y, width, title, value1, value2, flag, kind, variant);
            return;
         }
      }
      sprites.addElement(new CountdownItem(id, x, y, width, title, value1, value2, flag, kind, variant));
   }

   private static UiComponent createEntity(byte type, short kind, short id, short x, short y, byte variant, byte style) {
      UiComponent entity = null;
      switch (type) {
         case 0:
            if (style > -1) {
               (entity = new StyledNpc()).setStyle(style);
               break;
            }
            entity = new Npc();
            break;
         case 1:
            if (kind != 91 && kind != 92) {
               if (kind == 93) {
                  entity = new Kind93Object();
                  break;
               }
               if (kind == 94) {
                  entity = new Kind94Object();
                  break;
               }
               if (kind == 46) {
                  entity = new Kind46Object();
                  break;
               }
               if (kind == 43) {
                  entity = new Battlefield2(0);
                  break;
               }
               if (kind == 36) {
                  entity = new Battlefield2(1);
                  break;
               }
               if (kind == 37) {
                  entity = new Battlefield2(2);
                  break;
               }
               if (kind == 38) {
                  entity = new Kind38Object();
                  break;
               }
               if (kind == 39) {
                  entity = new SlotScreen2();
                  break;
               }
               if (kind == 82) {
                  entity = new Kind82Object();
                  break;
               }
               if (kind == 83) {
                  specialEntity = entity = new Hovercraft();
                  break;
               }
               if (kind == 84) {
                  entity = new Kind84Object();
                  break;
               }
               if (kind == 113) {
                  entity = new EnemyAi(113);
                  break;
               }
               if (kind == 115) {
                  entity = new EnemyAi(115);
                  break;
               }
               if (kind == 116) {
                  entity = new EnemyAi(116);
                  break;
               }
               if (kind == 117) {
                  entity = new EnemyAi(117);
                  break;
               }
               if (kind >= 95 && kind <= 112) {
                  entity = new EnemyAi(kind);
                  break;
               }
               if (variant == 1) {
                  entity = new EnemyAi(kind);
                  break;
               }
               entity = new Wanderer();
               break;
            }
            entity = new Kind91Object();
            break;
         case 3:
            entity = new ItemSprite();
            break;
         case 4:
            entity = new StageMenuItem();
            break;
         case 6:
         case 7:
            entity = new ItemSprite();
            break;
         case 14:
            entity = new NamedSprite2();
            break;
         default:
            break;
      }
      entity.setVariant(variant);
      if (kind >= 85 && kind <= 89 && type == 1) {
         ((Wanderer) entity).special = true;
      }
      entity.posX = x;
      entity.posY = y;
      entity.kind = type;
      entity.id = id;
      entity.homeX = x;
      entity.homeY = y;
      entity.setKind(kind);
      return entity;
   }

   public final void showImageDialog(byte[] data) {
      Image image = Image.createImage(data, 0, data.length);
      int width = image.getWidth() + 35;
      int height = image.getHeight() + 60;
      InputField inputPanel = new InputField(5, height - 26, width - 10, 20);
      inputPanel.focused = true;
      Display2.getInstance()
            .init(MainCanvas.centerX - width / 2, MainCanvas.centerY - height / 2 - BaseScreen.defaultValue, width, height,
            Messages.text(""), null);
      ((MenuOverlay) Display2.getInstance()).centerButton = new MenuItem2(Messages.text(""),
            new ImageConfirmAction(this, inputPanel));
      ((MenuOverlay) Display2.getInstance()).rightButton = inputPanel.model;
      Display2.getInstance().overlay = new ImageContent(this, inputPanel, image, width);
      Display2.getInstance().onEnter();
   }

   private void handlePointer() {
      if (MainCanvas.isPointerIn(MainCanvas.centerX - 40, 0, 80, 20)) {
         return;
      }
      if (MainCanvas.isPointerIn(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight)) {
         if (MainCanvas.pointerReleased) {
            int width = GameAssets.pointerButton.getWidth();
            int height = GameAssets.pointerButton.getHeight();
            if (MainCanvas.isPointerIn(MainCanvas.centerX - width / 2, MainCanvas.screenHeight - height - 20, width, height)) {
               // a tap on the skill bar acts like pressing the slot's key
               int slot = (MainCanvas.pointerX - (MainCanvas.centerX - width / 2)) / GameAssets.cellSize;
               MainCanvas.keysPressed[1 + (slot << 1)] = true;
               MainCanvas.pointerReleased = false;
               MainCanvas.touchHeld = false;
               return;
            }
         }
         // a tap on the minimap walks to the matching tile
         if (cursor != null && MainCanvas.isPointerIn(cursor.col, cursor.row, minimapWidth, minimapHeight) && MainCanvas.pointerReleased) {
            int dx = MainCanvas.pressX - MainCanvas.pointerX;
            int dy = MainCanvas.pressY - MainCanvas.pointerY;
            if (Trig.abs(dy) < 10 && Trig.abs(dx) < 10) {
               if (destination == null) {
                  destination = new MenuCursor(0, 0);
               }
               destination.col = (short) (mapOffsetX + MainCanvas.pointerX - cursor.col);
               destination.row = (short) (mapOffsetY + MainCanvas.pointerY - cursor.row);
               player.path = null;
               if (!LevelMap.isBlocked((destination.col << 4) + 2, (destination.row << 4) + 2, 2)
                     && !hitsObstacle((destination.col << 4) + 2, (destination.row << 4) + 2)) {
                  player.pathStartX = ((UiComponent) player).posX;
                  player.pathStartY = ((UiComponent) player).posY;
                  player.lastX = ((UiComponent) player).posX;
                  player.lastY = ((UiComponent) player).posY;
                  moveMarker.frames = 8;
                  player.path = findPath(((UiComponent) player).posX / 16, ((UiComponent) player).posY / 16, destination.col, destination.row);
                  player.pathIndex = 0;
                  MainCanvas.pointerReleased = false;
                  return;
               }
            }
         }
         if (MainCanvas.pointerReleased) {
            int worldX = cameraX + MainCanvas.pointerX;
            int worldY = cameraY + MainCanvas.pointerY;
            if (target != null) {
               if (target.kind != 10) {
                  int size = sprites.size();
                  for (int index = 0; index < size; index++) {
                     UiComponent entity = (UiComponent) sprites.elementAt(index);
                     if (Trig.abs(entity.posX - worldX) < 20
                           && Trig.abs(entity.posY - 20 - worldY) < 40) {
                        MainCanvas.pointerReleased = false;
                        if (target.id == entity.id) {
                           if (entity instanceof Npc && (player.busyTime <= 0 || currentAction / 100 == 3)) {
                              if (((Npc) target).dialogId == -1) {
                                 openTargetDialog();
                                 return;
                              }
                              processTurn(5, commandArg);
                              return;
                           }
                           if (target.kind != 2 || entity.kind != 2) {
                              processTurn(5, commandArg);
                              return;
                           }
                           if (((Actor) target).group == ((Actor) entity).group) {
                              if (((Actor) entity).group != 4) {
                                 processTurn(5, commandArg);
                                 return;
                              }
                              if (((BattleUnit) target).faction == ((BattleUnit) entity).faction) {
                                 processTurn(5, commandArg);
                                 return;
                              }
                              if (entity.id != player.id) {
                                 target = entity;
                                 processTurn(5, commandArg);
                                 return;
                              }
                           }
                        }
                        if (entity.id != player.id) {
                           // targetMode decides which entities may not be picked as target
                           int skip = 0;
                           if (targetMode == 1) {
                              if (entity.kind == 0 && (!entity.hostile || entity.isDead())) {
                                 skip = 1;
                              }
                              if (entity.kind != 1 && entity.kind == 0 && !entity.hostile) {
                                 skip = 1;
                              }
                           } else if (targetMode == 2) {
                              if (!entity.isDead()) {
                                 skip = 1;
                              }
                           } else if (targetMode == 3) {
                              if (entity.kind == 0 && entity.team == ((UiComponent) player).team || entity.isDead()) {
                                 skip = 1;
                              }
                           } else if (targetMode == 4
                                 && (entity.kind == 0 && entity.guildId == player.guildId || entity.isDead())) {
                              skip = 1;
                           }
                           if (skip == 0) {
                              target = entity;
                           }
                           if (currentAction == 29) {
                              moveTo(worldX, worldY);
                           }
                        }
                        return;
                     }
                  }
               } else if (((UiComponent) player).posX >= areaLeft && ((UiComponent) player).posX <= areaRight + 32
                     && ((UiComponent) player).posY >= areaTop && ((UiComponent) player).posY <= areaBottom + 32) {
                  int size = sprites.size();
                  for (int index = 0; index < size; index++) {
                     UiComponent entity = (UiComponent) sprites.elementAt(index);
                     if (worldX >= entity.posX + 2 && worldX <= entity.posX + 30 && worldY >= entity.posY
                           && worldY <= entity.posY + 30) {
                        MainCanvas.pointerReleased = false;
                        if (target.id != -1 && target.id == entity.id) {
                           if (player.moveState == 0) {
                              processTurn(5, commandArg);
                           }
                           return;
                        }
                        if (entity.id != player.id) {
                           moveTo(worldX, worldY);
                        }
                        return;
                     }
                  }
               }
               target = null;
            }
            moveTo(worldX, worldY);
         }
      }
   }

   private void moveTo(int x, int y) {
      int tileX = x / 16;
      int tileY = y / 16;
      if (!LevelMap.isBlocked(cameraX + MainCanvas.pointerX, cameraY + MainCanvas.pointerY, 2)
            && !hitsObstacle(cameraX + MainCanvas.pointerX, cameraY + MainCanvas.pointerY)) {
         if (destination == null) {
            destination = new MenuCursor(0, 0);
         }
         destination.col = (short) tileX;
         destination.row = (short) tileY;
         MainCanvas.pointerReleased = false;
         player.pathStartX = ((UiComponent) player).posX;
         player.pathStartY = ((UiComponent) player).posY;
         player.lastX = ((UiComponent) player).posX;
         player.lastY = ((UiComponent) player).posY;
         moveMarker.frames = 8;
         player.path = findPath(((UiComponent) player).posX / 16, ((UiComponent) player).posY / 16, tileX, tileY);
         player.pathIndex = 0;
      }
   }

    public static int searchState = 0;
    public static int pendingTime;
    private static int originY;
    private static int originX;
    private GameScreen controls;
    private static boolean searchAborted;
    private int savedSearchState;

    public final void moveTo2(int i, int i1) {
        int tx = i / 16;
        int ty = i1 / 16;

        if (cursor == null) {
            cursor = new MenuCursor(0, 0);
        }

        cursor.col = (short) tx;
        cursor.row = (short) ty;
        player.prevX = ((UiComponent) (player)).posX;
        player.prevY = ((UiComponent) (player)).posY;
        player.startX = ((UiComponent) (player)).posX;
        player.startY = ((UiComponent) (player)).posY;
        player.stepSize = 8;

        player.path = findPath(((UiComponent) (player)).posX / 16, ((UiComponent) (player)).posY / 16, tx, ty);
        player.pathIndex = 0;
        pendingTime = 100;
    }

    private static int manhattanDistance(int i, int j, int k, int l) {
        return Trig.abs(i - k) + Trig.abs(j - l);
    }

    // Best-first search over the tile grid around the origin; returns packed (x << 8) + y
    // steps from the target back towards the start, or null when no path is found.
    public final short[] getTileRow(int fromX, int fromY, int toX, int toY) { return findPath(fromX, fromY, toX, toY); }

    public short[] findPath(int fromX, int fromY, int toX, int toY) {
        if (Trig.distance(fromX << 4, fromY << 4, toX << 4, toY << 4) <= 16) {
            return null;
        }

        if (hitsObstacle(toX, toY)) {
            return null;
        }

        baseX = (byte) originX;
        baseY = (byte) originY;
        int relFromX = fromX - baseX;
        int relFromY = fromY - baseY;
        int relToX = toX - baseX;
        int relToY = toY - baseY;

        int h1 = 0;
        do {
            if (h1 >= grid.length) {
                break;
            }
            for (int k1 = 0; k1 < grid[h1].length; k1++) {
                int mapIndex = (baseY + k1) * LevelMap.mapWidth + (baseX + h1);
                if (mapIndex < LevelMap.tileFlags.length - 1) {
                    if (LevelMap.tileFlags[mapIndex] == 2) {
                        grid[h1][k1] = -1;
                    } else {
                        grid[h1][k1] = 0;
                    }
                }
            }
            h1++;
        } while (true);

        int curX = relFromX;
        int curY = relFromY;
        short startX = (short) relFromX;
        short startY = (short) relFromY;

        if (curX < 0 || curX >= grid.length) {
            return null;
        }
        if (curX < grid.length && curY < grid[curX].length) {
            grid[curX][curY] = 1;
        }

        short currentDist = 2;
        int gridW = grid.length;
        int gridH = grid[0].length;
        int iterations = 0;

        do {
            iterations++;
            if (iterations > 500) {
                if (searchState == 2) {
                    savedSearchState = searchState;
                    searchAborted = true;
                    iterations = 0;
                }
                searchState = 1;
                new StringBuffer(Delimiters.localize("")).append(iterations).toString();
                return null;
            }

            int bestX = -1;
            int bestY = -1;

            if (curX + 1 < gridW && grid[curX + 1][curY] == 0) {
                grid[curX + 1][curY] = (byte) currentDist;
                bestX = curX + 1;
                bestY = curY;
            }
            if (curX - 1 >= 0 && grid[curX - 1][curY] == 0) {
                if (bestX == -1
                        || manhattanDistance(bestX, bestY, relToX, relToY) > manhattanDistance(curX - 1, curY, relToX, relToY)) {
                    bestX = curX - 1;
                    bestY = curY;
                }
                grid[curX - 1][curY] = (byte) currentDist;
            }
            if (curY + 1 < gridH && grid[curX][curY + 1] == 0) {
                if (bestX == -1
                        || manhattanDistance(bestX, bestY, relToX, relToY) > manhattanDistance(curX, curY + 1, relToX, relToY)) {
                    bestX = curX;
                    bestY = curY + 1;
                }
                grid[curX][curY + 1] = (byte) currentDist;
            }
            if (curY - 1 >= 0 && grid[curX][curY - 1] == 0) {
                if (bestX == -1
                        || manhattanDistance(bestX, bestY, relToX, relToY) > manhattanDistance(curX, curY - 1, relToX, relToY)) {
                    bestX = curX;
                    bestY = curY - 1;
                }
                grid[curX][curY - 1] = (byte) currentDist;
            }

            int bestCost = -1;
            if (bestX != -1) {
                curX = bestX;
                curY = bestY;
                bestCost = 0;
            } else {
                curX = 1000;
                curY = 1000;
            }

            // Pick the frontier cell with the lowest cost estimate
            for (short ci = 0; ci < gridW; ci++) {
                for (short cj = 0; cj < gridH; cj++) {
                    if (grid[ci][cj] > 1) {

                        boolean hasEmptyNeighbor = false;

                        if (ci + 1 < grid.length && grid[ci + 1][cj] == 0) {
                            hasEmptyNeighbor = true;
                        } else if (cj - 1 >= 0 && grid[ci][cj - 1] == 0) {
                            hasEmptyNeighbor = true;
                        } else if (cj + 1 < grid[ci].length && grid[ci][cj + 1] == 0) {
                            hasEmptyNeighbor = true;
                        } else if (ci - 1 >= 0 && grid[ci - 1][cj] == 0) {
                            hasEmptyNeighbor = true;
                        }

                        if (hasEmptyNeighbor) {
                            int costTo = grid[ci][cj];
                            int estimate = manhattanDistance(ci, cj, relToX, relToY);
                            if (costTo + estimate < currentDist + manhattanDistance(curX, curY, relToX, relToY)) {
                                curX = ci;
                                curY = cj;
                                currentDist = grid[ci][cj];
                                bestCost = 0;
                            }
                        }
                    }
                }
            }

            if (curX == relToX && curY == relToY) {
                break;
            }
            if (bestCost == 0) {
                currentDist++;
            } else {
                new StringBuffer(Delimiters.localize("")).append(bestX).toString();
                return null;
            }
        } while (true);

        if (currentDist >= 127) {
            return null;
        }

        int pathIdx = 0;
        short[] path = new short[currentDist];
        for (;; pathIdx++) {
            path[pathIdx] = (short) ((curX << 8) + curY);

            if (curX + 1 < gridW && grid[curX + 1][curY] == grid[curX][curY] - 1) {
                curX = (short) (curX + 1);
            } else if (curX - 1 >= 0 && grid[curX - 1][curY] == grid[curX][curY] - 1) {
                curX = (short) (curX - 1);
            } else if (curY + 1 < gridH && grid[curX][curY + 1] == grid[curX][curY] - 1) {
                curY = (short) (curY + 1);
            } else if (curY - 1 >= 0 && grid[curX][curY - 1] == grid[curX][curY] - 1) {
                curY = (short) (curY - 1);
            }

            if (curX == startX && curY == startY) {
                break;
            }
        }
        return path;
    }

    public final void showMenu(int i, byte byte0, String[] as) {
        if (MainCanvas.messageBox.visible) {
            MainCanvas.messageBox.visible = false;
        }
        Vector vector = new Vector();
        int l = as.length;
        for (int i1 = 0; i1 < l; i1++) {
            vector.addElement(new MenuItem2(as[i1], new LogTask(this, i, byte0, i1)));
        }

        MainCanvas.messageBox.show(vector, 3);
        MainCanvas.overlay = null;
    }

    public final void showPrompt(int i, byte byte0, String s, int i1) {
        MainCanvas.hud.show(s, new SaveScoreAction(this, i, byte0), i1, 40, true);

        DialogPanel dialogwindow3;
        MainCanvas.overlay = (dialogwindow3 = MainCanvas.hud);
    }

    public final void showMessage3(String s) {
        MainCanvas.showDialog(s, new ShowHintTask(this));
    }

    public static void addEffect(byte byte0, int i, int j) {
        if (byte0 != -1) {
            Swarm pet = new Swarm(byte0, true, i, j);
            effects3.addElement(pet);
            return;
        }
        for (int k = 0; k < effects3.size(); k++) {
            Swarm pet1;
            (pet1 = (Swarm) effects3.elementAt(k)).finished = true;
        }
    }

    public final void updateEntries(short word0, byte abyte0[], byte abyte1[]) {
        Actor actor;
        if ((actor = (Actor) findItemWithIdOnly(word0)) != null) {
            int i = abyte0.length;
            for (int j = 0; j < i; j++) {
                boolean flag = false;
                int k = actor.effects.size();
                for (int i1 = 0; i1 < k; i1++) {
                    TimedEffect effect;
                    if ((effect = (TimedEffect) actor.effects.elementAt(i1)).kind == abyte0[j]) {

                        effect.lifetime = abyte1[j];
                        flag = true;
                        break;
                    }
                }

                if (!flag) {
                    actor.effects.addElement(new TimedEffect(abyte0[j], abyte1[j], actor));
                }
            }

            return;
        }
    }

    public final void addSprite(AnimatedSprite3 sprite) {
        dirtyTiles.addElement(sprite);
        sprites.addElement(sprite);
    }

    public static void addEmitter(EmitterTask task) {
        if (effects4 == null) {
            effects4 = new Vector<EmitterTask>();
        }
        effects4.addElement(task);
    }

    public final void selectTargets(String title, short targetId, Vector candidates, int count, int addItem) {

        MenuScreen7.getInstance().commands.removeAllElements();
        MenuScreen7.getInstance().buttons = candidates;
        MenuScreen7.getInstance().entries = new Vector();
        MenuScreen7.selectedId = targetId;
        MenuScreen7.layerIndex = (byte) count;

        if (candidates.size() == 0) {
            MainCanvas.showMessageUnlessSuppressed(Delimiters.localize(""));
            return;
        } else {
            MenuScreen7.filterMode = (byte) addItem;

            Vector items;

            if (addItem == 0) {
                items = GameScreen.primaryRecords;
            } else if (addItem == 1) {
                items = GameScreen.secondaryRecords;
            } else {
                int invSize = GameScreen.primaryRecords.size();
                int capSize = GameScreen.secondaryRecords.size();
                items = new Vector();
                for (int j = 0; j < invSize; j++) {
                    ItemRecord source = (ItemRecord) GameScreen.primaryRecords.elementAt(j);
                    ItemRecord capability = new ItemRecord(source.typeId);
                    ItemRecord.copyInto(source, capability);
                    items.addElement(capability);
                }

                for (int k = 0; k < capSize; k++) {
                    ItemRecord capItem = (ItemRecord) GameScreen.secondaryRecords.elementAt(k);
                    boolean found = false;
                    for (int i = 0; i < items.size(); i++) {
                        ItemRecord iteminstance1 = (ItemRecord) items.elementAt(i);
                        if (iteminstance1.typeId == capItem.typeId) {
                            iteminstance1.quantity += capItem.quantity;
                            found = true;
                        }
                    }

                    if (!found) {
                        ItemRecord iteminstance2 = new ItemRecord(
                                capItem.typeId);
                        ItemRecord.copyInto(capItem,
                                iteminstance2);
                        items.addElement(iteminstance2);
                    }
                }
            }

            for (int i1 = 0; i1 < candidates.size(); i1++) {
                ResultRecord record = (ResultRecord) candidates
                        .elementAt(i1);
                for (int j1 = 0; j1 < items.size(); j1++) {
                    ItemRecord item = (ItemRecord) items.elementAt(j1);
                    if ((count <= 2
                            && (count != 2 || count == 2 && i1 == 0))
                            || count > 2) {
                        if (item.typeId >= record.code + (count == 0 ? 0 : 3)
                                && item.typeId <= record.code + 5) {
                            MenuScreen7.getInstance().commands
                                    .addElement(item);
                        }
                    } else if (item.typeId == record.code + 5) {
                        MenuScreen7.getInstance().commands.addElement(item);
                    }
                }
            }

            if (MenuScreen7.getInstance().commands.size() == 0) {
                MainCanvas.showMessageUnlessSuppressed(Delimiters.localize(""));
                return;
            } else {
                sendPacket(0, false, new byte[] {(byte) 28 });

                MenuScreen7.getInstance().title = MenuTask.label;
                MenuTask.busy = true;
                return;
            }
        }
    }

    public final void addChatLine(String entry) {
        if (chatLog == null) {
            chatLog = new Vector();
        }
        chatLog.addElement(entry);
        Inventory.getInstance().appendMessage(entry, null);
    }

    public final void loadEntities(ByteStreamHolder byteinputstream) {
        try {
            byte byte0 = byteinputstream.getDataIn().readByte();

            for (int i = 0; i < byte0; i++) {

                MovingEntity movingentity = (MovingEntity) createEntity(
                        byteinputstream.getDataIn().readByte(),
                        byteinputstream.getDataIn().readShort(),
                        byteinputstream.getDataIn().readShort(),
                        byteinputstream.getDataIn().readShort(),
                        byteinputstream.getDataIn().readShort(), (byte) 0,
                        (byte) -1);

                movingentity.startMove(((UiComponent) movingentity).posX,
                        ((UiComponent) movingentity).posY,
                        ((UiComponent) movingentity).posX,
                        ((UiComponent) movingentity).posY);

                sprites.addElement(movingentity);
            }

            return;

        } catch (Exception exception) {
            return;
        }
    }

    public final void setTiles(SaveRecord savedata[],
            SaveRecord savedata1[]) {
        powerUps = savedata;
        bonusSlots = savedata1;
    }

    public final void readState(ByteStreamHolder byteinputstream) {
        try {
            byte byte0;
            if ((byte0 = byteinputstream.getDataIn().readByte()) == 0) {
                ItemGridScreen.getInstance().clearItems();
                ItemGridScreen.items.removeAllElements();

                byteinputstream.getDataIn().readByte();
                byte byte2 = byteinputstream.getDataIn().readByte();

                for (byte byte3 = 0; byte3 < byte2; byte3++) {
                    DrawableEntry drawablegroup;
                    (drawablegroup = new DrawableEntry()).kind = byteinputstream
                            .getDataIn().readByte();
                    drawablegroup.code = byteinputstream.getDataIn().readShort();
                    drawablegroup.label = byteinputstream.getDataIn().readUTF();
                    drawablegroup.lines = new String[byteinputstream.getDataIn()
                            .readByte()];

                    for (int i = 0; i < drawablegroup.lines.length; i++) {
                        drawablegroup.lines[i] = byteinputstream.getDataIn()
                                .readUTF();
                    }

                    drawablegroup.type = byteinputstream.getDataIn().readByte();
                    ItemGridScreen.items.addElement(drawablegroup);
                }

                ItemGridScreen.itemCount = (short) ItemGridScreen.items.size();

                if (ItemGridScreen.itemCount < 32) {
                    ItemGridScreen.itemCount = 32;
                }
                ItemGridScreen.getInstance().child = this;
                ItemGridScreen.getInstance().onEnter();
            } else {
                byte byte4;
                if (byte0 == 1) {
                    SettingsMenu.getInstance().overlay = this;
                    SettingsMenu.getInstance().onEnter();
                    SettingsMenu.prizes = new byte[byte4 = byteinputstream
                            .getDataIn().readByte()];

                    for (byte0 = 0; byte0 < byte4; byte0++) {
                        SettingsMenu.prizes[byte0] = byteinputstream.getDataIn()
                                .readByte();
                    }

                    SettingsMenu.getInstance().initText();
                    return;
                }
            }
            return;
        } catch (Exception exception) {
            Exception exception1 = exception;
            exception.printStackTrace();
            return;
        }
    }

	public static String str_color = "";
	
	public int mapId;
	private int[] mapScrolls;
	private int[] mapDims;
	public short targetId;

	public static void loadWorldData(ByteStreamHolder packet) {
		try {
			DataInputStream dataIn = packet.getDataIn();
			short mapId = dataIn.readShort();
			
			MenuScreen7.getInstance().baseX = mapId;
			 
			short numCharacters = dataIn.readShort();
			 
			Vector characters = new Vector();
			Item2 npc;
			for (int j = 0; j < numCharacters; j++) {
				npc = new Item2();
				
				npc.level = dataIn.readByte();
				npc.power = dataIn.readShort();
			    npc.originX = dataIn.readShort();
			    npc.kindCode = dataIn.readByte();
			    npc.unitTeam = dataIn.readByte();
			    npc.unitId = dataIn.readShort();
			    npc.unitTurn = dataIn.readShort();
			    npc.ownerCount = dataIn.readByte();
			    npc.ownerFlags = dataIn.readByte();
			    npc.extraFlag = dataIn.readByte();
			    npc.extraFlagB = dataIn.readByte();
			    npc.targetIndex = dataIn.readByte();
			    npc.phase = dataIn.readByte();
			    npc.subIndex = dataIn.readByte();
			    npc.stepCount = dataIn.readByte();
			    npc.rank = dataIn.readByte();
			    npc.suffix = dataIn.readUTF();
			    npc.effects.removeAllElements();
			    npc.startTime = System.currentTimeMillis();
				npc.timeLeft = dataIn.readUnsignedShort();
				
				byte numItems = dataIn.readByte();
				ShopItem item;
				for (int i = 0; i < numItems; i++) {
					item = new ShopItem(
							(short) dataIn.readUnsignedByte(),
							dataIn.readShort());
					npc.effects.addElement(item);
				}
				npc.kind = dataIn.readByte();
				npc.active = true;
				characters.addElement(npc);
			}
			MenuScreen7.caption = dataIn.readUTF();
			MenuScreen7.subtitle = dataIn.readUTF();
			
			MenuScreen7.getInstance().items = characters;
			MenuScreen.getInstance();
			int locked = 0;
			
			MenuScreen7.getInstance().reset();
			MenuScreen7 gridMenu = MenuScreen7.getInstance();
			boolean gridFlag = MenuScreen7.getInstance().hasData;
			byte[] unlocks;
			if (MenuScreen7.getInstance().hasData) {
				unlocks = MenuScreen7.getInstance().saveData;
			} else {
				// Default set used when the grid has no bytes of its own.
				unlocks = new byte[] { 0, 1, 2, 3, 4, 5, 6, 31 };
			}
			gridMenu.open(0, gridFlag, unlocks);
			
			MenuScreen7.display = MainCanvas.gameScreen.player;
			MenuScreen7.getInstance().refreshLayout();
		} catch (Exception e) {
		}
	}
	
	public final void applyStatusEffect(ByteStreamHolder packet) {
		try {
			short id;
			byte dur = packet.getDataIn().readByte();
			id = packet.getDataIn().readShort();
			
			String message = packet.getDataIn().readUTF();
			int s_time = packet.getDataIn().readInt();
			short kind = 0;
			byte qnt = 0;
			try {
				 kind = packet.getDataIn().readShort();
				 qnt = packet.getDataIn().readByte();
			} catch (Exception e) {
				 kind = -1;
				 qnt = -1;
			}

			long timeTo = System.currentTimeMillis() + s_time * 1000;
			
			if (dur !=  -1){
				if (s_time > 0) {
					UiComponent component;
					if ((component = findItemWithId(id,dur)) != null) {
						activeEffectTarget = component;
					}
					bonusRound = new ProgressBar(timeTo, message);
				}
				if (s_time == 0) {
					bonusRound = null;
					activeEffectTarget = null;
				}
			}
			if (dur ==  -1 && s_time >=0){
			CountdownLabel newLabel;
			int i = 0;
			for (;;) {
				if (i >= effects5.size()) {
					newLabel = null;
					break;
				}
				CountdownLabel label;
				if ((label = (CountdownLabel) effects5.elementAt(i)) != null
						&& label.xOffset == id) {
					newLabel = label;
					break;
				}
				i++;
			}
			
			if (newLabel == null) {
				newLabel = new CountdownLabel(id, kind, s_time, message, qnt);
				effects5.addElement(newLabel);
			}
			if (newLabel != null) {
				newLabel.text = message;
				newLabel.imageId = kind;
				newLabel.restartTimer(s_time);
				if(qnt==-2){
					newLabel.expired = true;
				}
			}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Queues a pending action for each entry bound to the component's id.
	 */
	private void applyEventsForTarget(UiComponent base) {
		if (leftEntry != null
				&& (leftEntry.trackType == 1 || leftEntry.trackType == 2)
				&&  leftEntry.secondLimit == base.getMaxValue()) {
			addPendingAction(
					 base.getMaxValue(),
					(leftEntry.trackType == 1) ? 3 : 0,
					base.posX,
					base.posY);
		} else if (centerEntry != null
				&& (centerEntry.trackType == 1 || centerEntry.trackType == 2)
				&&  centerEntry.secondLimit == base.getMaxValue()) {
			addPendingAction(
					 base.getMaxValue(),
					(centerEntry.trackType == 1) ? 3 : 0,
					base.posX,
					base.posY);
		} else if (centerHandler != null
				&& (centerHandler.trackType == 1 || centerHandler.trackType == 2)
				&&  centerHandler.secondLimit == base.getMaxValue()) {
			addPendingAction(
					 base.getMaxValue(),
					(centerHandler.trackType == 1) ? 3 : 0,
					base.posX,
					base.posY);
		} else {
			for (int i = 0; i < entries.size(); i++) {
				DialogSequence dialog = (DialogSequence) entries.elementAt(i);
				if (dialog.trackType == 0
						&& dialog.firstLimit == base.getMaxValue()) {
					addPendingAction(
						base.getMaxValue(),
						0,
						base.posX,
						base.posY);
				}
			}
		}
	}
	
	public static Vector buildMenuItems(int id) {
		Vector items = new Vector();
		if (leftEntry != null
				&& (leftEntry.trackType == 1 || leftEntry.trackType == 2)
				&& leftEntry.secondLimit == id) {
			items.addElement(new MenuItem2(new StringBuffer(Strings
					.text(""))
					.append(leftEntry.noMoreLabel).toString(), new ActionHandlerA()));
		}
		if (centerEntry != null
				&& (centerEntry.trackType == 1 || centerEntry.trackType == 2)
				&& centerEntry.secondLimit == id) {
			items.addElement(new MenuItem2(new StringBuffer(Strings
					.text(""))
					.append(centerEntry.noMoreLabel).toString(), new SwitchStateAction()));
		}
		if (centerHandler != null
				&& (centerHandler.trackType == 1 || centerHandler.trackType == 2)
				&& centerHandler.secondLimit == id) {
			items.addElement(new MenuItem2(new StringBuffer(Strings
					.text(""))
					.append(centerHandler.noMoreLabel).toString(), new StartGameAction()));
		}
		for (int i = 0; i < entries.size(); i++) {
			DialogSequence dialog = (DialogSequence) entries.elementAt(i);
			if (dialog.trackType == 0 && dialog.firstLimit == id) {
				items.addElement(new MenuItem2(dialog.noMoreLabel,
						new LoadStateAction(dialog)));
			}
		}
		return items;
	}

	
	public static Image iconForId(int id) {
		if (leftEntry != null
				&& (leftEntry.trackType == 1 || leftEntry.trackType == 2)
				&& leftEntry.secondLimit == id) {
			return GameAssets.menuButton;
		}

		if (centerEntry != null
				&& (centerEntry.trackType == 1 || centerEntry.trackType == 2)
				&& centerEntry.secondLimit == id) {
			return GameAssets.menuButton;
		}

		if (centerHandler != null
				&& (centerHandler.trackType == 1 || centerHandler.trackType == 2)
				&& centerHandler.secondLimit == id) {
			return GameAssets.menuButton;
		}

		for (int i = 0; i < entries.size(); i++) {
			DialogSequence dialog = (DialogSequence) entries.elementAt(i);
			if (dialog.trackType == 0 && dialog.firstLimit == id) {
				if (dialog.phase == 3) {
					return GameAssets.menuButton;
				}
				return GameAssets.menuFrame;
			}
		}
		return GameAssets.menuBackground;
	}

	private static void addPendingAction(int id, int value, int col, int row) {
		for (int i = 0; i < pathPoints.size(); i++) {
			MenuCursor dir = (MenuCursor) pathPoints.elementAt(i);
			if (dir != null && dir.key == id)
				return;
		}
		MenuCursor pendingAction = new MenuCursor();
		pendingAction.key = id;
		pendingAction.value = (short) value;
		pendingAction.col = col;
		pendingAction.row = row;
		pathPoints.addElement(pendingAction);
	}

	/**
	 * Configures scene with dialog data.
	 *
	 * @param packet Dialog data.
	 */
	public final void loadNpcEntries(ByteStreamHolder packet) {
		try {
			byte position = packet.getDataIn().readByte();
			byte count = packet.getDataIn().readByte();

			if (position == 0) {
				entries.removeAllElements();
			}
			DialogSequence dialog;
			for (int i = 0; i < count; i++) {
				short id = packet.getDataIn().readShort();
				dialog = new DialogSequence(id);
				dialog.trackType = position;
				dialog.promptType = packet.getDataIn().readByte();
				dialog.noMoreLabel = packet.getDataIn().readUTF();
				
				switch (position) {
					case 0:
						dialog.firstLimit = packet.getDataIn().readByte();
						String lines[] = Trig.split(packet.getDataIn()
								.readUTF(), Strings.text(""));
						for (int k = 0; k < lines.length; k++) {
							dialog.lines.addElement(lines[k]);
						}
						dialog.phase = packet.getDataIn().readByte();
						dialog.maxLabelId = packet.getDataIn().readByte();
						break;
					case 1:
						dialog.secondLimit = packet.getDataIn().readByte();
						lines = Trig
								.split(packet.getDataIn().readUTF(),
										Strings.text(""));
						for (int k = 0; k < lines.length; k++) {
							dialog.altLines.addElement(lines[k]);
						}
						dialog.closingLabel = packet.getDataIn().readUTF();
						dialog.suffixLabel = packet.getDataIn().readUTF();
						break;
					case 2:
						dialog.phase = packet.getDataIn().readByte();
						dialog.closingLabel = packet.getDataIn().readUTF();
						dialog.secondLimit = packet.getDataIn().readByte();
						dialog.maxLabelId = packet.getDataIn().readByte();
						dialog.suffixLabel = packet.getDataIn().readUTF();

						if (dialog.phase == 2) {
							short[] possGroupId;
							short[] possGroupItFrom;
							short[] possGroupItTo;
							byte groupCount = packet.getDataIn().readByte();
						    dialog.altLabelIds = possGroupId = new short[groupCount];
							dialog.altLabelLimits = possGroupItFrom= new short[groupCount];
							dialog.altLabelIndices = possGroupItTo = new short[groupCount];
							for (int j = 0; j < groupCount; j++) {
								short idArrayItem = packet.getDataIn().readShort();
								short idItFromArrayItem = packet.getDataIn()
										.readShort();
								short idItToArrayItem = packet.getDataIn()
										.readShort();
								possGroupId[j] = idArrayItem;
								possGroupItTo[j] = idItFromArrayItem;
								possGroupItFrom[j] = idItToArrayItem;
							}
						} else if (dialog.phase == 0) {
							byte activeSeqCount = packet.getDataIn().readByte();
							dialog.labelIds = new short[activeSeqCount];
							dialog.labelLimits = new short[activeSeqCount];
							dialog.labelIndices = new short[activeSeqCount];
							for (int j = 0; j < activeSeqCount; j++) {
								short idArrayItem2 = packet.getDataIn().readShort();
								short idItFromArrayItem2 = packet.getDataIn()
										.readShort();
								short idItToArrayItem2 = packet.getDataIn()
										.readShort();
								dialog.labelIds[j] = idArrayItem2;
								dialog.labelIndices[j] = idItToArrayItem2;
								dialog.labelLimits[j] = idItFromArrayItem2;
							}
						} else if (dialog.phase == 4) {
							dialog.labelIndices = new short[1];
							dialog.labelLimits = new short[1];
							short idItFromArrayItem3 = packet.getDataIn()
									.readShort();
							short idItToArrayItem3 = packet.getDataIn()
									.readShort();
							dialog.labelLimits[0] = idItFromArrayItem3;
							dialog.labelIndices[0] = idItToArrayItem3;
						}
						break;
					default:
						break;
				}

				if (position == 0) {
					entries.addElement(dialog);
					if (dialog.promptType == 0
							&& GameState.stateFlags[0] == 0) {
						targetId=dialog.firstLimit;
						focusOn(targetId);
					}
				} else if (dialog.promptType == 0) {
					leftEntry = dialog;
				} else if (dialog.promptType == 1) {
					centerEntry = dialog;
				} else if (dialog.promptType == 2) {
					centerHandler = dialog;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void applyDialogUpdate(ByteStreamHolder packet) {
		try {
			MenuScreen6 menu = MenuScreen6.getInstance();
			try {
				byte type = packet.getDataIn().readByte();
				switch (type) {
					case 0:
						menu.initLayout();
						menu.entries = new Vector();

						menu.title = packet.getDataIn().readUTF();
						
						byte rows_count = packet.getDataIn().readByte();
						
						for (int i = 0; i < rows_count; i++) {
							String phrase = packet.getDataIn().readUTF();
							byte qnt = packet.getDataIn().readByte();
							byte imageId = packet.getDataIn().readByte();
							Info meat_foes = new Info(menu);
							meat_foes.count=qnt;
							meat_foes.caption=phrase;
							meat_foes.flags=imageId;
							meat_foes.posX =    menu.hitX[i];
							meat_foes.posY =    menu.hitY[i];
							
							menu.entries.addElement(meat_foes);
						}
						break;

					case 1:
						byte index = packet.getDataIn().readByte();
						Info rw = (Info) menu.entries.elementAt(index);
						String additional_dialog = packet.getDataIn().readUTF();
						rw.hint = additional_dialog;
						menu.setMessage(rw.hint);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Handles incoming server message.
	 * 
	 * @param packet Server message.
	 */
	public static void handleServerPacket(ByteStreamHolder packet) {
		ItemMenuScreen.getInstance().loadGroups(packet);
	}

	public static  void addProjectile(Actor shooter,
			Actor target,int shoot_frames, byte type_projectile,int type_missile) {
		Missile2 missile = new Missile2(type_missile);
		missile. configure(0,shooter.posX, shooter.posY,shoot_frames, type_projectile,
				shooter, target);
		if(type_missile==10){
			missile.effect = 46;
		}
		else if(type_missile==11){
			missile.effect = 45;
		}
		else if(type_missile==12){
			missile.effect = 30;
		}
		else if(type_missile==15){
			missile.effect = 58;
		}
		bullets.addElement(missile);
	}
	
	public static  AnimatedSprite5 createMoveAction(Actor actor, int fromX, int fromY, int effectId) {
		   AnimatedSprite5 sprite = new AnimatedSprite5(fromX, fromY, effectId);
		    
		  	if (actor != null) {
		  	sprite.follower = actor;
		  	if (actor.getKind()!=-1){
			sprite. yShift = -5;
		  	}
		  	}
		     switch (effectId) {
		     case 42:
		     sprite.delay = 2;
			sprite. yShift -= 6;
			 break;
		     case 56:
		     sprite.delay = 2;
			sprite. yShift -= 6;
			 break;
		     
		     case 43:
		     sprite.delay = 3;
			sprite. yShift -= 6;
			 break;
		   
		     case 41:
		     sprite.delay = 2;
			sprite. yShift -= 6;
			 break;
		     
		     case 44:
		     sprite.delay = 1;
		     sprite.frameShift -= 6;
			sprite. yShift -= 6;
			 break;
		     
		     case 47:
		     sprite.delay = 1;
		     sprite.frameShift -= 6;
			sprite. yShift -= 6;
			 break;
		     
		     case 57:
		     sprite.delay = 1;
		     sprite.frameShift -= 6;
			sprite. yShift -= 6;
			 break;
		   
		   }
		return sprite;
		}

    public MenuCursor
            itemData;

    public UiComponent
            selected;

    public static Image[]
            images;

    private int[]
            indexes;

    private long
            lastTime;

    private int[]
            posX,
            posY;


    private int[]
            widths,
            heights;

    public MenuCursor
            menuData;

    public Vector
            monsters             = new Vector();

    public static Vector
            pendingList               = new Vector();

    public static Vector
            queue               = new Vector();

    public int
            offset               = 0;
    public boolean
            busy                 = false;


    public static MenuCursor
            sharedItemData;

    private static int[]
            palette;

    public final void readSpawnBatch(final ByteStreamHolder packet){
        final int[] txt=new int[]{41,42,43,56};
        final int[] intervals=new int[]{};
        final int[] timers=new int[]{};

        try {
            final Actor actor;
            actor = (Actor) this.findEntityById(packet.getDataIn().readShort());
            if (actor == null) {
                return;
            }
            final byte type = packet.getDataIn().readByte();
            final byte id = packet.getDataIn().readByte();
            final byte amount = packet.getDataIn().readByte();
            final Vector enemies = new Vector();
            final Vector items = new Vector();
            final Vector spawns = new Vector();


            for (byte pos = 0; pos < amount; ++pos) {
                final short monster = packet.getDataIn().readShort();
                final int amount_wave = packet.getDataIn().readInt();
                final int delay = packet.getDataIn().readInt();
                UiComponent van;
                if (type == 0) {
                     van = (BattleUnit) this.findEntityById(monster);
                    if (van == null) {
                        continue;
                    }
                    items.addElement(new StringBuffer(String.valueOf(amount_wave)).toString());
                    enemies.addElement(van);
                    spawns.addElement(new StringBuffer(String.valueOf(delay)).toString());
                    // three more copies scattered around the found unit
                    for (int j = 0; j < 3; ++j) {
                        final UiComponent uiComponent;
                        final UiComponent o = uiComponent = new BattleUnit();
                        uiComponent.posX=(short)(van.posX+(GameScreen2.random.nextInt()%10<<4));
                        uiComponent.posY=(short)(van.posY+(GameScreen2.random.nextInt()%10<<4));
                        enemies.addElement(o);
                        items.addElement(new StringBuffer(String.valueOf(amount_wave)).toString());
                        spawns.addElement(new StringBuffer(String.valueOf(delay)).toString());
                    }
                }
                else {
                    if (type != 1) {
                        continue;
                    }
                    van = this.findUnit(monster);
                    if (van == null) {
                        continue;
                    }
                    items.addElement(new StringBuffer(String.valueOf(amount_wave)).toString());
                    enemies.addElement(van);
                    spawns.addElement(new StringBuffer(String.valueOf(delay)).toString());
                    for (int j = 0; j < 3; ++j) {
                        final UiComponent uiComponent;
                        final UiComponent o = uiComponent = new Wanderer();
                        uiComponent.posX=(short)(van.posX+(GameScreen2.random.nextInt()%10<<4));
                        uiComponent.posY=(short)(van.posY+(GameScreen2.random.nextInt()%10<<4));
                        enemies.addElement(o);
                        items.addElement(new StringBuffer(String.valueOf(amount_wave)).toString());
                        spawns.addElement(new StringBuffer(String.valueOf(delay)).toString());
                    }
                }
            }
            final AnimatedSprite5 o2 = this.createMoveAction(actor,actor.posX,actor.posY,txt[id]);
            o2.spawn=new LevelData();
            o2.spawn.map=actor;
            o2.spawn.enemies=enemies;
            o2.spawn.timer=timers[id];
            o2.spawn.items=items;
            o2.spawn.spawns=spawns;
            o2.spawn.waveIndex=0;
            o2.spawn.interval=intervals[id];
            EffectList.pendingEffects.addElement(o2);
        } catch (Exception ex) {
        }
    }

    public final void readNameUpdate(final ByteStreamHolder packet) {
        try {
            final byte status;
            if ((status = packet.getDataIn().readByte()) == 0) {
                ProfileScreen.getInstance().setOwner(this);
                ProfileScreen.getInstance().show((byte) 1, false);
                return;
            }
            final String name = packet.getDataIn().readUTF();
            final byte flag = packet.getDataIn().readByte();
            if (MainCanvas.currentScreen == ProfileScreen.getInstance()) {
                ProfileScreen.getInstance().name=name;
                ProfileScreen.getInstance().refreshName();
                MainCanvas.refreshScreen();
            }
            if (flag != (byte) 1) {
                return;
            }
            ProfileScreen.getInstance().onConfirmed();
            ProfileScreen.confirmed=true;
        } catch (Exception ex) {
        }
    }

    public final void readEventPacket(final ByteStreamHolder packet) {
        try {
            final byte status;
            if ((status = packet.getDataIn().readByte()) == 0) {
                ProfileScreen.getInstance().setOwner(this);
                ProfileScreen.getInstance().show((byte) 0, false);
                return;
            }
            if (status != 4) {
                return;
            }
            MainCanvas.currentScreen.handleEvent(packet.getDataIn().readShort(), packet.getDataIn().readByte(), packet.getDataIn().readByte());
            return;
        } catch (Exception ex) {
        }
    }

    public static void readUnitList(final ByteStreamHolder packet) {
        try {
            final byte type;
            if ((type = packet.getDataIn().readByte()) == -1) {
                MainCanvas.pauseMenu.open(MainCanvas.currentScreen);
                return;
            }
            // list types 3 and 4 are kept one tab further on
            byte b = type;
            if (type == 3) {
                b = 4;
            } else if (type == 4) {
                b = 5;
            }
            ((Vector) Board.pages.elementAt(b)).removeAllElements();
            byte i = 0;
            final byte count = packet.getDataIn().readByte();
            while (i < count) {
                final Item2 item;
                (item = new Item2()).loaded = true;
                item.kind=packet.getDataIn().readByte();
                item.itemId=packet.getDataIn().readShort();
                item.level=packet.getDataIn().readByte();
                item.quality=packet.getDataIn().readByte();
                item.iconId=packet.getDataIn().readShort();
                item.quantity=packet.getDataIn().readShort();
                // a part of the listing may be bought: more than none, fewer than all (NumberInputAction, NumberEntryAction, NumberInputCommand)
                item.maxValue = item.quantity;
                item.slotCount=packet.getDataIn().readByte();
                item.repeatCount=packet.getDataIn().readByte();
                item.classType=packet.getDataIn().readByte();
                item.bound = packet.getDataIn().readByte();
                item.phase = packet.getDataIn().readByte();
                item.color = packet.getDataIn().readByte();
                item.tradable = packet.getDataIn().readByte();
                item.stackable = packet.getDataIn().readByte();
                item.suffix=packet.getDataIn().readUTF();
                item.ownerName=packet.getDataIn().readUTF();
                item.titleText = packet.getDataIn().readUTF();
                item.price = packet.getDataIn().readInt();
                item.sellPrice = packet.getDataIn().readInt();
                item.expireTime = packet.getDataIn().readLong();
                item.note=packet.getDataIn().readUTF();
                item.effects.removeAllElements();
                final byte effectCount = packet.getDataIn().readByte();
                for (byte base = 0; base < effectCount; ++base) {
                    final ShopItem effect = new ShopItem((short) packet.getDataIn().readUnsignedByte(), packet.getDataIn().readShort());
                    item.effects.addElement(effect);
                }
                ((Vector) Board.pages.elementAt(b)).addElement(item);
                ++i;
            }
            if (type == 0) {
                Board.refreshThirdPage();
            }
            if (type == 3) {
                Board.coins = packet.getDataIn().readLong();
            }
            Board.slotLimits[b] = packet.getDataIn().readShort();
            if (Board.slotCounts[b] >= Board.slotLimits[b]) {
                Board.slotCounts[b] = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void readUnitData(final ByteStreamHolder packet) {
        try {
            final short kind = (short) packet.getDataIn().readUnsignedByte();
            final short index = packet.getDataIn().readShort();
            if (kind != 0) {
                return;
            }
            final byte[] data = new byte[packet.getDataIn().readByte()];
            packet.getDataIn().read(data,0,data.length);
            GameAssets.setMessageData(index,data);
            GameAssets.messageBoxes[index].name=packet.getDataIn().readUTF();
            packet.getDataIn().readByte();
            packet.getDataIn().readInt();
            GameAssets.messageBoxes[index].category = packet.getDataIn().readByte();
            GameAssets.messageBoxes[index].priority = packet.getDataIn().readByte();
            final byte extra = GameAssets.messageBoxes[index].extraFlag=packet.getDataIn().readByte();
            if (extra != 1) {
                return;
            }
            final byte[] extraData = new byte[packet.getDataIn().readShort()];
            packet.getDataIn().read(extraData,0,extraData.length);
            GameAssets.messageBoxes[index].cacheBytes(extraData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void readUnitAction(final ByteStreamHolder packet) {
        try {
            final short entityId = packet.getDataIn().readShort();
            final byte type;
            if ((type = packet.getDataIn().readByte()) == 0) {
                final short actionId = packet.getDataIn().readShort();
                final int[] array = new int[packet.getDataIn().readByte()];
                final int[] array2 = new int[array.length];
                final Vector vector = new Vector();
                final UiComponent entry;
                if ((entry = MainCanvas.gameScreen.findItemWithId(entityId, (byte) 12)) == null) {
                    return;
                }
                for (int i = 0; i < array.length; ++i) {
                    final byte b = packet.getDataIn().readByte();
                    final short targetId = packet.getDataIn().readShort();
                    final UiComponent target;
                    if ((target = MainCanvas.gameScreen.findItemWithId(targetId, b)) != null) {
                        vector.addElement(target);
                    }
                    array[i] = packet.getDataIn().readInt();
                    array2[i] = packet.getDataIn().readInt();
                }
                entry.updateList(vector, type, actionId, array, array2);
            }
            if (type != 1) {
                return;
            }
            final UiComponent entry = MainCanvas.gameScreen.findItemWithIdOnly(entityId);
            final short resultId = packet.getDataIn().readShort();
            final long resultTime = packet.getDataIn().readLong();
            if (entry == null) {
                return;
            }
            entry.applyResult(resultId, entry.posX, entry.posY, resultTime);
        } catch (Exception ex) {
        }
    }

    public final void readShot(final ByteStreamHolder packet) {
        try {
            final byte type = packet.getDataIn().readByte();
            final short effectId = packet.getDataIn().readShort();
            final short ownerId = packet.getDataIn().readShort();
            final long n = packet.getDataIn().readLong();
            final int i = packet.getDataIn().readByte() << 4;
            final int j = packet.getDataIn().readByte() << 4;
            final byte b = packet.getDataIn().readByte();
            final byte b2 = packet.getDataIn().readByte();
            final Actor owner = (Actor) (b == 0 ? this.findEntityById(ownerId) : this.findUnit(ownerId));
            final SpriteAnimation shot = new SpriteAnimation(effectId);
            shot.expireTime = n;
            shot.posX = (short) i;
            shot.posY = (short) j;
            shot.ownerKind = b;
            shot.layer = packet.getDataIn().readByte();
            final byte slot = packet.getDataIn().readByte();
            try {
                shot.pendingCount = packet.getDataIn().readInt();
            } catch (Exception ex2) {
            }
            if (owner != null && type == 1) {
                if (b2 == 0) {
                    owner.addOutgoing(shot, slot);
                    return;
                }
                owner.addIncoming(shot, slot);
            } else {
                if (ownerId > 32000 || type == 0) {
                    if (owner != null) {
                        shot.posX = owner.posX;
                        shot.posY = owner.posY;
                    }
                    this.monsters.addElement(shot);
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    public final void readDelayedAction(final ByteStreamHolder packet) {
        try {
            final byte type;
            switch (type = packet.getDataIn().readByte()) {
                case 0: {
                    final byte type2 = packet.getDataIn().readByte();
                    final short entityId = packet.getDataIn().readShort();
                    final short actionId = packet.getDataIn().readShort();
                    final int n = packet.getDataIn().readInt();
                    final boolean persistent = packet.getDataIn().readBoolean();
                    final boolean blocking = packet.getDataIn().readBoolean();
                    long n2 = 0L;
                    if (n > 0) {
                        n2 = n + System.currentTimeMillis();
                    }
                    final UiComponent entry = this.findItemWithId(entityId, type2);
                    // optional trailing byte, absent in older packets
                    byte extra = 0;
                    try {
                        extra = packet.getDataIn().readByte();
                    } catch (Exception ex) {
                    }
                    if (entry != null) {
                        entry.configure(actionId, entry.posX, entry.posY, n2, persistent, blocking, true, 0, (byte) GameAssets.randomBetween(1, 8), extra);
                    }
                }
            }
        } catch (Exception ex2) {
        }
    }

    public static void queueEffect(final Actor actor, final int effectId, final long expireTime, final int variant, final int delay, final int mode) {
        final SpriteAnimation shot;
        (shot = new SpriteAnimation(effectId)).expireTime = expireTime;
        shot.posX = actor.posX;
        shot.posY = actor.posY;
        shot.ownerKind = actor.kind;
        shot.layer = 0;
        shot.delay = delay;
        if (mode == 0) {
            actor.addIncoming(shot, 0);
        } else {
            MainCanvas.gameScreen.monsters.addElement(shot);
        }
    }

    public static void render(final Graphics graphics) {
        MainCanvas.resetClip(graphics);
        if (GameScreen2.background2 != null) {
            byte b = 15;
            if (MainCanvas.currentScreen == MainCanvas.gameScreen) {
                b = 40;
            }
        }
        SunHud.drawStatusLine(graphics);
    }

    static void refreshItems(final GameScreen2 screen, final int n, final Vector vector) {
        screen.addMenuItems(n, vector);
    }

    static void showDialog(final GameScreen2 screen, final int requestId, final String title, final String text) {
        final InputField firstField;
        (firstField = new InputField(10, 40, 120, BaseScreen.defaultValue)).focused=true;
        ((MenuOverlay) Display2.getInstance()).rightButton = firstField.model;
        final InputField secondField;
        (secondField = new InputField(10, 75, 120, BaseScreen.defaultValue)).setInputMode(3);
        Display2.getInstance().init(MainCanvas.centerX - 70, MainCanvas.screenHeight - BaseScreen.defaultValue - 120, 140, 100, text, new MenuItem2(Strings.get(""), new SubmitCommand(screen, requestId, title, firstField, secondField)));
        ((MenuOverlay) Display2.getInstance()).leftButton = new MenuItem2(Strings.get(""), new ReloadTask(screen));
        Display2.getInstance().overlay = new ToggleRowItem(screen, firstField, secondField);
        Display2.getInstance().onEnter();
    }

    static void refresh(final GameScreen2 screen) {
        screen.computeViewport();
    }

   // lets one cast skip the cooldown check while an action is pending
   private boolean boostArmed;
   public int selectedSlot;
   public static int currentRow = 0;
   private int[] combatEffects;
   public static boolean pendingAction;
   public static boolean pendingConfirm;
   public static SkillBonusTimer skillBonusTimer;
   // set once the "not enough" warning has been shown, cleared on the next affordable cast
   private boolean noStockWarned;
   public static int fieldCount;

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
            PacketSender.getInstance().sendReset();
            RadarScreen.getInstance().onEnter();
            RadarScreen.getInstance().setTarget(tileType, 0, 0);
            pendingConfirm = false;
            pendingAction = false;
            return;
         }
         MainCanvas.popup.setMenu(Labels.label(""),
               new MenuItem2(Labels.label(""), new ResetAction3(this)),
               new MenuItem2(Labels.label(""), new ConfirmCommand2(this)),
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
            PacketSender.getInstance().sendReset();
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
      StatusIcon tile;
      if ((tile = GameScreen.slots[row][tileRowMap[column]]).state != 2) {
         if (tile.active && !(target instanceof Npc)) {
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
                  PacketSender.getInstance().sendFourFields(target.id, (byte) 0, code, (short) 0);
                  player.hp -= cost;
                  return;
               }
               player.hp -= cost;
               selectedSlot = tile.getNext();
               MenuScreen7.getInstance().applyAttack(player, target, code, SkillTable.selfTarget[player.classId][tile.getNext() - 4] == 1);
               return;
            }
            if (tile.getNext() != 6) {
               player.hp -= cost;
               if (tile.active && (MainCanvas.gameScreen.selectedSlot == -1 || MainCanvas.gameScreen.selectedSlot == tile.getNext())) {
                  MainCanvas.gameScreen.selectedSlot = tile.getNext();
               }
               long elapsed = System.currentTimeMillis() - player.lastActionTimes[tile.getNext()];
               if (pendingAction && elapsed <= MainCanvas.gameScreen.player.actionCooldowns[tile.getNext()]
                     && deadline - System.currentTimeMillis() / 1000L < 0L && boostArmed) {
                  elapsed = MainCanvas.gameScreen.player.actionCooldowns[tile.getNext()] + 1L;
                  boostArmed = false;
               }
               if (elapsed > MainCanvas.gameScreen.player.actionCooldowns[tile.getNext()]) {
                  PacketSender.getInstance().sendFourFields(MainCanvas.gameScreen.player.id, (byte) 0, code, (short) 0);
                  player.actionCooldowns[tile.getNext()] = SkillTable.cooldownFor(tile.getNext(), Creature.skillLevels[tile.getNext()]);
                  player.lastActionTimes[tile.getNext()] = System.currentTimeMillis();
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
         long elapsed = System.currentTimeMillis() - player.lastActionTimes[tile.getNext()];
         if (target.kind != 2 && elapsed > MainCanvas.gameScreen.player.actionCooldowns[tile.getNext()]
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
               GameScreen.slots[currentRow][i1].hide();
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
      if ((now = System.currentTimeMillis()) - player.slotTimes[i] < GameScreen.tiles[i].durationMs) {
         return;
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
         player.slotTimes[i] = now;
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
            if (target instanceof Npc) {
               items.addElement(new MenuItem2(Strings.text(""), new ChatSendAction(this)));
            }
            items.addElement(new MenuItem2(Strings.text(""), new ShowPlayerAction(this)));
            if ((MainCanvas.gameScreen.player.zoneType == 0 || MainCanvas.gameScreen.player.zoneType == 1
                  || MainCanvas.gameScreen.player.zoneType == 2) && ((Npc) target).slotIndex == -1) {
               items.addElement(new MenuItem2(Strings.text(""), new ItemRefresher(this)));
            }
            if (((Npc) target).slotIndex != -1) {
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
               && other.id != origin.id && abs(other.posX - origin.posX) <= 240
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
      entity.dialog = null;
      entity.dialog = new Dialog(50, text, 0);
      entity.dialog.setPosition(entity.posX, entity.posY);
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
         chatClient.sendMoveCheck(col, row);
         player.moveRequested = true;
      }
   }


    public static boolean reserved;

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
        BattleUnit player;
        if ((player = 
        	(BattleUnit)findItem(itemId)) != null) {
                MainCanvas.showChoice(player.name 
                        + Labels.get(""), 
                    new ClearFlagAction(this, itemId), 
                    new CancelListener(this, itemId));
        }
    }
    
    public final void showItemDetail(short item) {
        BattleUnit creature = (BattleUnit)findItem(item);
        String detail = Labels.get("");
        if(item != player.id && creature != null) {
                detail = creature.name + Labels.get("");
        }
        addLogEntry(new LookupEntry("", detail));
        clearAll();
        MenuScreen7.getInstance().setData(0,true,  
                        new byte[]{8});
        MenuScreen7.getInstance().setBounds(108, 90, 6, 6, 18, 18);
        MenuScreen7.getInstance().onEnter();
    }
    
    public final void showItemNote(short itemId) {
        BattleUnit creature = (BattleUnit)findItem(itemId);
        String name = "";
        if(creature != null) {
                name = creature.name;
        }
        addLogEntry(new LookupEntry("", name + Strings.get("")));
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
                    ShopItem effect = new ShopItem(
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
                            = (Creature)findItem(targetPlayer);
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

    // auto-mode switches set by Config3 next to flagA; flagC keeps flagA's last value
    public static boolean flagB;
    public static boolean flagC;

    // set when the connection is up, cleared by LoginTask once the login has been sent
    public static boolean loginPending;

    // ConnectTask: the socket and the reader thread are running
    public static void onConnected() {
        loginPending = true;
    }

    // ConnectTask: the connection could not be opened
    public final void onDisconnected() {
        handleDisconnect();
    }

    // DelayedCloser: still connecting after 20 s, the socket was closed
    public final void onDisconnect() {
        handleTimeout();
    }

    // MessageReader: the read loop ended long after the last packet
    public final void handleTimeout() {
        handleDisconnect();
    }

    // MessageReader: the read loop ended; the game cannot go on without the server
    public final void handleDisconnect() {
        loginPending = false;
        pendingDelay = 0;
        MainCanvas.showMessage(Strings.decode(""), false);
    }

    // KeepAliveThread: the ping is sent by onUpdate when this many frames have passed
    public final void pingServer(int frames) {
        pendingDelay = frames;
    }

    // per-frame step while the player may walk: a held direction key moves the player
    final void resumeAction() {
        if (MainCanvas.keysHeld[2] || MainCanvas.keysHeld[4] || MainCanvas.keysHeld[6] || MainCanvas.keysHeld[8]) {
            handleMovement();
        }
    }

    // the sender under the name NewGameCommand, PayCostAction, ResetHandler, ShowDialogTask, SaveScoreAction and
    // SelectOptionAction use (set together with chatClient in the constructor)
    public PacketSender messageBox;
    public PacketSender sender;
    // party members (SelectionAction, ResetGameAction)
    public Party party = new Party();
    public boolean started;             // set by StartGameAction2
    public short[] itemIds;             // the ids of server message 93 (ArrayUpdateTask)
    public int cooldown;                // handed over by CooldownCheck
    public static String selectedLabel; // the option picked last (SelectOptionAction)
    public FieldList fieldList = new FieldList();

    public final void setItems(short[] ids) {
        this.itemIds = ids;
    }

    public final BattleUnit getUnitAt(int index) {
        return this.party.getUnit(index);
    }

    public final void clearSelection() {
        this.target = null;
        selectedIndex = -1;
    }

    public final void clearPending() {
        pendingEvents.removeAllElements();
    }

    public final void applyCooldown(int value) {
        this.cooldown = value;
    }

    // left soft key of a panel opened from the game menu: back to the game
    public final void close() {
        this.onEnter();
    }

    public final void saveState() {
        lastSaveTime = System.currentTimeMillis();
        RecordStoreUtil.saveConfig();
    }

    // ItemCommand2: the first entry of a shown object's menu, sent with the sub-codes of its other entries
    public static void onItemCommand(short itemId, UiComponent target) {
        MainCanvas.gameScreen.chatClient.send(3, itemId);
    }

    // ExitCommand2: leave, dropping what the player carried in the session
    public final void run2() {
        clearAll();
    }

    // key 10 in the world: opens the chat line (handleKey types into it, the left soft key closes it)
    private void closeMenu() {
        this.chatInput.setText("");
        this.dialogOpen = true;
    }

    // tap on an NPC that has no server dialog: its built-in menu
    private void openTargetDialog() {
        addMenuItems(target.getMaxValue(), new Vector());
    }

    // state of the walk: the player's own path steps (GameScreen.updatePhysics) are taken only while it is not 2
    public static int phase;

    // the view follows the player: aim the scroll at the player's centre and ease one step toward it
    public final void updateCamera() {
        targetScrollX = ((UiComponent) this.player).posX - halfWidth;
        targetScrollY = ((UiComponent) this.player).posY - halfHeight;
        this.stepScroll();
    }

    // the next tile of the player's path becomes the one the target ring is drawn on
    public final void reserveTile(short x, short y) {
        if (this.targetMarker == null) {
            this.targetMarker = new TargetMarker();
        }
        this.targetMarker.tileX = x >> 4;
        this.targetMarker.tileY = y >> 4;
    }

    // the player's sprite was reset by the server: the turn is settled as in processTurn
    private void resetPlayerState(int column, int row) {
        this.processTurn(column, row);
    }
}
