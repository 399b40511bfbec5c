package unnamed;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Image;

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
   public Vector sprites;
   public Vector effects;
   public static Vector bullets = new Vector();
   public Vector effectQueue;
   public static String statusText = "";
   public int state;
   public GameScreen player;
   public UiComponent target;
   public boolean active;
   public boolean dirty;
   public boolean paused;
   public static boolean wrapEnabled;
   public Vector effects2;
   public static Vector pendingEvents = new Vector();
   public ItemData3 currentMap;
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
   public static ItemData3 currentHud;
   public boolean inMenu;
   private String[] labels;
   public static Image backImage;
   public static Image background3;
   public static Image[] icons;
   public static Image background2;
   public static Image backgroundSprite;
   public ItemData3 dialogPanel;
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
   static String[] hints2 = new String[]{ConfirmAction.Strings.decode(""), ConfirmAction.Strings.decode("")};
   public static byte faction = 0;
   static Random random = new Random(System.currentTimeMillis());
   private int closeTimer;
   private int chaseDelay;
   private ItemData3 playerPosition;
   public static int panelW;
   public static int panelH;
   private ItemData3[] buttonRects;
   private long lastPingTime;
   private int retryDelay;
   private int[] tileOffsetX;
   private int[] cols;
   private static long lastHitTime;
   public static short maxEnergy = 250;
   private int[] counts;
   private int pulseTimer;
   private int hudY;
   private static int[][] recipes = new int[0][];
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
   private static int[] barColors;
   public short tileType;
   public boolean moved;
   public static short[] tileIds;
   public static short[][] tileGroups;
   private static short[] blockedIds;
   private static int selectedIndex;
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
   private ItemData3 cursor;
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
   public static byte[][] triggerKeys;
   public static int[][] triggerValues;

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

   private void updateLabels() {
      for(int i = 0; i < 15; ++i) {
         if (this.labelLifetimes[i] != -1) {
            this.labelLifetimes[i] += MathUtil.abs(this.labelVelocityY[i]);
            if (this.labelLifetimes[i] > 30) {
               this.labelLifetimes[i] = -1;
            }

            this.labelX[i] += this.labelVelocityX[i];
            this.attackDelays[i] += this.labelVelocityY[i];
         }
      }

   }

   public final void onLeave() {
      this.menu.fieldLines = 2;
      this.menu.fieldY = MainCanvas.height - 40;
      this.menu.fieldX = MainCanvas.width - 4;
      if (this.buttonRects == null) {
         this.buttonRects = new ItemData3[5];

         for(int i = 0; i < 5; ++i) {
            this.buttonRects[i] = new ItemData3();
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
      this.state = 0;
      this.player = new GameScreen();
      this.active = true;
      this.paused = false;
      this.effects2 = new Vector();
      new Vector();
      this.chatClient = PacketSender.getInstance();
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
      this.reloading = false;
      this.levels = new int[0];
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
      this.menu = new InputField();
      this.menu.baseY = BaseScreen.topMargin + 2;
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

      super.hotkeys = new MenuItem2("", new RetryAction(this));
      super.rightButton = new MenuItem2("", new ConfirmAction(this));
      this.hudY = MainCanvas.width - 20;
   }

   public final void layoutHud() {
      if (LevelMap.mapImage != null) {
         panelH = MainCanvas.height / 5;
         if (panelH > 100) {
            panelH = 100;
         }

         this.playerPosition = new ItemData3(MainCanvas.centerX + 50, MainCanvas.height - BaseScreen.bottomMargin - panelH);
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
         this.playerPosition.row = MainCanvas.height - BaseScreen.bottomMargin - panelH;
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

      maxScrollX = (LevelMap.widthInTiles << 4) - screenWidth;
      maxScrollY = (LevelMap.heightInTiles << 4) - screenHeight;
      if (this.player != null) {
         scrollX = targetScrollX = ((UiComponent)this.player).x - halfWidth;
         scrollY = targetScrollY = ((UiComponent)this.player).y - halfHeight;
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

      if (this.lastTileY > LevelMap.heightInTiles - 1) {
         this.lastTileY = LevelMap.heightInTiles - 1;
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
      if (this.lastTileX > LevelMap.widthInTiles) {
         this.lastTileX = LevelMap.widthInTiles;
      }

      if (this.lastTileY > LevelMap.heightInTiles) {
         this.lastTileY = LevelMap.heightInTiles;
      }

      this.lastTileY = this.counter + this.visibleRows;
      if (this.counter < 0) {
         this.counter = 0;
      }

      if (this.lastTileY > LevelMap.heightInTiles - 1) {
         this.lastTileY = LevelMap.heightInTiles - 1;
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
      barColors = new int[0];
      blockedIds = new short[0];
      selectedIndex = -1;
      frameSkip = 0;
      animSpeed = 1;
      timeoutMs = 1000;
      entries = new Vector();
      pathPoints = new Vector();
      triggerKeys = new byte[2][];
      triggerValues = new int[2][];
   }
}
