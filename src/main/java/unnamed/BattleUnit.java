/*
 * Represents one unit on the world screen: its equipment sprite ids, stats, timers and timed
 * effects, with per-frame update and drawing on top of Actor. updatePhysics runs a small state
 * machine: 0 standing, 1 walking toward destX/destY, 2 running currentAction, 3 the state isDead
 * reports, and 4 a charge bar. It also advances the incoming and outgoing effect lists, the timers
 * and the timed effects in items. setUnits, setHead, setWeapon, setArmor and setFrames fill the
 * ids that paint, paintSimple and paintSlots read to stack tile layers and cached animated
 * sprites. The static spriteCache is shared by all units and trimmed by cleanupCache. The static
 * helpers count entries across GameScreen's lists.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BattleUnit
        extends Actor {
    /**
     * Length of five arrays declared below: itemCounts, costs, counts, statCounts and slotTimes.
     * Static ones are sized once when the class loads; instance ones are sized per new unit.
     * Changing this value later does not resize arrays that already exist.
     */
    public static short framesPerSheet = 25;
    public static final int SLOT_COUNT = 0;    // size of GameAssets.characterSlots; the slot table is stripped in this tree
    /**
     * Sheet of 11x10 label cells. paintTooltip takes row (labelIndex - 14) * 10, or the fixed cell
     * at y 50 for rank or badge.
     */
    public static Image sheetImage = null;
    /**
     * Sheet of 7x7 cells that paintOverlay pulses. The row is cell * 28 + pulsePattern[pulseIndex]
     * * 7, so each cell holds four 7-pixel pulse steps.
     */
    public static Image iconImage;
    /** Flag tables GameScreen2 checks at index 0 (tutorial stage, first load). */
    public static byte[] stages = new byte[1];
    public static byte[] loadFlags = new byte[1];

    /** Drops the cached sprite frames (GameScreen2.updateLogic every 200 frames). */
    public static void refreshCache() {
        GameAssets.clearImageCache();
    }
    public static boolean debugMode = false;
    // fields of a unit read from an item list (GameScreen2.readItemList)
    public byte kindByte;
    public int counterA;
    public int counterB;
    public int countA;
    public int levelSum;
    public int timeout;
    public byte statFlags;
    public int levelCap = -1;            // a unit with a level cap shows messages as a label (GameScreen2.showMessage)
    public static byte[] effectIds = new byte[0];  // effect kinds by slot (GameScreen2 effect packets)
    public int reloadTimer;              // cleared when the unit is refreshed while it has ammo (GameScreen2.refreshUnit)
    /**
     * Writes the same value to health and to Actor's phase. updatePhysics switches a unit whose
     * phase is 0 or less into state 3 (when mode is not 0), so a positive hp keeps it up.
     */
    public void loadMonster(int hp) {
        this.health = hp;
        super.phase = hp;
    }
    /**
     * Delegates unchanged to beginAttack, so the unit enters state 2 and runs the handler chosen
     * there.
     */
    public void muzzleFlash(Actor target, SoundEffect sound, byte n, byte n2) {
        beginAttack(target, sound, n, n2);
    }
    // a unit that is hit stands where it is (GameScreen2.onUnitAction)
    public void stop() {
        // Only the destination moves, not the state. A unit in state 1 then sees distances of 0 on
        // its next tick, snaps, and falls back to state 0.
        this.destX = this.posX;
        this.destY = this.posY;
    }
    // the items a unit is shown with (GameScreen2.setItemImage)
    public final void setItems(Vector items) {
        setUnits(items);
    }
    /**
     * 3 is outside the 0..2 range for which paintTooltip draws a faction ring, so a default unit
     * gets no ring.
     */
    public byte faction = 3;
    public boolean selected;
    public int stepsLeft;                // StepSkipper draws its extra frame while steps are left
    public int stepIndex;
    public byte slot;                    // sent with a member request (SendCommand)
    public static int[] itemCounts = new int[framesPerSheet];  // UseItemCommand: entries above 0 may be used
    public static int[] costs = new int[framesPerSheet];       // ItemUseTask: level handed to the price table
    public int actionTimer;              // Monster draws its follower 3 px aside while this is -1
    /**
     * Handler chosen in beginAttack. While state is 2, updatePhysics hands the unit to its
     * initState on every tick.
     */
    public EffectPlayer currentAction;
    /**
     * Attack index set by beginAttack. It indexes lastActionTimes and actionCooldowns (11 entries
     * each) and the column of bodyFrameIds that paintOverlay uses in state 2.
     */
    private byte stateIndex;
    public int targetX;
    public int targetY;
    public boolean yOffsetFlag = false;
    public boolean canAttack = true;
    public byte animFrame;
    public int idleCount;
    /**
     * -1 means no portrait. Any other value makes the unit pressable, is returned by getMaxValue,
     * draws an icon above the unit, and changes the font choice in paintTooltip.
     */
    public short portraitId = (short) -1;
    /**
     * paintTooltip draws rank cell rankIndex (11x11) when this is above -1, no portrait is set,
     * and the value differs from lastRankIndex or the unit is the player's own.
     */
    public byte rankIndex = (byte) -1;
    public byte lastRankIndex = (byte) -1;
    public short emblemId = (short) -1;
    public byte labelIndex;
    public boolean showBadge;
    public String name;
    public String title = "";
    byte flags;
    public byte variant;
    /**
     * Time of the last beginAttack for each attack index, written with the current milliseconds.
     */
    public long[] lastActionTimes = new long[11];
    public long chargeStartTime;
    public long lastSpecialTime;
    /**
     * Cooldown for each attack index, looked up from LookupTables by beginAttack using the index
     * and attackIds.
     */
    public long[] actionCooldowns = new long[11];
    /**
     * Per-state tick counter. States 0 and 1 wrap it over the frame tables. State 3 lets it run
     * on, and at exactly 40 it clears the player's popup, countdown and trail.
     */
    public short stepCounter;
    /**
     * Walk target set by setDestination and stop. State 1 moves posX/posY toward it one axis at a
     * time.
     */
    public short destX;
    public short destY;
    // distance of one key step (one 16-pixel tile), read by GameScreen2/AutoWalker2/PathWalker2
    public short stepSize = 16;
    /**
     * Frame used by the body-part overlay. -1 makes paintOverlay draw nothing. States 0 and 1 copy
     * animFrame into it, and outside state 2 the overlay clamps it to 0..1.
     */
    public short spriteFrame = (short) -1;
    /**
     * Pixel width of name in the main font, set by resetState. paintTooltip centres emblem and
     * rank icons around the name with it.
     */
    public short nameWidth;
    public short energy;
    public short maxEnergy;
    public short extraValue;
    public short extraValue2;
    public short extraValue3;
    public short extraValue4;
    public short extraValue5;
    /**
     * Equipment tile ids, -1 for none. setUnits fills legId (item kind 0), torsoId (kind 1),
     * handId (kind 2) and mountId (kind 19). backId is not touched there. getFrameIndexA maps them
     * to tile layers 1, 0, 3, 4 and 2.
     */
    public short legId = (short) -1;
    public short torsoId = (short) -1;
    public short handId = (short) -1;
    public short backId = (short) -1;
    public short mountId = (short) -1;
    public int attackValue;
    public int spare;
    public int spare2;
    public byte typeIndex;
    public byte spare3 = (byte) -1;
    public byte spare4 = (byte) 1;
    public short spare5;
    /**
     * Per-attack lookup keys read by beginAttack as attackIds[n]. It has no initializer, so it
     * must be filled before the first attack.
     */
    public static byte[] attackIds;
    /**
     * Item list last given to setUnits. sumStat, decayCooldowns, decayBuffs, getFirstTargetValue
     * and the overlay's pulse icon all walk it, so setUnits must run before any of them.
     */
    public Vector unitList;
    public Vector secondaryList;
    public int yOffset = 0;
    public int prevState = -1;
    public Image overlayImage;
    public Image shadowImage;
    public short offsetX;
    public short offsetY;
    /**
     * Row into bobYs and offsetXs, set together with targetId by setHead. At -1 getBobOffset and
     * getBobOffset2 return 0.
     */
    private short targetIndex = (short) -1;
    /**
     * Animated sprite ids set by setArmor. gloveId replaces the tile of layer 2, bootsId replaces
     * layer 1 through paintPart, and capeId replaces layer 0.
     */
    private short gloveId = (short) -1;
    private short bootsId = (short) -1;
    private short capeId = (short) -1;
    public short bodyId = (short) -1;
    /**
     * Parallel arrays from setFrames. Each id is drawn around the body by paintAnims, and its
     * frame advances on frames divisible by the matching period.
     */
    private short[] animIds;
    private byte[] animPeriods;
    /**
     * When not -1, paintOverlay draws this cached sprite instead of the body-part sheet. paint's
     * layer loop also lets every layer through while it is set.
     */
    private short skillA = (short) -1;
    /**
     * skillB is the column into labelOffsetsX and skillC the image id that paintSlots animates.
     * The skillC strip is frameCountA frames tall.
     */
    public short skillB = (short) -1;
    public short skillC = (short) -1;
    /**
     * Columns into fxOffsetsA and fxOffsetsB, which place the effectAId and effectBId strips in
     * paintSlots.
     */
    public byte fxIndexA = (byte) -1;
    /**
     * Number of vertical frames in the skillC, effectAId and effectBId strips. Each is used as a
     * divisor and modulus in paintSlots, so it must be above 0 whenever its id is set.
     */
    public byte frameCountA = (byte) 0;
    public byte frameCountB = (byte) 0;
    public byte frameCountC = (byte) 0;
    public byte fxIndexB = (byte) -1;
    /**
     * In paintSlots, effectAId replaces the mount tile, and effectBId replaces all four part tiles
     * (torso, leg, back, hand) with one animated strip.
     */
    public short effectAId = (short) -1;
    public short effectBId = (short) -1;
    /**
     * Filled by setUnits from the last item of kinds 3 to 7. paintOverlay uses bodyPartKind - 3
     * (0..4) as the characterData row, bodyPartId as the part image, and partVariant as its
     * variant.
     */
    public int bodyPartId = -1;
    public int bodyPartKind = -1;
    public byte partVariant = (byte) 0;
    public byte spare6;
    /**
     * Per-id counts. countItems counts entries above 0 starting at index 1, and restoreState mode
     * 0 swaps in a new array.
     */
    public int[] statCounts = new int[framesPerSheet];
    public long statTime;
    public long gold;                   // the player's gold (97 mode 0), what the shop, the paid services and the HUD read
    public int statValue;               // the second figure of a ranking row (GameScreen2.readItemList), shown by MenuScreen3
    public long[] slotTimes = new long[framesPerSheet];
    public static byte[] spareBytes = new byte[5];
    public static Vector effectList = new Vector();
    public static Vector messageList = new Vector();
    public static Vector pendingA = new Vector();
    public static Vector pendingB = new Vector();
    public int maxHealth;
    public int health;
    public byte spare7;
    /**
     * While above 0, updatePhysics decrements it and returns right after the timers. The state
     * machine, movement and both Actor updates are skipped for those ticks.
     */
    public int delayTicks;
    /**
     * Seven parallel slots. updateTimedEffects clears equipSlots and slotStates at the same index
     * as the finished entry of items. resetState feeds equipSlots as effect kinds and slotValues
     * as durations to updateSlots.
     */
    public byte[] equipSlots = new byte[]{-1, -1, -1, -1, -1, -1, -1};
    public byte[] slotStates = new byte[7];
    public short[] slotValues = new short[7];
    public boolean spare8 = false;
    public byte spare9 = (byte) 0;
    public byte spare10 = (byte) 3;
    public boolean spare11;
    /**
     * paintTooltip shifts the label cell 5 px right and draws a two-frame blinking tile next to
     * the name while this is set.
     */
    public boolean isDamaged;
    /**
     * Set by setUnits when an item of kind 13 is worn. beginAttack then uses handler 0, and
     * paintOverlay forces row 3, variant 0 and part 0.
     */
    public boolean specialFlag;
    public Item2 spareItem;
    /**
     * Start time for the minute countdown in updatePhysics and for the seconds in getTimeInfo.
     */
    public long startTimeMs;

    // unit state the world screen (GameScreen2) keeps
    public Monster projectileSprite;     // projectile linked to this unit (GameScreen2.applyUnitState)
    public byte stateCode;
    public byte stance;
    public short[] stateValues;
    public Image image;
    public byte frameIndex;
    public int powerLevel;
    public int armorValue;
    public byte attackKind;
    public int attackStep;
    public int lastDamage;
    public long lastUpdate;
    public FireSprite flame;
    public int burnTicks;
    public int burnLimit;
    public int charges;
    public static Vector idleList = new Vector();
    public static Vector pendingQueue = new Vector();
    public static Vector activeUnits = new Vector();
    public static Vector cachedItems = new Vector();   // second column of the state-22 grid (MenuClickAction)
    public static int[] counts = new int[framesPerSheet]; // a grid entry may be picked only while its count is above 0 (SelectAction)
    public long slotKind = -1L;          // with cols: the shown unit has a second list to refresh (RefreshTask4, GameScreen2.dispatchEvent)
    public int cols = -1;
    public int extra = -1;               // shown in front of the unit's item list when above -1 (MenuScreen3)

    // true while a timed effect of this kind runs on the unit
    public final boolean hasEffect(byte kind) {
        for (int i = 0; i < this.items.size(); i++) {
            if (((TimedAnimation) this.items.elementAt(i)).kind == kind) {
                return true;
            }
        }
        return false;
    }

    /**
     * State 3 is the state that resetCounters, setIdleState, setPhase and a non-positive phase in
     * updatePhysics all set.
     */
    public boolean isDead() {
        return this.state == 3;
    }

    public int maxHp() {
        return this.maxHealth;
    }
    /**
     * Start time for getRemainingTime, which counts down timerLimit minutes from it.
     */
    public long baseTime;
    public static int timerLimit = 0;
    /**
     * -1 switches the countdown off. At 0 or above, updatePhysics rewrites it each tick as
     * totalMinutes minus the whole minutes since startTimeMs.
     */
    public int countdownMinutes = -1;
    public static String blankText = "";
    /**
     * Drawn at the unit's position. Without a valid mount and with a sprite kind, it is shifted by
     * shadowX and by 3 px up or 6 px down depending on spriteMode.
     */
    public AnimatedSprite5 healthBar;
    public AnimatedSprite5 auraEffect;
    /**
     * While set, updatePhysics updates auraEffect and mount and paint draws the aura. State 3
     * clears it along with mount.
     */
    public boolean showAura;
    /**
     * Counts as present only when SpriteData.sprites has an entry for its spriteId
     * (hasValidMount). While valid, paint skips the part layers and draws the mount instead.
     */
    public SpriteData mount = null;
    public Monster linkedMonster;
    /**
     * Overrides for equipped ids, applied when not -1: 0 back, 1 hand, 2 leg, 3 torso, 4 body
     * part. The hand override is also copied into handId during drawing.
     */
    public short[] overrideIds = new short[]{-1, -1, -1, -1, -1};
    public short labelId;
    public int spare13;
    public int spare14;
    public int spare15;
    /**
     * Copied into moveSpeed by the constructor. Walking adds up to 4 to it depending on distance.
     */
    public static byte defaultSpeed = (byte) 3;
    /**
     * Refreshed when a walk ends or setDestination targets the current spot. A standing unit that
     * is not the player's goes inactive after 300000 ms (five minutes) without refresh.
     */
    public long lastMoveTime;
    /**
     * Idle cycle of 12 ticks: frame 0 for 8 ticks, then frame 1 for 4.
     */
    private static byte[] idleFrames = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1};
    /**
     * walkFrames holds each frame 3 ticks over 12 ticks. moveFrames covers 10 ticks, holding frame
     * 0 for two ticks between steps.
     */
    private static byte[] walkFrames = new byte[]{2, 2, 2, 0, 0, 0, 3, 3, 3, 0, 0, 0};
    private static byte[] moveFrames = new byte[]{2, 2, 2, 0, 0, 3, 3, 3, 0, 0};
    public static final byte[] typeBytes = new byte[]{};
    /**
     * Turns on the state-4 charge bar. paint draws a 32x4 bar above the unit with barWidth filled.
     */
    public boolean showBar = false;
    public int totalMinutes = 0;
    public long lastUpdateTime = 0L;
    public long nextAutoTime;
    /**
     * Compared against currentTimeMillis / 1000, so it holds a time in whole seconds.
     */
    public long auraEnd = 0L;
    /**
     * Keyed by the decimal string of a sprite id. Each lookup through getCachedSprite restamps
     * startTime, which cleanupCache uses to evict.
     */
    static Hashtable spriteCache = new Hashtable();
    /**
     * Sheet column while the unit has a sprite kind and the image registry is loaded. It advances
     * every third step, through 0..3 when spriteMode is 1 and 0..2 otherwise, and indexes the last
     * level of the region and frame tables.
     */
    private int frameSlot = 0;
    /**
     * Source x of each sheet region, indexed by kind, direction and frameSlot. regionDx and
     * regionDy add a per kind and direction offset to the draw position.
     */
    private static short[][][] regionX = new short[][][]{{}, {}, {}, {}, {{}, {}, {0, 43, 86, 43}, {}}, {{}, {}, {0, 60, 120, 60}, {}}, {{0, 24, 48}, {171, 192, 213}, {72, 106, 140}, {234, 265, 299}}, {{}, {}, {0, 60, 120, 60}, {}}};
    private static byte[][] regionDx = new byte[][]{{0, 0, (byte) -3, (byte) 3}, {0, 0, (byte) -3, (byte) 3}, {0, 0, (byte) -3, (byte) 3}, {0, 0, (byte) -3, (byte) 3}, {0, 0, (byte) -3, (byte) 3}, {0, 0, 3, (byte) -4}, {0, 0, (byte) -3, (byte) 3}, {0, 0, 3, (byte) -4}};
    private static byte[][] regionDy = new byte[][]{{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {(byte) -2, 0, 7, 7}, {0, 0, 0, 0}, {(byte) -2, 0, 7, 7}};
    private static byte[][] baseOffsets = new byte[][]{};
    /**
     * Vertical nudge per kind, direction and frameSlot, added to baseOffsets by getYPosition and
     * the direct draws. frameShiftX below is the horizontal counterpart.
     */
    private static byte[][][] frameAdjust = new byte[][][]{{{0, (byte) -2, 0}, {0, (byte) -2, 0}, {0, (byte) -2, 2}, {0, (byte) -2, 2}}, {{0, (byte) -2, 0}, {0, (byte) -2, 0}, {0, (byte) -2, 2}, {0, (byte) -2, 2}}, {{0, (byte) -2, 0}, {0, (byte) -2, 0}, {0, (byte) -2, 2}, {0, (byte) -2, 2}}, {{0, (byte) -2, 0}, {0, (byte) -2, 0}, {0, (byte) -2, 2}, {0, (byte) -2, 2}}, {{0, (byte) -2, 0, (byte) -2}, {0, (byte) -2, 0, (byte) -2}, {0, (byte) -2, 0, (byte) -2}, {0, (byte) -2, 0, (byte) -2}}, {{}, {0, (byte) -2, (byte) 1, (byte) -2}, {0, (byte) -2, (byte) 1, (byte) -2}, {0, (byte) -2, (byte) 1, (byte) -2}}, {{0, (byte) -2, 0}, {0, (byte) -2, 0}, {0, (byte) -2, 2}, {0, (byte) -2, 2}}, {{}, {0, (byte) -2, (byte) 1, (byte) -2}, {0, (byte) -2, (byte) 1, (byte) -2}, {0, (byte) -2, (byte) 1, (byte) -2}}};
    private static byte[][][] frameShiftX = new byte[][][]{{{0, 0, 0}, {0, 0, 0}, {0, (byte) -2, 0}, {0, 2, 0}}, {{0, 0, 0}, {0, 0, 0}, {0, (byte) -2, 0}, {0, 2, 0}}, {{0, 0, 0}, {0, 0, 0}, {(byte) -2, (byte) -2, (byte) -2}, {2, 2, 2}}, {{0, 0, 0}, {0, 0, 0}, {(byte) -2, (byte) -2, (byte) -2}, {2, 2, 2}}, {{0, 0, 0, 0}, {0, 0, 0, 0}, {(byte) -4, (byte) -4, (byte) -4, (byte) -4}, {2, 2, 2, 2}}, {{0, 0, 0, 0}, {0, 0, 0, 0}, {(byte) -4, (byte) -4, (byte) -2, (byte) -4}, {2, 2, 1, 2}}, {{0, 0, 0}, {0, 0, 0}, {0, (byte) -2, 0}, {0, 2, 0}}, {{0, 0, 0, 0}, {0, 0, 0, 0}, {(byte) -4, (byte) -4, (byte) -2, (byte) -4}, {2, 2, 1, 2}}};
    // per monster index: the value GameScreen2.updateLogic puts into canvasHeight1 when it has none (stripped table)
    public static int[] maxMonsterCount = {};
    /**
     * Horizontal shadow and health bar shift per kind and direction.
     */
    private static byte[][] shadowX = new byte[][]{{0, 0, (byte) -2, 2}, {0, 0, (byte) -2, 2}, {0, 0, (byte) -2, 2}, {0, 0, (byte) -2, 2}, {0, 0, (byte) -2, 2}, {0, 0, (byte) -2, 2}, {0, 0, (byte) -2, 2}, {0, 0, (byte) -2, 2}};
    private static byte[][][] regionW = new byte[][][]{};
    private static byte[] regionH = new byte[0];
    public byte imageIndex = 0;
    public byte spriteKind = -1;
    public byte spriteMode = 0;
    /**
     * Per-layer presence. setUnits fills 0 torso, 1 leg, 3 hand, 4 mount and 5 body part, and
     * paint copies backId into 2. paint's loop draws layer 5 only when entry 5 is above -1 or
     * skillA is set.
     */
    private short[] slotIndexes = new short[]{-1, -1, -1, -1, -1, -1};
    /**
     * Draw sequence of layers 0..5, indexed by row and direction. paint takes row 0 only when
     * direction is not 1 and animFrame is below 4. Entry [0][1] is therefore never read, and a
     * unit facing 1 uses row 1.
     */
    private static byte[][][] layerOrder = new byte[][][]{{{5, 4, 0, 1, 2, 3}, {}, {4, 5, 0, 1, 2, 3}, {4, 5, 0, 1, 2, 3}}, {{4, 0, 1, 2, 3, 5}, {0, 1, 4, 2, 3, 5}, {4, 0, 1, 2, 3, 5}, {4, 0, 1, 2, 3, 5}}};
    /**
     * bobIndex picks a 21-frame block of the head sprite. baseFrame is the frame inside it. While
     * walking with a head sprite, bobStep walks bobPattern (8 entries) to feed baseFrame.
     */
    private int bobIndex;
    private int baseFrame = 0;
    private int bobStep;
    private static byte[] bobPattern = new byte[]{2, 2, 2, 3, 3, 4, 4, 4};
    public AnimatedSprite5 trailEffect;
    /**
     * Shared by all units. Each ring drawn in paintTooltip adds 3 and wraps to 0 after passing 46,
     * so rings spin faster the more units show one.
     */
    private static int ringAngle = 0;
    /**
     * Counts 0..9 per tooltip draw. The blinking tile shows frame blinkFrame / 5, so each of the
     * two frames lasts 5 draws.
     */
    private byte blinkFrame = 0;
    public byte labelShift = 0;
    /**
     * Filled width of the charge bar, 0..32 px, set in state 4.
     */
    private int barWidth = 0;
    /**
     * Advanced every second frame while the pulse icon is drawn. It cycles the six-step
     * pulsePattern, which rises 0..3 and falls back.
     */
    private int pulseIndex;
    private static byte[] pulsePattern = new byte[]{0, 1, 2, 3, 2, 1};
    /**
     * Row by typeIndex, column by stateIndex. Gives the characterData column paintOverlay uses
     * while the unit is in state 2.
     */
    private static byte[][] bodyFrameIds = new byte[][]{{0, 1, 2, 0, 0, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 0, 2, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 2, 2, 2, 2}};
    public static ImageHolder[][][] imageCache = new ImageHolder[5][15][7];
    /**
     * Tables indexed by typeIndex (by2). srcYTable is further indexed by direction, and srcXTable,
     * dxTable and dyTable by direction + partId * 4. They cut and place the cached part image in
     * paintOverlay.
     */
    private static byte[][] srcYTable = new byte[][]{{2, 0, 0, 0}, {0, 2, 2, 0}, {2, 0, 0, 2}, {0, 2, 0, 0}, {0, 2, 2, 0}};
    private static byte[][] srcXTable = new byte[][]{{0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 29, 14}, {12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 11, 11, 0, 0}, new byte[28], {15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 16, 16, 43, 0}, {14, 14, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 16, 16, 0, 0, 19, 19, 0, 0, 21, 21, 0, 0}};
    private static byte[][] srcWTable = new byte[][]{};
    private static byte[][] dxTable = new byte[][]{{0, 0, (byte) -6, 0, 0, 0, (byte) -6, 0, 0, 0, (byte) -6, 0, 0, 0, (byte) -6, 0, 0, 0, (byte) -6, 0, 0, 0, (byte) -6, 0, 6, 2, 0, 1}, {0, 0, (byte) -5, 0, 0, 0, (byte) -5, 0, 0, 0, (byte) -5, 0, 0, 0, (byte) -5, 0, 0, 0, (byte) -7, 0, 0, 0, (byte) -5, 0, 0, 0, (byte) -7, 0}, new byte[28], new byte[28], {0, 0, 0, 0, 0, 0, (byte) -1, 0, 0, 0, (byte) -1, 0, 0, 0, (byte) -1, 0, 0, 0, (byte) -1, 0, 3, (byte) -2, 1, 1, 0, (byte) -2, (byte) -2, (byte) -2}};
    private static byte[][] dyTable = new byte[][]{{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0}, {0, 0, (byte) -3, 0, 0, 0, (byte) -3, 0, 0, 0, (byte) -3, 0, 0, 0, (byte) -3, 0, 0, 0, (byte) -3, 0, 0, 0, (byte) -3, 0, 0, 0, (byte) -3, 0}, new byte[28], new byte[28], new byte[28]};
    private static byte[] srcHTable = new byte[0];
    /**
     * Extra y for each typeIndex, applied only when facing 2 on spriteFrame 1.
     */
    private static byte[] dyExtra = new byte[]{0, (byte) -1, 0, 0, 0};
    public static byte[][] offsetXs = new byte[][]{{0, 0, 7, -7}};
    public static byte[][] bobYs = new byte[][]{};
    public static byte[][] labelOffsetsX = new byte[][]{new byte[1], new byte[1]};
    public static byte[][] fxOffsetsA = new byte[][]{new byte[1], new byte[1]};
    public static byte[][] fxOffsetsB = new byte[][]{new byte[1], new byte[1]};
    /**
     * Frame counters advanced per sprite. bootsFrame follows the gloveId sprite, capeFrame the
     * bootsId sprite (paintPart), bodyFrame the capeId sprite, handFrame the bodyId sprite, and
     * mountFrame the skillA sprite.
     */
    private byte bootsFrame = 0;
    private byte capeFrame = 0;
    private byte bodyFrame = 0;
    private byte handFrame = 0;
    private byte mountFrame = 0;
    private static byte[][] pairDx = new byte[][]{};
    /**
     * pairDy is indexed by typeIndex and direction to place the pulse icon vertically; pairDx
     * supplies its horizontal offset.
     */
    private static byte[][] pairDy = new byte[][]{{}, {}, {(byte) -6, (byte) -6, (byte) -6, (byte) -6}, {(byte) -12, (byte) -5, (byte) -19, 0}, {(byte) -18, 3, 0, (byte) -4}};
    private byte effectAFrame;
    private byte skillCFrame;
    private byte effectBFrame;
    public static int[][] pickupOffsetsA = new int[][]{new int[5], {2, 0, 0, 3, 0}, new int[5], new int[5], {0, 4, 0, 0, 0}};
    public static int[][] pickupOffsetsB = new int[][]{new int[5], new int[5], new int[5], new int[5], {1, 0, 0, 0, 0}};
    public static int[][] dxPattern = new int[][]{{0, -25, 0, 25, 15}, {10, 0, -15, 10, -10}, {5, 0, 0, -35, -5}, {-20, 5, 35, 0, -10}, {80, -5, 5, 30, 0}};
    public static int[][] dyPattern = new int[][]{{0, -5, -15, 20, 0}, {-90, 0, -15, 40, -35}, {0, 0, 0, -5, -15}, {-20, 10, 5, 0, -10}, {-25, 0, 0, 20, 0}};
    private byte labelFrame;
    public String caption = "";
    public static final byte[] emptyTable = new byte[]{};

    /**
     * Capacity is 42 entries per bag level. For example, with bagLevel 2 the check is true once
     * countItems exceeds 84.
     */
    public final boolean isOverLimit() {
        if (countItems() > 42 * MainCanvas.gameScreen.player.bagLevel) {
            return true;
        }
        return false;
    }

    /**
     * Sums three shared list sizes plus the non-zero entries of statCounts. Index 0 is skipped.
     * For example, 5 effects, 10 records, 2 pending and counts {9, 3, 0, 1} give 5 + 10 + 2 + 2 =
     * 19.
     */
    public final int countItems() {
        int total = effectList.size() + GameScreen.itemRecords.size();
        BattleUnit self = this;
        int filled = 0;
        int i = 1;
        while (i < self.statCounts.length) {
            if (self.statCounts[i] > 0) {
                ++filled;
            }
            ++i;
        }
        return total + filled + GameScreen.pendingItems.size();
    }

    /**
     * typeIndex must lie in 0..4, the length of spareBytes.
     */
    public final byte getStance() {
        return spareBytes[typeIndex];
    }

    /**
     * Remaining time is timerLimit minutes minus the time since baseTime, split into whole hours
     * and leftover minutes. For example, timerLimit 90 with 10 minutes gone leaves 80 minutes,
     * giving "1", the suffix, then "20". The result is empty when time has run out or less than a
     * minute is left.
     */
    public final String getRemainingTime() {
        String string = "";
        long l = timerLimit * 60 * 1000 - (System.currentTimeMillis() - baseTime);
        if (l > 0) {
            long l2 = l / 3600000;
            long l3 = l % 3600000 / 1000 / 60;
            string = new StringBuffer(String.valueOf(l2)).append(Labels.suffix("")).append(l3).toString();
            if (l2 == 0 && l3 == 0) {
                string = "";
            }
        }
        return string;
    }

    /**
     * Counts entries whose spawnX lies in 8..11 or equals 157 or 158.
     */
    public static int countWeapons() {
        int i = 0;
        int n = 0;
        while (n < GameScreen.entries.size()) {
            TargetInfo info = (TargetInfo) GameScreen.entries.elementAt(n);
            if (info.spawnX > 7 && info.spawnX < 12 || info.spawnX == 158 || info.spawnX == 157) {
                ++i;
            }
            ++n;
        }
        return i;
    }

    /**
     * Counts entries whose spawnX is below 5.
     */
    public static int countLightItems() {
        int i = 0;
        int n = 0;
        while (n < GameScreen.entries.size()) {
            TargetInfo info = (TargetInfo) GameScreen.entries.elementAt(n);
            if (info.spawnX < 5) {
                ++i;
            }
            ++n;
        }
        return i;
    }

    /**
     * True on the first record whose typeId lies in 8..11 or is 66, 157, 158 or 245. It scans
     * itemRecords, not entries.
     */
    public static boolean hasRareItem() {
        int n = 0;
        while (n < GameScreen.itemRecords.size()) {
            ItemRecord rec = (ItemRecord) GameScreen.itemRecords.elementAt(n);
            if (rec.typeId > 7 && rec.typeId < 12 || rec.typeId == 66 || rec.typeId == 245 || rec.typeId == 158 || rec.typeId == 157) {
                return true;
            }
            ++n;
        }
        return false;
    }

    /**
     * Together the tests cover spawnX 8..66 plus 157, 158 and 245. It returns on the first
     * matching entry.
     */
    public static boolean hasSpecialItem() {
        int n = 0;
        while (n < GameScreen.entries.size()) {
            TargetInfo info = (TargetInfo) GameScreen.entries.elementAt(n);
            if (info.spawnX > 7 && info.spawnX < 12 || info.spawnX == 158 || info.spawnX == 66 || info.spawnX == 245 || info.spawnX == 157 || info.spawnX >= 12 && info.spawnX <= 66) {
                return true;
            }
            ++n;
        }
        return false;
    }

    /**
     * Matches by the power field rather than by identity, and skips elements that are not Item2.
     * Returns the first index found or -1. unit must not be null.
     */
    public static int indexOfUnit(Vector vector, Item2 unit) {
        int n = 0;
        while (n < vector.size()) {
            Item2 item;
            if (vector.elementAt(n) instanceof Item2 && (item = (Item2) vector.elementAt(n)).power == unit.power) {
                return n;
            }
            ++n;
        }
        return -1;
    }

    /**
     * Sets the same state 3 that isDead reports.
     */
    public final void setIdleState() {
        state = 3;
    }

    /**
     * stateTimer and phase start at 1 so a fresh unit is not forced into state 3 by the checks in
     * updatePhysics and setUnits. Facing is random in 0..3.
     */
    public BattleUnit() {
        idleCount = 0;
        moveSpeed = defaultSpeed;
        flags = (byte) 0;
        height = 32;
        width = 40;
        stateTimer = 1;
        super.phase = 1;
        direction = (byte) Actor.random.nextInt(4);
        lastUpdateTime = System.currentTimeMillis();
        super.reset = false;
    }

    public final String toString2() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void paintAt(Graphics graphics, int n, int n2) {
        // Shifts the origin so drawing at posX/posY lands at (n + 2, n2 + 10). The back tile is
        // drawn before the hand tile, and 5 px lower when a hand tile exists.
        graphics.translate(-posX + n + 2, -posY + 20 - 10);
        if (backId != -1) {
            GameAssets.getOrFetchTile(2, backId).drawTileAt(graphics, posX, (short) (posY + (handId != -1 ? 5 : 0)), direction, animFrame);
        }
        if (handId != -1) {
            GameAssets.getOrFetchTile(3, handId).drawTileAt(graphics, posX, posY, direction, animFrame);
        }
    }

    /**
     * Ignored when canAct is false. Targeting the current spot refreshes lastMoveTime and sets
     * state 0, except that states 2 and 3 are left as they are. Any other spot starts a walk
     * (state 1).
     */
    public void setDestination(short n, short n2) {
        if (!canAct()) {
            return;
        }
        destX = n;
        destY = n2;
        if (posX == n && posY == n2) {
            lastMoveTime = System.currentTimeMillis();
            if (state == 2) {
                return;
            }
            if (state != 3) {
                state = 0;
            }
        } else {
            state = 1;
        }
    }

    /**
     * Advances every timed effect. A finished one is removed, and the slots at its index are
     * cleared. Looping effects follow the unit 12 px above its feet; others sit at its feet.
     */
    private void updateTimedEffects() {
        int n = 0;
        while (n < items.size()) {
            TimedAnimation timed = (TimedAnimation) items.elementAt(n);
            timed.update();
            if (timed.finished) {
                equipSlots[n] = (byte) -1;
                slotStates[n] = (byte) -1;
                items.removeElementAt(n);
            } else {
                timed.setPosition(posX, timed.isLooping() ? posY - 12 : (int) posY);
            }
            ++n;
        }
    }

    /**
     * Removes only the first effect of that kind.
     */
    public final void removeEffectById(int n) {
        int n2 = 0;
        while (n2 < items.size()) {
            if (((TimedAnimation) items.elementAt(n2)).kind == n) {
                items.removeElementAt(n2);
                return;
            }
            ++n2;
        }
    }

    public final boolean hasEffectId(int n) {
        int n2 = 0;
        while (n2 < items.size()) {
            if (((TimedAnimation) items.elementAt(n2)).kind == n) {
                return true;
            }
            ++n2;
        }
        return false;
    }

    /**
     * Returns the minute countdown and the seconds digit. The digit is 59 minus elapsed seconds
     * mod 60, so 75 s elapsed gives 59 - 15 = 44.
     */
    public final int[] getTimeInfo() {
        long l = System.currentTimeMillis() - startTimeMs;
        return new int[]{countdownMinutes, 59 - (int) l / 1000 % 60};
    }

    /**
     * Stops the periodic timer (timerSeconds 0), refills countdown to 36, zeroes armor and puts
     * the unit in state 3.
     */
    public final void resetCounters() {
        stateTimer = 0;
        super.lastTick = 0L;
        super.timerSeconds = 0;
        countdown = 36;
        state = 3;
        ((UiComponent) this).armor = 0;
    }

    /**
     * Runs only while timerSeconds is above 0 and that many seconds have passed since lastTick.
     * Each pass lowers stateTimer by armor and countdown by timerSeconds. With timerSeconds 6,
     * countdown goes 36, 30, … 0 over six passes, then the timer stops. If stateTimer falls to 0
     * before state 3, it is set back to 1 and the timer is stopped.
     */
    public final void tickTimer() {
        if (System.currentTimeMillis() - super.lastTick >= (long) (super.timerSeconds * 1000) && super.timerSeconds > 0) {
            stateTimer -= ((UiComponent) this).armor;
            countdown -= super.timerSeconds;
            super.lastTick = System.currentTimeMillis();
            if (countdown == 0) {
                super.timerSeconds = 0;
                countdown = 36;
            }
            if (stateTimer <= 0 && state != 3) {
                stateTimer = 1;
                ((UiComponent) this).armor = 0;
                super.timerSeconds = 0;
                countdown = 36;
            }
        }
    }

    /**
     * -1 while Settings.levelDisabled. Callers then draw plain tile layers instead of the sheet
     * regions and offsets.
     */
    public final byte getKind() {
        if (Settings.levelDisabled) {
            return (byte) -1;
        }
        return spriteKind;
    }

    /**
     * Returns null for -1. Otherwise it creates and stores a sprite on first use. Every call
     * stamps startTime, so sprites drawn each frame stay in the cache.
     */
    private static AnimatedSprite4 getCachedSprite(short n) {
        if (n == -1) {
            return null;
        }
        AnimatedSprite4 spr = (AnimatedSprite4) spriteCache.get(new StringBuffer(String.valueOf(n)).toString());
        if (spr == null) {
            spr = new AnimatedSprite4(n);
            spriteCache.put(new StringBuffer(String.valueOf(n)).toString(), spr);
            spr.startTime = System.currentTimeMillis();
        } else {
            spr.startTime = System.currentTimeMillis();
        }
        return spr;
    }

    /**
     * Removes each sprite that no getCachedSprite call has touched for more than 200 s. The next
     * lookup recreates it.
     */
    public static void cleanupCache() {
        Enumeration enumeration = spriteCache.keys();
        while (enumeration.hasMoreElements()) {
            String string = (String) enumeration.nextElement();
            AnimatedSprite4 spr = (AnimatedSprite4) spriteCache.get(string);
            if ((System.currentTimeMillis() - spr.startTime) / 1000 > 200) {
                spriteCache.remove(string);
            }
        }
    }

    public void updatePhysics() {
        // A unit with this code is left completely unchanged, including Actor's update.
        if (code == 32001) {
            return;
        }
        // Expired incoming animations are removed and their limit shown as a floating label.
        // Limits of 2000000000 or more are dropped without a label.
        if (incoming != null) {
            int n = 0;
            while (n < incoming.size()) {
                SpriteAnimation fx = (SpriteAnimation) incoming.elementAt(n);
                fx.advance();
                if (fx.isExpired()) {
                    incoming.removeElementAt(n);
                    if (fx.limit < 2000000000) {
                        MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Strings.prefix("")).append(fx.limit).toString(), 0, posX, posY + super.columns - 15, 1, -2);
                    }
                }
                ++n;
            }
        }
        if (super.outgoing != null) {
            int n = 0;
            while (n < super.outgoing.size()) {
                SpriteAnimation fx = (SpriteAnimation) super.outgoing.elementAt(n);
                fx.advance();
                if (fx.isExpired()) {
                    super.outgoing.removeElementAt(n);
                    if (fx.limit < 2000000000) {
                        MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Strings.prefix("")).append(fx.limit).toString(), 0, posX, posY + super.columns - 15, 1, -2);
                    }
                }
                ++n;
            }
        }
        // Hidden units skip effects, timers, the 10 s refresh and delayTicks, but still run the
        // state machine below.
        if (!hidden) {
            if (trailEffect != null) {
                trailEffect.update();
            }
            if (healthBar != null) {
                healthBar.update();
            }
            if (super.isDelayed && System.currentTimeMillis() > super.delayEnd) {
                super.isDelayed = false;
            }
            // Every 10 s, look is 0 when torso or leg is missing, 1 when both are set with a back,
            // and 2 when both are set without a back. For look 0 or 2, other units request their
            // data (only in network state 1) and the player's own unit sends a tick. Only then is
            // the 10 s timer restarted.
            if (System.currentTimeMillis() - this.lastUpdateTime > 10000L) {
                BattleUnit self = this;
                int look;
                if ((look = torsoId != -1 && self.legId != -1 ? (self.backId == -1 ? 2 : 1) : 0) != 1) {
                    if (code != MainCanvas.gameScreen.player.unitId) {
                        if (GameScreen2.netState == 1) {
                            PacketSender.getInstance().requestActorData(code);
                            new StringBuffer(String.valueOf(look)).append(Strings.prefix("")).append(this.toString2()).append(Strings.prefix("")).append(code).toString();
                        }
                    } else {
                        PacketSender.getInstance().sendTick();
                    }
                    this.lastUpdateTime = System.currentTimeMillis();
                }
            }
            this.tickTimer();
            if (this.countdownMinutes >= 0) {
                // For example, totalMinutes 30 and 7.5 minutes elapsed gives 7 whole minutes, so
                // 23 remain.
                int n = (int) (System.currentTimeMillis() - this.startTimeMs) / 60000;
                this.countdownMinutes = this.totalMinutes - n;
            }
            // Returns before the state machine and both Actor updates, so the unit freezes in
            // place for these ticks.
            if (this.delayTicks > 0) {
                --this.delayTicks;
                return;
            }
            boolean bl = false;
            if (code == MainCanvas.gameScreen.player.unitId) {
                // Fires only while the clock is still before nextAutoTime, and then pushes
                // nextAutoTime another 30 s ahead.
                if (GameScreen2.inCombat && GameScreen2.mode == 1 && System.currentTimeMillis() - this.nextAutoTime < 0L) {
                    this.nextAutoTime = System.currentTimeMillis() + 30000L;
                    bl = true;
                }
                // Walks the player's unit back to targetX/targetY when it has drifted more than
                // 120 px on either axis, has no path, and no ticks are pending.
                if (bl && MainCanvas.gameScreen.player.path == null && GameScreen2.pendingTicks <= 0 && (Math.abs(posX - targetX) > 120 || Math.abs(posY - targetY) > 120)) {
                    MainCanvas.gameScreen.moveTo2(targetX, targetY);
                }
            }
        }
        // Actor's update runs here and again at the end of this method, so it runs twice per call
        // unless an early return is taken.
        super.updatePhysics();
        // When phaseTime counts down to 0, phase is clamped at 0 and copied into stateTimer.
        if (phaseTime > 0) {
            --phaseTime;
            if (phaseTime == 0) {
                if (super.phase < 0) {
                    super.phase = 0;
                }
                stateTimer = super.phase;
            }
        }
        // stepCounter restarts here so state 3's tick-40 cleanup counts from the moment the unit
        // went down.
        if (state != 3 && super.phase <= 0 && super.mode != 0) {
            state = 3;
            stepCounter = 0;
            MainCanvas.gameScreen.spawnHit(posX, posY);
        }
        if (showAura) {
            if (auraEffect != null) {
                auraEffect.update();
            }
            // auraEffect is dropped once the current second passes auraEnd, even though showAura
            // stays set.
            if (System.currentTimeMillis() / 1000 - auraEnd > 0L) {
                auraEffect = null;
            }
            if (mount != null) {
                mount.update();
                mount.facing = direction;
                mount.state = state;
            }
        }
        switch (state) {
            case 0: {
                long l;
                // A standing unit other than the player's goes inactive after five minutes without
                // movement. This only applies while idleCount is 0.
                if (idleCount == 0 && (l = System.currentTimeMillis()) - lastMoveTime > 300000L && MainCanvas.gameScreen.player != null && code != MainCanvas.gameScreen.player.unitId) {
                    super.inactive = true;
                }
                if (code == MainCanvas.gameScreen.player.unitId && GameScreen2.flagC) {
                    GameScreen2.inCombat = GameScreen2.flagC;
                }
                ++stepCounter;
                // With a sprite kind and a non-zero mode, the counter wraps over walkFrames (12),
                // since getModeIndex returns mode and is above -1 here. Sheet units then only
                // advance frameSlot every third tick.
                if (getKind() != -1 && spriteMode != 0) {
                    if (stepCounter >= (getModeIndex() > -1 ? walkFrames.length : moveFrames.length)) {
                        stepCounter = 0;
                    }
                    if (getKind() != -1 && ImageRegistry.images != null) {
                        if (stepCounter % 3 == 0) {
                            frameSlot = (frameSlot + 1) % (spriteMode == 1 ? 4 : 3);
                        }
                    } else {
                        // the count above is bound by the walk frames, which outnumber the move frames
                        if (stepCounter >= moveFrames.length) {
                            stepCounter = 0;
                        }
                        animFrame = moveFrames[stepCounter];
                    }
                } else {
                    // Without a sprite kind, or in mode 0, the idle table drives animFrame,
                    // spriteFrame is synced to it, and frameSlot goes back to 0.
                    if (stepCounter >= idleFrames.length) {
                        stepCounter = 0;
                    }
                    animFrame = idleFrames[stepCounter];
                    spriteFrame = animFrame;
                    frameSlot = 0;
                }
                // Tile frames are 0..3, so anything larger falls back to 0. baseFrame copies it
                // for the head sprite.
                if (animFrame > 3) {
                    animFrame = 0;
                }
                baseFrame = animFrame;
                break;
            }
            case 1: {
                ++stepCounter;
                // Wraps over 12 walk ticks for sheet units and over 10 for the rest.
                if (stepCounter >= (getKind() > -1 ? walkFrames.length : moveFrames.length)) {
                    stepCounter = 0;
                }
                if (getKind() != -1 && ImageRegistry.images != null) {
                    if (stepCounter % 3 == 0) {
                        frameSlot = (frameSlot + 1) % (spriteMode == 1 ? 4 : 3);
                    }
                } else {
                    if (stepCounter >= moveFrames.length) {
                        stepCounter = 0;
                    }
                    animFrame = moveFrames[stepCounter];
                }
                boolean bl = false;
                boolean bl2 = false;
                int n2 = MainCanvas.absValue(posX - destX);
                int n3 = MainCanvas.absValue(posY - destY);
                // The checks below add 0 to 4 to moveSpeed by the larger axis distance. With
                // moveSpeed 3: over 100 px gives 7, 71..100 gives 6, 51..70 gives 5, 31..50 gives
                // 4, and 30 or less gives 3.
                int n4 = moveSpeed;
                // step grows with the distance still to cover
                if (n2 <= 100 && n3 <= 100) {
                    if (n2 <= 70 && n3 <= 70) {
                        if (n2 <= 50 && n3 <= 50) {
                            if (n2 > 30 || n3 > 30) {
                                n4 = moveSpeed + 1;
                            }
                        } else {
                            n4 = moveSpeed + 2;
                        }
                    } else {
                        n4 = moveSpeed + 3;
                    }
                } else {
                    n4 = moveSpeed + 4;
                }
                // An axis closer than one step snaps exactly onto the target, so the unit cannot
                // step past it and swing back.
                if (n2 < n4) {
                    posX = destX;
                    bl = true;
                }
                if (n3 < n4) {
                    posY = destY;
                    bl2 = true;
                }
                // Both axes reached: the walk ends in state 0 and the move time is refreshed for
                // the idle timeout.
                if (bl && bl2) {
                    stepCounter = 0;
                    state = 0;
                    yOffsetFlag = true;
                    lastMoveTime = System.currentTimeMillis();
                    break;
                }
                // Only one axis moves per tick, X first. Y moves only once X matches. Facing
                // becomes 3 for +x, 2 for -x, 1 for -y and 0 for +y.
                if (posX < destX) {
                    posX += n4;
                    direction = 3;
                } else if (posX > destX) {
                    posX -= n4;
                    direction = 2;
                } else if (posY > destY) {
                    posY -= n4;
                    direction = 1;
                } else if (posY < destY) {
                    posY += n4;
                    direction = 0;
                }
                if (animFrame > 3) {
                    animFrame = 0;
                }
                spriteFrame = animFrame;
                if (code == MainCanvas.gameScreen.player.unitId) {
                    GameScreen2.inCombat = false;
                }
                // A unit with a head sprite bobs through bobPattern while walking, one entry per
                // tick.
                if (targetId != -1) {
                    ++this.bobStep;
                    if (this.bobStep > bobPattern.length - 1) {
                        this.bobStep = 0;
                    }
                    this.baseFrame = bobPattern[this.bobStep];
                }
                break;
            }
            case 2: {
                if (currentAction != null) {
                    currentAction.initState(this);
                }
                break;
            }
            case 3: {
                // A unit in state 3 whose stateTimer and phase are both positive again stands back
                // up.
                if (stateTimer > 0 && super.phase > 0) {
                    state = 0;
                }
                ++stepCounter;
                // Runs once, on the 40th tick after entering state 3, and only for the player's
                // own unit.
                if (stepCounter == 40 && code == MainCanvas.gameScreen.player.unitId) {
                    MainCanvas.popup.active = false;
                    countdownMinutes = -1;
                    trailEffect = null;
                }
                showAura = false;
                this.mount = null;
                break;
            }
            case 4: {
                if (showBar) {
                    long l;
                    // Once more than 32 ms have passed since chargeStartTime, effects are cleared,
                    // a reset is sent and the bar is hidden.
                    if ((l = System.currentTimeMillis() - chargeStartTime) > 32L) {
                        clearEffects();
                        PacketSender.getInstance().sendReset();
                        showBar = false;
                    }
                    // Width is whole seconds × 32 / 10, capped at 32. For example, 5 s gives 16
                    // px, and 10 s or more gives a full bar.
                    this.barWidth = (int) (l / 1000);
                    this.barWidth = (this.barWidth << 5) / 10;
                    if (this.barWidth > 32) {
                        this.barWidth = 32;
                    }
                }
                break;
            }
            default:
                break;
        }
        BattleUnit self = this;
        AnimatedSprite4 spr;
        // Every fifth frame, bobIndex steps through the head sprite's 21-frame blocks. For
        // example, 63 sequences give 3 blocks (0, 1, 2), and fewer than 21 sequences keep it at 0.
        if (MainCanvas.frameCount % 5 == 0 && self.targetId != -1 && (spr = getCachedSprite(self.targetId)) != null) {
            int size;
            if ((size = spr.sequences.size() / 21) == 0) {
                size = 1;
            }
            self.bobIndex = (byte) ((self.bobIndex + 1) % size);
        }
        updateTimedEffects();
        super.updatePhysics();
    }

    /**
     * A mount counts only if its sprite data is loaded. Without it, the unit is drawn on foot.
     */
    private boolean hasValidMount() {
        if (this.mount != null && SpriteData.sprites[this.mount.spriteId] != null) {
            return true;
        }
        return false;
    }

    /**
     * Empties items and resets all seven slots. slotStates becomes 0 here, while
     * updateTimedEffects sets -1 for a finished effect.
     */
    public final void clearEffects() {
        items.removeAllElements();
        int i = 0;
        while (i < equipSlots.length) {
            equipSlots[i] = (byte) -1;
            slotStates[i] = (byte) 0;
            slotValues[i] = (short) 0;
            ++i;
        }
    }

    /**
     * Draws timed effects in list order, so later effects cover earlier ones.
     */
    private void paintTimedEffects(Graphics graphics) {
        int n = 0;
        while (n < items.size()) {
            TimedAnimation timed = (TimedAnimation) items.elementAt(n);
            timed.paint(graphics);
            ++n;
        }
    }

    /**
     * Maps layer 0..4 to a tile id, with overrides applied, or -1. Every layer is -1 while
     * mounted. The torso shows only when there is no sprite kind, and the mount only when its id
     * is above -1. Layer 3 also writes the hand override into handId itself.
     */
    private int getFrameIndexA(int n) {
        short n2 = -1;
        if (!hasValidMount()) {
            if (n == 1) {
                if (legId != -1) {
                    n2 = legId;
                    if (overrideIds[2] != -1) {
                        n2 = overrideIds[2];
                    }
                }
            } else if (n == 0) {
                byte by = getKind();
                if (torsoId != -1 && by == -1) {
                    n2 = torsoId;
                    if (overrideIds[3] != -1) {
                        n2 = overrideIds[3];
                    }
                }
            } else if (n == 2) {
                if (backId != -1) {
                    n2 = backId;
                    if (overrideIds[0] != -1) {
                        n2 = overrideIds[0];
                    }
                }
            } else if (n == 3) {
                if (overrideIds[1] != -1) {
                    handId = overrideIds[1];
                }
                if (handId != -1) {
                    n2 = handId;
                    if (overrideIds[1] != -1) {
                        n2 = overrideIds[1];
                    }
                }
            } else if (n == 4 && mountId > -1) {
                n2 = mountId;
            }
        }
        return n2;
    }

    /**
     * Vertical draw offset for layer n facing n2 with spriteMode n3. A head sprite uses its bob
     * offset instead. Otherwise it is jumpSpeed plus Actor's columns, plus the kind's baseOffsets
     * and frameAdjust when a sprite kind is set. The leg (1) and back (2) are lifted 5 px more
     * when facing 1 in mode 1.
     */
    private int getYPosition(int n, int n2, int n3) {
        int n4 = 0;
        if (targetId != -1) {
            return getBobOffset();
        }
        byte by = getKind();
        int base;
        int shift;
        switch (n) {
            case 0:
                return jumpSpeed + super.columns;
            case 1:
                if (by > -1) {
                    if (n3 == 0) {
                        base = jumpSpeed;
                        shift = baseOffsets[by][n2] + frameAdjust[by][n2][this.frameSlot];
                        break;
                    }
                    if (n2 < 2) {
                        base = jumpSpeed;
                        shift = baseOffsets[by][n2] - (n2 == 1 ? 5 : 0) + frameAdjust[by][n2][this.frameSlot];
                        break;
                    }
                    base = jumpSpeed;
                    shift = baseOffsets[by][n2] + frameAdjust[by][n2][this.frameSlot];
                    break;
                }
                return jumpSpeed + super.columns;
            case 2:
                return jumpSpeed + (by != -1 ? baseOffsets[by][n2] - (n2 == 1 && spriteMode == 1 ? 5 : 0) + frameAdjust[by][n2][this.frameSlot] : 0) + super.columns;
            case 3:
                return jumpSpeed + (by != -1 ? baseOffsets[by][n2] + frameAdjust[by][n2][this.frameSlot] : 0) - (n2 == 1 && spriteMode == 1 ? 5 : 0) + super.columns;
            case 4:
                base = jumpSpeed;
                shift = by != -1 ? baseOffsets[by][n2] + frameAdjust[by][n2][this.frameSlot] : 0;
                break;
            default:
                return n4;
        }
        n4 = base + shift + super.columns;
        return n4;
    }

    /**
     * Horizontal head offset from offsetXs by targetIndex and direction, or 0 without a head row.
     */
    private int getBobOffset2() {
        if (targetIndex != -1) {
            return offsetXs[targetIndex][direction];
        }
        return 0;
    }

    /**
     * Horizontal draw offset per layer from frameShiftX. A head sprite uses getBobOffset2 instead.
     * The leg (layer 1) shifts only when facing 2 or 3.
     */
    private int getXPosition(int n, int n2) {
        byte by = 0;
        if (targetId != -1) {
            return getBobOffset2();
        }
        byte by2 = getKind();
        byte shift;
        switch (n) {
            case 1:
                if (by2 > -1 && n2 > 1) {
                    shift = frameShiftX[by2][n2][this.frameSlot];
                    break;
                }
                return by;
            case 2:
                return by2 != -1 ? (int) frameShiftX[by2][n2][this.frameSlot] : 0;
            case 3:
                return by2 != -1 ? (int) frameShiftX[by2][n2][this.frameSlot] : 0;
            case 4:
                shift = by2 != -1 ? frameShiftX[by2][n2][this.frameSlot] : (byte) 0;
                break;
            default:
                return by;
        }
        by = shift;
        return by;
    }

    /**
     * Head sprite frame. Each bobIndex block holds 21 frames: 0..6 for facing 0, 7..13 for facing
     * 1, and 14..20 shared by facings 2 and 3 (3 drawn mirrored). For example, baseFrame 2, facing
     * 1 and bobIndex 1 give 2 + 7 + 21 = 30.
     */
    private int getFrameOffset() {
        if (direction == 0) {
            return this.baseFrame + this.bobIndex * 21;
        }
        if (direction == 1) {
            return this.baseFrame + 7 + this.bobIndex * 21;
        }
        return this.baseFrame + 14 + this.bobIndex * 21;
    }

    public void paint(Graphics graphics) {
        // Keeps layer 2's presence in step with backId before the layer loop reads it.
        slotIndexes[2] = backId;
        // skip units outside the visible area
        int onScreen = posX < GameScreen2.scrollX ? 0 : (posX > GameScreen2.scrollX + MainCanvas.canvasWidth ? 0 : (posY < GameScreen2.scrollY ? 0 : (posY > GameScreen2.scrollY + MainCanvas.canvasHeight + 30 ? 0 : 1)));
        // There is no margin left, right or above, but 30 px below the bottom edge, so feet just
        // under the view still draw.
        if (onScreen == 0) {
            return;
        }
        // True when a head sprite or a sprite kind is in use, and passed to paintSprites and
        // paintSpritesShadow.
        boolean bl = false;
        if (targetId > -1 || spriteKind != -1) {
            bl = true;
        }
        try {
            if (!hidden) {
                byte kind = getKind();
                if (ImageRegistry.images == null) {
                    kind = -1;
                }
                if (this.healthBar != null) {
                    this.healthBar.x = posX;
                    this.healthBar.y = posY;
                    if (!hasValidMount() && kind != -1) {
                        this.healthBar.x += shadowX[kind][direction];
                        this.healthBar.y -= spriteMode == 0 ? 3 : -6;
                    }
                    this.healthBar.paint(graphics);
                }
                // A unit in state 3 shows two images. The second blinks off on frames 13 and 17 of
                // every 20. The return skips everything after this try, including Actor's paint,
                // the trail and the second sprite pass.
                if (state == 3) {
                    graphics.drawImage(GameAssets.loadingImage, posX - 10, posY - 27 + super.columns, 0);
                    if (MainCanvas.frameCount % 20 != 17 && MainCanvas.frameCount % 20 != 13) {
                        graphics.drawImage(GameAssets.buttonHighlight, posX - 4, posY - 19 + super.columns, 0);
                    }
                    return;
                }
                // Draws the front-pass sprites, then the front pass (0) of the setFrames
                // animations. The back pass (1) is drawn at the very end of paint.
                paintSprites(graphics, posX, posY - (spriteMode == 0 ? 0 : 6) + getBobOffset(), bl);
                paintAnims(graphics, 0);
                byte by = 0;
                byte by2 = 0;
                if (!hasValidMount() && kind != -1) {
                    jumpSpeed = 0;
                    if (spriteMode == 1) {
                        by = (new byte[]{})[frameSlot];
                        by2 = (new byte[]{})[frameSlot];
                    }
                }
                short s = direction;
                // 1 picks layer order row 0, used when not facing 1 and animFrame is a plain tile
                // frame.
                int n3 = s != 1 && animFrame < 4 ? 1 : 0;
                byte[] arrby = layerOrder[n3 != 0 ? 0 : 1][s];
                if (!this.hasValidMount() && this.isVisible()) {
                    int n4 = 0;
                    while (n4 < arrby.length) {
                        // A layer is drawn when it has a tile id, when it is layer 4 with bodyId
                        // or layer 5 with its slot set, or whenever skillA is set.
                        if (this.getFrameIndexA(arrby[n4]) > -1 || arrby[n4] == 4 && this.bodyId != -1 || arrby[n4] == 5 && this.slotIndexes[arrby[n4]] > -1 || this.skillA != -1) {
                            if (arrby[n4] == 5) {
                                this.paintOverlay(graphics, by2);
                            } else {
                                // Outgoing animations are drawn just before the torso layer, so
                                // the torso covers them.
                                if (arrby[n4] == 0 && super.outgoing != null) {
                                    int n6 = 0;
                                    while (n6 < super.outgoing.size()) {
                                        ((SpriteAnimation) super.outgoing.elementAt(n6)).drawAt(graphics, posX, posY);
                                        ++n6;
                                    }
                                }
                                // With a head sprite, the torso layer is skipped.
                                if (arrby[n4] != 0 || this.targetId == -1) {
                                    // The glove sprite replaces the back tile. Every sixth frame
                                    // it advances through 18-frame blocks: 36 sequences give 2
                                    // blocks, and fewer than 18 give 1.
                                    if (arrby[n4] == 2 && this.gloveId != -1) {
                                        byte yShift = by;
                                        AnimatedSprite4 spr;
                                        if ((spr = getCachedSprite(this.gloveId)) != null && MainCanvas.frameCount % 6 == 0) {
                                            int n5;
                                            if ((n5 = spr.sequences.size() / 18) == 0) {
                                                n5 = 1;
                                            }
                                            this.bootsFrame = (byte) ((this.bootsFrame + 1) % n5);
                                        }
                                        if (spr != null) {
                                            // Drawn with both drawFlippedAlt and drawFlipped at
                                            // the same spot. Transform flag 2 is passed only when
                                            // facing 3.
                                            spr.drawFlippedAlt(graphics, posX + (this.targetId != -1 ? 0 : this.getXPosition(2, this.direction)) + this.getBobOffset2(), posY + (this.targetId != -1 ? 0 : this.getYPosition(2, this.direction, this.spriteMode)) + this.getBobOffset() + yShift, this.getSpriteFrameD(), this.direction == 3 ? 2 : 0);
                                            spr.drawFlipped(graphics, posX + (this.targetId != -1 ? 0 : this.getXPosition(2, this.direction)) + this.getBobOffset2(), posY + (this.targetId != -1 ? 0 : this.getYPosition(2, this.direction, this.spriteMode)) + this.getBobOffset() + yShift, this.getSpriteFrameD(), this.direction == 3 ? 2 : 0);
                                        }
                                    } else if (arrby[n4] == 0 && this.capeId != -1) {
                                        byte yShift = by2;
                                        AnimatedSprite4 spr;
                                        if ((spr = getCachedSprite(this.capeId)) != null && MainCanvas.frameCount % 6 == 0) {
                                            int n5;
                                            if ((n5 = spr.sequences.size() / 18) == 0) {
                                                n5 = 1;
                                            }
                                            this.bodyFrame = (byte) ((this.bodyFrame + 1) % n5);
                                        }
                                        if (spr != null) {
                                            spr.drawFlippedAlt(graphics, posX + (this.targetId != -1 ? 0 : this.getXPosition(0, this.direction)) + this.getBobOffset2(), posY + (this.targetId != -1 ? 0 : this.getYPosition(0, this.direction, this.spriteMode)) + this.getBobOffset() + yShift, this.getSpriteFrameB(), this.direction == 3 ? 2 : 0);
                                            spr.drawFlipped(graphics, posX + (this.targetId != -1 ? 0 : this.getXPosition(0, this.direction)) + this.getBobOffset2(), posY + (this.targetId != -1 ? 0 : this.getYPosition(0, this.direction, this.spriteMode)) + this.getBobOffset() + yShift, this.getSpriteFrameB(), this.direction == 3 ? 2 : 0);
                                        }
                                    } else if (arrby[n4] == 4 && this.bodyId != -1) {
                                        byte yShift = by2;
                                        AnimatedSprite4 spr;
                                        if ((spr = getCachedSprite(this.bodyId)) != null && MainCanvas.frameCount % 10 == 0) {
                                            int n5;
                                            if ((n5 = spr.sequences.size() / 18) == 0) {
                                                n5 = 1;
                                            }
                                            this.handFrame = (byte) ((this.handFrame + 1) % n5);
                                        }
                                        if (spr != null) {
                                            spr.drawFlippedAlt(graphics, posX + (this.targetId != -1 ? 0 : this.getXPosition(4, this.direction)) + this.getBobOffset2(), posY + (this.targetId != -1 ? 0 : this.getYPosition(4, this.direction, this.spriteMode)) + this.getBobOffset() + yShift, this.getSpriteFrameC(), this.direction == 3 ? 2 : 0);
                                            spr.drawFlipped(graphics, posX + (this.targetId != -1 ? 0 : this.getXPosition(4, this.direction)) + this.getBobOffset2(), posY + (this.targetId != -1 ? 0 : this.getYPosition(4, this.direction, this.spriteMode)) + this.getBobOffset() + yShift, this.getSpriteFrameC(), this.direction == 3 ? 2 : 0);
                                        }
                                    } else if (arrby[n4] == 1) {
                                        AnimatedSprite4 spr;
                                        if ((spr = getCachedSprite(this.targetId)) != null) {
                                            if (this.direction == 2 || this.direction == 3 || this.direction == 0) {
                                                if (this.bootsId == -1) {
                                                    GameAssets.getOrFetchTile(arrby[n4], this.getFrameIndexA(arrby[n4])).drawTile(graphics, posX + this.getXPosition(arrby[n4], this.direction), by + posY + this.getYPosition(arrby[n4], this.direction, this.spriteMode), this.direction, this.animFrame);
                                                } else {
                                                    this.paintPart(graphics, by2);
                                                }
                                            }
                                            spr.drawFlippedAlt(graphics, posX, posY, this.getFrameOffset(), this.direction == 3 ? 2 : 0);
                                            spr.drawFlipped(graphics, posX, posY, this.getFrameOffset(), this.direction == 3 ? 2 : 0);
                                            if (this.direction == 1) {
                                                if (this.bootsId == -1) {
                                                    GameAssets.getOrFetchTile(arrby[n4], this.getFrameIndexA(arrby[n4])).drawTile(graphics, posX + this.getXPosition(arrby[n4], this.direction), by + posY + this.getYPosition(arrby[n4], this.direction, this.spriteMode), this.direction, this.animFrame);
                                                } else {
                                                    this.paintPart(graphics, by2);
                                                }
                                            }
                                        }
                                        // With a sprite kind: the leg comes first for facings 0/1
                                        // in mode 0, then the shadow, outgoing animations, the
                                        // sheet region and, sideways in mode 0, the body-part
                                        // image. Sideways in mode 0, or in any direction in mode
                                        // 1, the leg is drawn last.
                                        if (kind > -1) {
                                            if (this.direction < 2 && this.spriteMode == 0) {
                                                if (this.bootsId == -1) {
                                                    GameAssets.getOrFetchTile(arrby[n4], this.getFrameIndexA(arrby[n4])).drawTile(graphics, posX + this.getXPosition(arrby[n4], this.direction), by + posY + this.getYPosition(arrby[n4], this.direction, this.spriteMode), this.direction, this.animFrame);
                                                } else {
                                                    this.paintPart(graphics, by2);
                                                }
                                            }
                                            graphics.drawImage(GameAssets.shadowImage, posX + shadowX[kind][this.direction], posY - (this.spriteMode == 0 ? 3 : -6), 3);
                                            if (super.outgoing != null) {
                                                int n6 = 0;
                                                while (n6 < super.outgoing.size()) {
                                                    ((SpriteAnimation) super.outgoing.elementAt(n6)).drawAt(graphics, posX, posY);
                                                    ++n6;
                                                }
                                            }
                                            // Draws the sheet region for this kind, direction and
                                            // frameSlot from image imageIndex of the registry,
                                            // anchored with flag 33.
                                            if (ImageRegistry.images.size() > 0) {
                                                graphics.drawRegion((Image) ImageRegistry.images.elementAt(this.imageIndex), regionX[kind][this.direction][this.frameSlot], 0, regionW[kind][this.direction][this.frameSlot], regionH[kind], 0, posX + regionDx[kind][this.direction], posY + regionDy[kind][this.direction] + super.columns, 33);
                                            }
                                            if (this.direction > 1 && this.spriteMode == 0) {
                                                graphics.drawImage(GameAssets.bodyPartImages[this.direction - 2], posX - (this.direction == 2 ? -2 : 1) + frameShiftX[kind][this.direction][this.frameSlot], posY - 10 + frameAdjust[kind][this.direction][this.frameSlot] + super.columns, 3);
                                            }
                                            if (this.direction > 1 && this.spriteMode == 0 || this.spriteMode == 1) {
                                                if (this.bootsId == -1) {
                                                    GameAssets.getOrFetchTile(arrby[n4], this.getFrameIndexA(arrby[n4])).drawTile(graphics, posX + this.getXPosition(arrby[n4], this.direction), by + posY + this.getYPosition(arrby[n4], this.direction, this.spriteMode), this.direction, this.animFrame);
                                                } else {
                                                    this.paintPart(graphics, by2);
                                                }
                                            }
                                        } else if (this.targetId == -1) {
                                            if (this.bootsId == -1) {
                                                GameAssets.getOrFetchTile(arrby[n4], this.getFrameIndexA(arrby[n4])).drawTile(graphics, posX + this.getXPosition(arrby[n4], this.direction), by + posY + this.getYPosition(arrby[n4], this.direction, this.spriteMode), this.direction, this.animFrame);
                                            } else {
                                                this.paintPart(graphics, by2);
                                            }
                                        }
                                    } else {
                                        // Remaining layers draw their tile. The hand layer (3) is
                                        // drawn only while canAttack is set.
                                        boolean bl2 = true;
                                        if (arrby[n4] == 3) {
                                            bl2 = this.canAttack;
                                        }
                                        if (bl2) {
                                            GameAssets.getOrFetchTile(arrby[n4], this.getFrameIndexA(arrby[n4])).drawTile(graphics, posX + this.getXPosition(arrby[n4], this.direction), by + posY + this.getYPosition(arrby[n4], this.direction, this.spriteMode), this.direction, this.animFrame);
                                        }
                                    }
                                }
                            }
                        }
                        ++n4;
                    }
                }
                // A valid mount is drawn with a shadow 2 px above the feet in place of the skipped
                // part layers.
                if (this.hasValidMount() && this.mount != null) {
                    this.mount.drawAt(graphics, posX, posY + jumpSpeed + super.columns);
                    graphics.drawImage(GameAssets.shadowImage, posX, posY - 2, 3);
                }
                if (this.showAura && this.auraEffect != null) {
                    this.auraEffect.x = posX;
                    this.auraEffect.y = posY;
                    this.auraEffect.paint(graphics);
                }
                // Black background, a filled part barWidth wide, and an outline, all 32x4 px, 46
                // px above the feet.
                if (this.showBar) {
                    graphics.setColor(0);
                    graphics.fillRect(posX - 16, posY - 46, 32, 4);
                    graphics.setColor(1165236);
                    graphics.fillRect(posX - 16, posY - 46, this.barWidth, 4);
                    graphics.setColor(3363085);
                    graphics.drawRect(posX - 16, posY - 46, 32, 4);
                }
                this.paintTimedEffects(graphics);
            }
        } catch (Exception exception) {
            Exception error = exception;
            exception.printStackTrace();
        }
        super.paint(graphics);
        if (this.trailEffect != null && !this.hidden) {
            this.trailEffect.paint(graphics);
        }
        // The icon is drawn 5 px above the unit's height unless iconForId returns the menu
        // background image.
        if (this.isPressable()) {
            Image image = GameScreen2.iconForId(portraitId);
            if (!image.equals(GameAssets.menuBackground)) {
                graphics.drawImage(image, posX, posY - height - 5, 33);
            }
        }
        if (incoming != null) {
            int n = 0;
            while (n < incoming.size()) {
                SpriteAnimation fx = (SpriteAnimation) incoming.elementAt(n);
                fx.drawAt(graphics, posX, posY);
                ++n;
            }
        }
        this.paintSpritesShadow(graphics, posX, posY - (this.spriteMode == 0 ? 0 : 6) + this.getBobOffset(), bl);
        this.paintAnims(graphics, 1);
    }

    /**
     * Draws the same body as paint but with no culling, head sprite or layer-order table. The
     * order is fixed: overlay (when n2 is 1), torso, leg, back, hand, overlay (when n2 is 0), then
     * mount, aura, bar and timed effects.
     */
    public final void paintSimple(Graphics graphics) {
        if (!hidden) {
            byte kind = getKind();
            if (ImageRegistry.images == null) {
                kind = -1;
            }
            if (this.healthBar != null) {
                this.healthBar.x = posX;
                this.healthBar.y = posY;
                if (!hasValidMount() && kind != -1) {
                    this.healthBar.x += shadowX[kind][direction];
                    this.healthBar.y -= spriteMode == 0 ? 3 : -6;
                }
                this.healthBar.paint(graphics);
            }
            if (state == 3) {
                graphics.drawImage(GameAssets.loadingImage, posX - 10, posY - 27 + super.columns, 0);
                if (MainCanvas.frameCount % 20 != 17 && MainCanvas.frameCount % 20 != 13) {
                    graphics.drawImage(GameAssets.buttonHighlight, posX - 4, posY - 19 + super.columns, 0);
                }
                return;
            }
            // 1 when facing 0, 2 or 3 with animFrame below 4. The overlay then goes under the
            // parts; otherwise it goes on top of them.
            int n2 = direction != 0 && direction != 2 && direction != 3 || animFrame >= 4 ? 0 : 1;
            byte by = 0;
            byte by2 = 0;
            if (!hasValidMount() && kind != -1) {
                jumpSpeed = 0;
                if (spriteMode == 1) {
                    by = (new byte[]{})[frameSlot];
                    by2 = (new byte[]{})[frameSlot];
                }
            }
            if (!hasValidMount() && n2 != 0) {
                this.paintOverlay(graphics, by2);
            }
            // The torso tile shows only without a sprite kind; sheet units draw their torso from
            // the region instead.
            if (!hasValidMount() && torsoId != -1 && kind == -1) {
                short s = torsoId;
                if (overrideIds[3] != -1) {
                    s = overrideIds[3];
                }
                GameAssets.getOrFetchTile(0, s).drawTile(graphics, posX, posY + jumpSpeed + super.columns, direction, animFrame);
            }
            if (!hasValidMount() && legId != -1) {
                short s = legId;
                if (overrideIds[2] != -1) {
                    s = overrideIds[2];
                }
                // With a sprite kind, the leg goes before the sheet facing 0/1 in mode 0, and
                // after it sideways in mode 0 or in mode 1. Each placement uses the kind's
                // baseOffsets and frameAdjust.
                if (kind != -1) {
                    if (direction < 2 && spriteMode == 0) {
                        GameAssets.getOrFetchTile(1, s).drawTile(graphics, posX, by + posY + jumpSpeed + (baseOffsets[kind][direction] + frameAdjust[kind][direction][this.frameSlot]) + super.columns, direction, animFrame);
                    }
                    graphics.drawImage(GameAssets.shadowImage, posX + shadowX[kind][direction], posY - (spriteMode == 0 ? 3 : -6), 3);
                    if (ImageRegistry.images.size() > 0) {
                        graphics.drawRegion((Image) ImageRegistry.images.elementAt(this.imageIndex), regionX[kind][direction][this.frameSlot], 0, regionW[kind][direction][this.frameSlot], regionH[kind], 0, posX + regionDx[kind][direction], posY + regionDy[kind][direction] + super.columns, 33);
                    }
                    if (direction > 1 && spriteMode == 0) {
                        graphics.drawImage(GameAssets.bodyPartImages[direction - 2], posX - (direction == 2 ? -2 : 1) + frameShiftX[kind][direction][this.frameSlot], posY - 10 + frameAdjust[kind][direction][this.frameSlot] + super.columns, 3);
                    }
                    if (direction > 1 && spriteMode == 0) {
                        GameAssets.getOrFetchTile(1, s).drawTile(graphics, posX + frameShiftX[kind][direction][this.frameSlot], by + posY + jumpSpeed + (baseOffsets[kind][direction] + frameAdjust[kind][direction][this.frameSlot]) + super.columns, direction, animFrame);
                    } else if (spriteMode == 1) {
                        if (direction < 2) {
                            GameAssets.getOrFetchTile(1, s).drawTile(graphics, posX, by + posY + jumpSpeed + (baseOffsets[kind][direction] - (direction == 1 && spriteMode == 1 ? 5 : 0) + frameAdjust[kind][direction][this.frameSlot]) + super.columns, direction, animFrame);
                        } else {
                            GameAssets.getOrFetchTile(1, s).drawTile(graphics, posX + frameShiftX[kind][direction][this.frameSlot], by + posY + jumpSpeed + (baseOffsets[kind][direction] + frameAdjust[kind][direction][this.frameSlot]) + super.columns, direction, animFrame);
                        }
                    }
                } else if (!hasValidMount()) {
                    GameAssets.getOrFetchTile(1, s).drawTile(graphics, posX, by + posY + jumpSpeed + super.columns, direction, animFrame);
                }
            }
            if (!hasValidMount() && backId != -1) {
                short s = backId;
                if (overrideIds[0] != -1) {
                    s = overrideIds[0];
                }
                GameAssets.getOrFetchTile(2, s).drawTile(graphics, posX + (kind != -1 ? frameShiftX[kind][direction][this.frameSlot] : (byte) 0), by + posY + jumpSpeed + (kind != -1 ? baseOffsets[kind][direction] - (direction == 1 && spriteMode == 1 ? 5 : 0) + frameAdjust[kind][direction][this.frameSlot] : 0) + super.columns, direction, animFrame);
            }
            // The hand override is written into handId here as well, so it stays after the
            // override is cleared.
            if (!this.hasValidMount()) {
                if (this.overrideIds[1] != -1) {
                    this.handId = this.overrideIds[1];
                }
                if (this.handId != -1) {
                    short s = this.handId;
                    if (this.overrideIds[1] != -1) {
                        s = this.overrideIds[1];
                    }
                    // The hand tile is skipped only when override 0 is 26 and override 1 is not
                    // 50.
                    if (this.overrideIds[0] == 26 && this.overrideIds[1] == 50 || this.overrideIds[0] != 26) {
                        GameAssets.getOrFetchTile(3, s).drawTile(graphics, posX + (kind != -1 ? frameShiftX[kind][direction][this.frameSlot] : (byte) 0), by + posY + jumpSpeed + (kind != -1 ? baseOffsets[kind][direction] + frameAdjust[kind][direction][this.frameSlot] : 0) + super.columns, this.direction, this.animFrame);
                    }
                }
            }
            if (!hasValidMount() && n2 == 0) {
                this.paintOverlay(graphics, by2);
            }
            if (hasValidMount() && this.mount != null) {
                this.mount.drawAt(graphics, posX, posY + jumpSpeed + super.columns);
                graphics.drawImage(GameAssets.shadowImage, posX, posY - 2, 3);
            }
            if (this.showAura && this.auraEffect != null) {
                this.auraEffect.x = posX;
                this.auraEffect.y = posY;
                this.auraEffect.paint(graphics);
            }
            if (this.showBar) {
                graphics.setColor(0);
                graphics.fillRect(posX - 16, posY - 46, 32, 4);
                graphics.setColor(1165236);
                graphics.fillRect(posX - 16, posY - 46, this.barWidth, 4);
                graphics.setColor(3363085);
                graphics.drawRect(posX - 16, posY - 46, 32, 4);
            }
            this.paintTimedEffects(graphics);
        }
        super.paint(graphics);
        if (this.trailEffect != null && !this.hidden) {
            this.trailEffect.paint(graphics);
        }
    }

    /**
     * Draws the name tag over the unit unless Settings.levelDisabled is set or the game screen is
     * in state 2. n2 lifts the tag 10 px for sheet units and 2 px otherwise, or follows bobYs row
     * 0 with a head sprite.
     */
    public final void paintTooltip(Graphics graphics) {
        if (Settings.levelDisabled) {
            return;
        }
        if (name != null && MainCanvas.gameScreen.state != 2) {
            int n2 = -(getKind() != -1 && ImageRegistry.images != null ? 10 : 2);
            int n3 = 0;
            if (targetId != -1) {
                n2 = bobYs[0][direction];
            }
            // The emblem image comes from registry id emblemId + 1000. n3 moves the name 8 px
            // right to make room.
            if (emblemId != -1) {
                n3 = 8;
                CachedImage cached = ImageRegistry.getSprite((short) (emblemId + 1000));
                int n = 0;
                if (cached != null) {
                    if (!cached.visible) {
                        graphics.drawImage(cached.image, posX - nameWidth / 2 - 6, posY - height - 6 + n2, 3);
                        n = cached.image.getWidth();
                    }
                    if (faction >= 0 && faction < 3) {
                        int[][] colors = {};
                        GameAssets.drawBorderedBar(graphics, posX - nameWidth / 2 - n / 2 - 8, posY - height - 6 + n2 - n / 2 - 1, n + 2, n + 2, ringAngle, colors[faction][0], colors[faction][1]);
                        if ((ringAngle += 3) > 46) {
                            ringAngle = 0;
                        }
                    }
                } else if (faction >= 0 && faction < 3) {
                    int[][] colors = {};
                    GameAssets.drawBorderedBar(graphics, posX - nameWidth / 2 - 8, posY - height - 6 + n2 - 1, 10, 10, ringAngle, colors[faction][0], colors[faction][1]);
                    if ((ringAngle += 3) > 46) {
                        ringAngle = 0;
                    }
                }
            }
            if (rankIndex > -1 && portraitId == -1 && (rankIndex != lastRankIndex || code == MainCanvas.gameScreen.player.unitId) && (rankIndex != lastRankIndex || code == MainCanvas.gameScreen.player.unitId)) {
                SunHud.drawSun(graphics, posX, posY);
                graphics.drawRegion(GameAssets.rightPanelImage, 0, rankIndex * 11, 11, 11, 0, posX + nameWidth / 2 + 9, posY - height - 12 + n2, 20);
            }
            // Other units of a different rank without a portrait use altFonts[4], 3 px higher. The
            // player's own unit, same-rank units and portrait units use normalFonts[0].
            if (code != MainCanvas.gameScreen.player.unitId && rankIndex != MainCanvas.gameScreen.player.rankIndex && portraitId == -1) {
                Fonts.altFonts[4].drawText(graphics, name, posX + n3, posY - 43 + n2 - labelShift, 2);
            } else {
                Fonts.normalFonts[0].drawText(graphics, name, posX + n3, posY - 40 + n2 - labelShift, 2);
            }
            int n5 = 0;
            int n6 = 0;
            if (isDamaged) {
                n6 = 5;
            }
            // labelIndex picks sheet row (labelIndex - 14) * 10; for example, 15 gives y 10.
            // Without a label, a positive rank or showBadge draws the cell at y 50. Either case
            // moves the blink tile 5 px left.
            if (labelIndex > 0) {
                n5 = -5;
                graphics.drawRegion(sheetImage, 0, (labelIndex - 14) * 10, 11, 10, 0, posX + n6, posY - 41 + n2, 33);
            } else if (((UiComponent) this).rank > 0 || showBadge) {
                n5 = -5;
                graphics.drawRegion(sheetImage, 0, 50, 11, 10, 0, posX + n6, posY - 41 + n2, 33);
            }
            if (isDamaged) {
                GameAssets.tileSprite.drawFrame(this.blinkFrame / 5, posX + n5, posY - 41 + n2 - 2, 0, 33, graphics);
            }
            ++this.blinkFrame;
            if (this.blinkFrame >= 10) {
                this.blinkFrame = 0;
            }
        }
        super.paintTooltip(graphics);
    }

    /**
     * Vertical head offset from bobYs by targetIndex and direction, or 0 without a head row.
     */
    private int getBobOffset() {
        if (targetIndex != -1) {
            return bobYs[targetIndex][direction];
        }
        return 0;
    }

    /**
     * Frame in an 18-frame block: facing 0 uses animFrame, facing 1 uses 6 + animFrame, and
     * facings 2 and 3 use 12 + animFrame. For example, animFrame 2, facing 1 and capeFrame 1 give
     * 2 + 6 + 18 = 26. Used for the boots sprite.
     */
    private int getSpriteFrameA() {
        if (direction == 0) {
            return animFrame + capeFrame * 18;
        }
        if (direction == 1) {
            return direction * 6 + animFrame + capeFrame * 18;
        }
        return animFrame + 12 + capeFrame * 18;
    }

    /**
     * Same layout, with bodyFrame as the block, for the capeId sprite on layer 0.
     */
    private int getSpriteFrameB() {
        if (direction == 0) {
            return animFrame + bodyFrame * 18;
        }
        if (direction == 1) {
            return direction * 6 + animFrame + bodyFrame * 18;
        }
        return animFrame + 12 + bodyFrame * 18;
    }

    /**
     * Same layout, with handFrame as the block, for the bodyId sprite on layer 4.
     */
    private int getSpriteFrameC() {
        if (direction == 0) {
            return animFrame + handFrame * 18;
        }
        if (direction == 1) {
            return direction * 6 + animFrame + handFrame * 18;
        }
        return animFrame + 12 + handFrame * 18;
    }

    /**
     * Same layout, with bootsFrame as the block, for the gloveId sprite on layer 2.
     */
    private int getSpriteFrameD() {
        if (direction == 0) {
            return animFrame + bootsFrame * 18;
        }
        if (direction == 1) {
            return direction * 6 + animFrame + bootsFrame * 18;
        }
        return animFrame + 12 + bootsFrame * 18;
    }

    /**
     * Same layout, with mountFrame as the block, for the skillA overlay sprite.
     */
    private int getSpriteFrameE() {
        if (direction == 0) {
            return animFrame + mountFrame * 18;
        }
        if (direction == 1) {
            return direction * 6 + animFrame + mountFrame * 18;
        }
        return animFrame + 12 + mountFrame * 18;
    }

    /**
     * Draws the bootsId sprite where the leg tile would be, with layer 1's offsets plus the extra
     * y shift n, advancing capeFrame every sixth frame.
     */
    private void paintPart(Graphics graphics, int n) {
        AnimatedSprite4 spr;
        if ((spr = getCachedSprite(this.bootsId)) != null && MainCanvas.frameCount % 6 == 0) {
            int n2;
            if ((n2 = spr.sequences.size() / 18) == 0) {
                n2 = 1;
            }
            this.capeFrame = (byte) ((this.capeFrame + 1) % n2);
        }
        if (spr != null) {
            spr.drawFlippedAlt(graphics, posX + (this.targetId != -1 ? 0 : this.getXPosition(1, this.direction)) + this.getBobOffset2(), posY + (this.targetId != -1 ? 0 : this.getYPosition(1, this.direction, this.spriteMode)) + this.getBobOffset() + n, this.getSpriteFrameA(), this.direction == 3 ? 2 : 0);
            spr.drawFlipped(graphics, posX + (this.targetId != -1 ? 0 : this.getXPosition(1, this.direction)) + this.getBobOffset2(), posY + (this.targetId != -1 ? 0 : this.getYPosition(1, this.direction, this.spriteMode)) + this.getBobOffset() + n, this.getSpriteFrameA(), this.direction == 3 ? 2 : 0);
        }
    }

    /**
     * When skillA is set, its sprite replaces the body-part overlay and nothing else is drawn
     * here. Otherwise the body part comes from characterData row bodyPartKind - 3, which must lie
     * in 0..4. A sheet that is not loaded yet is requested and the method returns, so the overlay
     * appears on a later frame.
     */
    private void paintOverlay(Graphics graphics, int n) {
        if (this.skillA != -1) {
            int n6 = n;
            Graphics g = graphics;
            BattleUnit self = this;
            byte by = self.getKind();
            if (ImageRegistry.images == null) {
                by = -1;
            }
            AnimatedSprite4 spr;
            if ((spr = getCachedSprite(self.skillA)) != null && MainCanvas.frameCount % 5 == 0) {
                int n7;
                if ((n7 = spr.sequences.size() / 18) == 0) {
                    n7 = 1;
                }
                self.mountFrame = (byte) ((self.mountFrame + 1) % n7);
            }
            if (spr != null) {
                spr.drawFlippedAlt(g, self.posX + (by != -1 ? frameShiftX[by][self.direction][self.frameSlot] : (byte) 0) + self.getBobOffset2(), self.posY + (by != -1 ? baseOffsets[by][self.direction] : (byte) 0) + self.getBobOffset() + n6, self.getSpriteFrameE(), self.direction == 3 ? 2 : 0);
                spr.drawFlipped(g, self.posX + (by != -1 ? frameShiftX[by][self.direction][self.frameSlot] : (byte) 0) + self.getBobOffset2(), self.posY + (by != -1 ? baseOffsets[by][self.direction] : (byte) 0) + self.getBobOffset() + n6, self.getSpriteFrameE(), self.direction == 3 ? 2 : 0);
            }
            return;
        }
        int n2;
        if ((n2 = this.bodyPartKind - 3) >= 0 && n2 < 5) {
            byte by = this.getKind();
            if (ImageRegistry.images == null) {
                by = -1;
            }
            byte by2 = this.typeIndex;
            byte by3 = this.partVariant;
            // A body override forces row 1, variant 0 and type 1. specialFlag takes precedence
            // with row 3, variant 0 and type 3.
            if (this.overrideIds[4] > -1) {
                n2 = 1;
                by3 = 0;
                by2 = (byte) 1;
            }
            if (this.specialFlag) {
                by2 = (byte) 3;
                by3 = 0;
                n2 = 3;
            }
            // Column from bodyFrameIds in state 2; every other state uses column 0.
            byte by4 = bodyFrameIds[by2][this.stateIndex];
            if (this.state != 2) {
                by4 = 0;
            }
            if (this.spriteFrame >= 0 && n2 >= 0) {
                SpriteSheet4 sheet;
                if ((sheet = GameAssets.characterData[n2][by4]) == null) {
                    GameAssets.loadCharacterData(n2, by4);
                    return;
                }
                int partId = this.bodyPartId;
                if (this.overrideIds[4] > -1 && !this.specialFlag) {
                    partId = this.overrideIds[4];
                }
                if (this.specialFlag) {
                    partId = 0;
                }
                // Outside state 2, the cached part image is cut with partId * 4 + direction
                // columns. An override first switches partId to 4, so facing 2 reads column 18.
                if (this.state != 2) {
                    if (this.spriteFrame > 1) {
                        this.spriteFrame = 0;
                    }
                    if (this.spriteFrame < 0) {
                        this.spriteFrame = 0;
                    }
                    if (partId != -1 && GameAssets.getCachedSprite(by2, partId, by3) != null) {
                        ImageHolder holder = GameAssets.getCachedSprite(by2, partId, by3);
                        if (this.overrideIds[4] > -1 && !this.specialFlag) {
                            partId = 4;
                        }
                        graphics.drawRegion(holder.image, srcXTable[by2][this.direction + (partId << 2)], 0, srcWTable[by2][this.direction + (partId << 2)], srcHTable[by2], srcYTable[by2][this.direction], posX + dxTable[by2][this.direction + (partId << 2)] + sheet.offsetX[this.direction][this.spriteFrame] + (by != -1 ? frameShiftX[by][this.direction][this.frameSlot] : (byte) 0) + this.getBobOffset2(), n + posY + dyTable[by2][this.direction + (partId << 2)] + sheet.offsetY[this.direction][this.spriteFrame] + (this.direction == 2 && this.spriteFrame == 1 ? dyExtra[by2] : (byte) 0) + jumpSpeed + (by != -1 ? baseOffsets[by][this.direction] : (byte) 0) - (this.direction == 1 && spriteMode == 1 ? 5 : 0) + super.columns + this.getBobOffset(), 0);
                    }
                } else {
                    // In state 2, the sheet's own region for direction and spriteFrame is drawn. A
                    // spriteFrame past that direction's regions draws nothing.
                    if (!this.specialFlag) {
                        int n3 = this.bodyPartKind - 3;
                        byte by5 = bodyFrameIds[by2][this.stateIndex];
                        by2 = this.typeIndex;
                        if ((sheet = GameAssets.characterData[n3][by5]) == null) {
                            GameAssets.loadCharacterData(n3, by5);
                            return;
                        }
                    }
                    if (this.spriteFrame < sheet.regionX[this.direction].length && sheet.image != null) {
                        graphics.drawRegion(sheet.image, sheet.regionX[this.direction][this.spriteFrame], sheet.regionY[this.direction][this.spriteFrame], sheet.regionW[this.direction][this.spriteFrame], sheet.regionH[this.direction][this.spriteFrame], 0, posX + sheet.offsetX[this.direction][this.spriteFrame] + (by != -1 ? frameShiftX[by][this.direction][this.frameSlot] : (byte) 0), n + posY + sheet.offsetY[this.direction][this.spriteFrame] + jumpSpeed + (by != -1 ? baseOffsets[by][this.direction] : (byte) 0) + super.columns, 0);
                    }
                }
                // While standing, walking or charging, the first worn item of kinds 3 to 7 picks a
                // pulsing icon. A spriteIndex above 1 maps to cell spriteIndex - 1, capped at 3;
                // for example, 3 gives cell 2, rows 56 to 77.
                if (this.state == 0 || this.state == 1 || this.state == 4) {
                    short s;
                    BattleUnit self = this;
                    int n5 = 0;
                    while (true) {
                        if (n5 >= self.unitList.size()) {
                            s = -1;
                            break;
                        }
                        Item2 item;
                        UnitData unitData;
                        if ((unitData = GameAssets.findItemById((item = (Item2) self.unitList.elementAt(n5)).itemId)).kind == 3 || unitData.kind == 4 || unitData.kind == 5 || unitData.kind == 6 || unitData.kind == 7) {
                            s = unitData.spriteIndex;
                            break;
                        }
                        ++n5;
                    }
                    short s2 = s;
                    if (MainCanvas.frameCount % 2 == 0) {
                        this.pulseIndex = (this.pulseIndex + 1) % pulsePattern.length;
                    }
                    if (s2 > 1) {
                        int n3;
                        if ((n3 = s2 - 1) > 3) {
                            n3 = 3;
                        }
                        byte by6 = by2;
                        SpriteSheet4 sheet1 = sheet;
                        int n8 = n3;
                        Graphics g = graphics;
                        BattleUnit unit = this;
                        int n9 = 0;
                        // Sheet-less units get the icon 9 px lower.
                        if (unit.getKind() == -1 || ImageRegistry.images == null) {
                            n9 = 9;
                        }
                        g.drawRegion(iconImage, 0, n8 * 28 + pulsePattern[unit.pulseIndex] * 7, 7, 7, 0, unit.posX + pairDx[by6][unit.direction], 5 + unit.posY + n9 + sheet1.offsetY[unit.direction][unit.spriteFrame] + pairDy[by6][unit.direction] + super.columns, 0);
                    }
                    return;
                }
            }
            return;
        }
    }

    /**
     * Draws the unit's equipment as still frames at (s, s2), with overrides applied, in the order
     * mount, torso, leg, back and hand, then effect strips, the overlay image and the skillC
     * strip. Strip frames advance every fifth frame; for example, a 120 px strip with frameCountB
     * 4 shows 30 px frames, frame 2 starting at y 60.
     */
    public final void paintSlots(Graphics graphics, short s, short s2) {
        short s3 = this.torsoId;
        short s4 = this.legId;
        short s5 = this.backId;
        short s6 = this.handId;
        short s7 = this.mountId;
        if (this.overrideIds[0] != -1) {
            s5 = this.overrideIds[0];
        }
        if (this.overrideIds[1] != -1) {
            s6 = this.overrideIds[1];
        }
        if (this.overrideIds[2] != -1) {
            s4 = this.overrideIds[2];
        }
        if (this.overrideIds[3] != -1) {
            s3 = this.overrideIds[3];
        }
        if (s7 != -1) {
            if (this.effectAId == -1) {
                GameAssets.getOrFetchTile(4, s7).drawFrame(graphics, s, s2);
            } else {
                CachedImage cached;
                if ((cached = ImageRegistry.getSprite(this.effectAId)) != null && cached.image != null) {
                    if (MainCanvas.frameCount % 5 == 0) {
                        this.effectAFrame = (byte) ((this.effectAFrame + 1) % this.frameCountB);
                    }
                    graphics.drawRegion(cached.image, 0, cached.image.getHeight() / this.frameCountB * this.effectAFrame, cached.image.getWidth(), cached.image.getHeight() / this.frameCountB, 0, s + fxOffsetsA[0][this.fxIndexA], s2 + fxOffsetsA[1][this.fxIndexA], 0);
                }
            }
        }
        if (s3 != -1 && this.effectBId == -1) {
            GameAssets.getOrFetchTile(0, s3).drawFrame(graphics, s, s2);
        }
        if (s4 != -1 && this.effectBId == -1) {
            GameAssets.getOrFetchTile(1, s4).drawFrame(graphics, s, s2);
        }
        if (s5 != -1 && this.effectBId == -1) {
            GameAssets.getOrFetchTile(2, s5).drawFrame(graphics, s, s2);
        }
        if (s6 != -1 && this.effectBId == -1) {
            GameAssets.getOrFetchTile(3, s6).drawFrame(graphics, s, s2);
        }
        CachedImage cached;
        if (this.effectBId != -1 && (cached = ImageRegistry.getSprite(this.effectBId)) != null && cached.image != null) {
            if (MainCanvas.frameCount % 5 == 0) {
                this.effectBFrame = (byte) ((this.effectBFrame + 1) % this.frameCountC);
            }
            graphics.drawRegion(cached.image, 0, cached.image.getHeight() / this.frameCountC * this.effectBFrame, cached.image.getWidth(), cached.image.getHeight() / this.frameCountC, 0, s + fxOffsetsB[0][this.fxIndexB], s2 + fxOffsetsB[1][this.fxIndexB], 0);
        }
        // overlayImage is drawn at offsetX/offsetY only when a body part is worn and no skillC
        // strip replaces it.
        if (this.bodyPartKind != -1 && this.bodyPartId != -1 && this.skillC == -1 && this.overlayImage != null) {
            graphics.drawImage(this.overlayImage, s + this.offsetX, s2 + this.offsetY, 0);
        }
        CachedImage cached2;
        if (this.skillC != -1 && (cached2 = ImageRegistry.getSprite(this.skillC)) != null && cached2.image != null) {
            if (MainCanvas.frameCount % 5 == 0) {
                this.skillCFrame = (byte) ((this.skillCFrame + 1) % this.frameCountA);
            }
            graphics.drawRegion(cached2.image, 0, cached2.image.getHeight() / this.frameCountA * this.skillCFrame, cached2.image.getWidth(), cached2.image.getHeight() / this.frameCountA, 0, s + labelOffsetsX[0][this.skillB], s2 + labelOffsetsX[1][this.skillB], 0);
        }
    }

    /**
     * Goes through setDestination, so the unit walks there rather than jumping.
     */
    public void setPosition(short s, short s2) {
        this.setDestination(s, s2);
    }

    /**
     * Records attack index n, picks its handler (handler 0 under specialFlag), stores its cooldown
     * and passes key n2 to the handler. It then sets the owner to attacker, stamps the time and
     * enters state 2 with a fresh stepCounter. attackValue and spare7 take the sound's id and
     * soundId.
     */
    public void beginAttack(Actor attacker, SoundEffect sound, byte n, byte n2) {
        byte by = n;
        BattleUnit self = this;
        self.stateIndex = by;
        if (self.specialFlag) {
            self.currentAction = LookupTables.getHandler(0, self.typeIndex);
        } else {
            self.currentAction = LookupTables.getHandler(self.stateIndex, self.typeIndex);
        }
        self.actionCooldowns[self.stateIndex] = LookupTables.getShort(self.stateIndex, attackIds[by]);
        this.currentAction.onKeyPressed(n2);
        this.owner = attacker;
        this.lastActionTimes[this.stateIndex] = System.currentTimeMillis();
        this.state = 2;
        this.attackValue = 0;
        this.currentAction.getLayer();
        this.attackValue = sound.id;
        this.spare7 = sound.soundId;
        this.stepCounter = 0;
    }

    /**
     * Rebuilds the part ids from the item list. backId is left as it was. When two items share a
     * kind, the later one wins. Kind 13 sets specialFlag, and a non-positive stateTimer puts the
     * unit in state 3.
     */
    public final void setUnits(Vector vector) {
        this.unitList = vector;
        this.specialFlag = false;
        this.legId = (short) -1;
        this.torsoId = (short) -1;
        this.handId = (short) -1;
        this.bodyPartId = -1;
        this.bodyPartKind = -1;
        this.mountId = (short) -1;
        int n = 0;
        while (n < vector.size()) {
            Item2 item;
            UnitData unitData = GameAssets.findItemById((item = (Item2) vector.elementAt(n)).itemId);
            if (unitData.kind == 0) {
                this.legId = unitData.spriteIndex;
                this.slotIndexes[1] = unitData.spriteIndex;
            }
            if (unitData.kind == 1) {
                this.torsoId = unitData.spriteIndex;
                this.slotIndexes[0] = unitData.spriteIndex;
            }
            if (unitData.kind == 2) {
                this.handId = unitData.spriteIndex;
                this.slotIndexes[3] = unitData.spriteIndex;
            }
            if (unitData.kind == 3 || unitData.kind == 4 || unitData.kind == 5 || unitData.kind == 6 || unitData.kind == 7) {
                this.bodyPartKind = unitData.kind;
                this.bodyPartId = unitData.spriteIndex;
                this.partVariant = unitData.category;
                this.slotIndexes[5] = unitData.spriteIndex;
            }
            if (unitData.kind == 19) {
                this.mountId = unitData.spriteIndex;
                this.slotIndexes[4] = unitData.spriteIndex;
            }
            if (unitData.kind == 13) {
                this.specialFlag = true;
            }
            ++n;
        }
        if (stateTimer <= 0) {
            this.state = 3;
        }
    }

    public final void setSecondaryUnits(Vector vector) {
        this.secondaryList = vector;
    }

    /**
     * n selects what is replaced: 0 the counts and gold, 1 the shared effect list, 2 the shared
     * message list. The previous shared vector is emptied first, so anything else holding it sees
     * it empty.
     */
    public final void restoreState(long l, int[] nArray, Vector vector, Vector vector2, int n) {
        if (n == 0) {
            this.statCounts = nArray;
            // a use time per count (applySkill and StatusIcon index both with the same item id), kept while the counts come again
            if (this.slotTimes.length != nArray.length) {
                this.slotTimes = new long[nArray.length];
            }
            this.gold = l;
        }
        if (n == 1) {
            effectList.removeAllElements();
            effectList = vector;
        }
        if (n == 2) {
            messageList.removeAllElements();
            messageList = vector2;
        }
    }

    /**
     * 0 / 100 is 0, so this returns Actor's mode unchanged.
     */
    public final int getModeIndex() {
        int n = super.mode;
        int n2 = super.mode;
        return n + 0 / 100;
    }

    /**
     * Each check assigns when the entry's name matches its key. The first also copies the value
     * into phase, so the down check in updatePhysics sees the new value.
     */
    public final void applyStat(TextEntry entry) {
        if (entry.name.equals(StatKeys.keyFor(""))) {
            super.phase = stateTimer = entry.id;
        }
        if (entry.name.equals(StatKeys.keyFor(""))) {
            health = entry.id;
        }
        if (entry.name.equals(StatKeys.keyFor(""))) {
            energy = (short) entry.id;
        }
        if (entry.name.equals(StatKeys.keyFor(""))) {
            maxEnergy = (short) entry.id;
        }
    }

    /**
     * Each positive kind starts a TimedAnimation at the unit with duration sArray[n], unless one
     * of that kind is already running, so repeats are not stacked. Non-positive entries go to the
     * removal branch.
     */
    public final void updateSlots(byte[] byArray, short[] sArray) {
        int n = 0;
        while (n < byArray.length) {
            if (byArray[n] <= 0) {
                if (!this.hasEffectId(emptyTable[n])) {
                    this.removeEffectById(emptyTable[n]);
                }
            } else if (!this.hasEffectId(byArray[n])) {
                TimedAnimation timed;
                (timed = new TimedAnimation(posX, posY, byArray[n])).setDuration(sArray[n]);
                items.addElement(timed);
            }
            ++n;
        }
    }

    /**
     * Run after loading a unit's data. It stops any walk, measures the name for the tag, copies
     * stateTimer into phase, reads variant by typeIndex and restarts slot effects. A rank above 0
     * shows the badge, and a non-positive stateTimer puts the unit in state 3.
     */
    public final void resetState() {
        destX = posX;
        destY = posY;
        nameWidth = (short) Fonts.mainFont.stringWidth(name);
        super.phase = stateTimer;
        variant = typeBytes[typeIndex];
        this.updateSlots(equipSlots, slotValues);
        if (((UiComponent) this).rank > 0) {
            showBadge = true;
        }
        if (stateTimer <= 0) {
            state = 3;
        }
    }

    public final boolean isNotTarget(int n) {
        return false;
    }

    public final boolean isNotTargetAlt(int n) {
        return false;
    }

    /**
     * Durability of the first worn item of kinds 3 to 7, or 0 when none is worn.
     */
    public final int getFirstTargetValue() {
        int n = 0;
        while (n < this.unitList.size()) {
            Item2 item;
            UnitData unitData;
            if ((unitData = GameAssets.findItemById((item = (Item2) this.unitList.elementAt(n)).itemId)).kind == 3 || unitData.kind == 4 || unitData.kind == 5 || unitData.kind == 6 || unitData.kind == 7) {
                return item.durability;
            }
            ++n;
        }
        return 0;
    }

    /**
     * Sums weight / 10 per item, truncating each one. n 0 sums items outside kinds 3 to 7, n 1
     * sums kinds 3 to 7, and any other n sums both. For example, weights 25 and 37 of other kinds
     * give 2 + 3 = 5 for n 0.
     */
    public final int sumStat(int n) {
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;
        int n5 = 0;
        while (n5 < this.unitList.size()) {
            Item2 item;
            UnitData unitData = GameAssets.findItemById((item = (Item2) this.unitList.elementAt(n5)).itemId);
            if (unitData.kind == 3 || unitData.kind == 4 || unitData.kind == 5 || unitData.kind == 6 || unitData.kind == 7) {
                n3 += unitData.weight / 10;
            } else {
                n4 += unitData.weight / 10;
            }
            ++n5;
        }
        int n6;
        if (n == 0) {
            n6 = n4;
        } else if (n == 1) {
            n6 = n3;
        } else {
            n6 = n4 + n3;
        }
        return n6;
    }

    /**
     * Each call removes one tick from every worn item of kinds 3 to 7 that has ticks left.
     * Durability drops by 1 whenever the remaining ticks land on a multiple of 10; for example, 21
     * to 20 costs one point.
     */
    public final void decayCooldowns() {
        int n = 0;
        while (n < this.unitList.size()) {
            Item2 item;
            UnitData unitData = GameAssets.findItemById((item = (Item2) this.unitList.elementAt(n)).itemId);
            if ((unitData.kind == 3 || unitData.kind == 4 || unitData.kind == 5 || unitData.kind == 6 || unitData.kind == 7) && item.cooldownTicks > 0) {
                --item.cooldownTicks;
                if (item.cooldownTicks % 10 == 0) {
                    --item.durability;
                }
            }
            ++n;
        }
    }

    /**
     * Same decay as decayCooldowns, applied to items of kinds 0, 1 and 2.
     */
    public final void decayBuffs() {
        int n = 0;
        while (n < this.unitList.size()) {
            Item2 item;
            UnitData unitData = GameAssets.findItemById((item = (Item2) this.unitList.elementAt(n)).itemId);
            if ((unitData.kind == 0 || unitData.kind == 1 || unitData.kind == 2) && item.cooldownTicks > 0) {
                --item.cooldownTicks;
                if (item.cooldownTicks % 10 == 0) {
                    --item.durability;
                }
            }
            ++n;
        }
    }

    /**
     * Pass 0 uses drawFlippedAlt and pass 1 uses drawFlipped, at the body's offset. All animIds
     * share one labelFrame, which advances modulo the full sequence count. Each animPeriods entry
     * must be non-zero.
     */
    private void paintAnims(Graphics graphics, int n) {
        if (this.animIds == null || this.animIds.length <= 0) {
            return;
        }
        int n2 = 0;
        while (n2 < this.animIds.length) {
            AnimatedSprite4 spr;
            if ((spr = getCachedSprite(this.animIds[n2])) != null) {
                if (MainCanvas.frameCount % this.animPeriods[n2] == 0 && spr != null) {
                    int size;
                    if ((size = spr.sequences.size()) == 0) {
                        size = 1;
                    }
                    this.labelFrame = (byte) ((this.labelFrame + 1) % size);
                }
                if (n == 0) {
                    spr.drawFlippedAlt(graphics, posX, posY - (spriteMode == 0 ? 0 : 6) + getBobOffset(), this.labelFrame, 0);
                } else {
                    spr.drawFlipped(graphics, posX, posY - (spriteMode == 0 ? 0 : 6) + getBobOffset(), this.labelFrame, 0);
                }
            }
            ++n2;
        }
    }

    /**
     * Returns stateTimer, the value tickTimer lowers by armor and resetState copies into phase.
     */
    public final int currentHp() {
        return stateTimer;
    }

    /**
     * The argument is ignored; the unit only enters state 3.
     */
    public final void setPhase(int n) {
        this.state = 3;
    }

    public final int getPhase() {
        return super.phase;
    }

    public final boolean isPressable() {
        if (portraitId != -1) {
            return true;
        }
        return false;
    }

    public final boolean isLocked() {
        return this.isPressable();
    }

    public final boolean isEnabled() {
        return true;
    }

    public final int getMaxValue() {
        if (this.isPressable()) {
            return portraitId;
        }
        return super.getMaxValue();
    }

    /**
     * n is the head sprite id and n2 the row into bobYs and offsetXs.
     */
    public final void setHead(int n, int n2) {
        this.targetId = (short) n;
        this.targetIndex = (short) n2;
    }

    public final void setWeapon(int n, int n2, int n3) {
        this.skillA = (short) n;
        this.skillB = (short) n2;
        this.skillC = (short) n3;
    }

    /**
     * s replaces the back layer, s2 the leg layer and s3 the torso layer with cached animated
     * sprites.
     */
    public final void setArmor(short s, short s2, short s3) {
        this.gloveId = s;
        this.bootsId = s2;
        this.capeId = s3;
    }

    /**
     * Both arrays must have the same length; paintAnims reads them at the same index.
     */
    public final void setFrames(short[] sArray, byte[] byArray) {
        this.animIds = sArray;
        this.animPeriods = byArray;
    }

    /**
     * 35 when the unit draws from a sprite kind or a head sprite, 0 otherwise.
     */
    public final short getValue() {
        if (this.spriteKind == -1 && this.targetId <= -1) {
            return 0;
        }
        return 35;
    }

    // the item effects a unit receives (GameScreen2.applyEffects) are its stat entries
    public final void applyEffect(TextEntry entry) {
        this.applyStat(entry);
    }
}
