/*
 * Runs a panel screen with a scrollable row of item icons under a cross of slot cells, and
 * animates beams, sparks and flying sprites between those slots. The constructor sizes and centres
 * the panel from the canvas, and layoutSlots places the slots for mode 5. resetForOpen, clearSlots
 * and loadItems then rebuild the shared static item lists from GameScreen's record vectors. Each
 * frame, onUpdate advances timers and animations, then routes key or touch input through three
 * ScrollControllers. paint draws the child, the panel and row, the slots, beams, sprites and the
 * wrapped description, in that order. Selection state such as visibleItems, highlightItem,
 * selectedRecord and recordA to recordC is static, so every instance shares it, and layoutSlots
 * must fill slotX/slotY before configure, paint or onUpdate read them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen2 extends BaseScreen {

    /**
     * Panel geometry is static and every constructor call recomputes it, so the layout of the
     * newest instance is the one all instances draw with.
     */
    private static int panelWidth;
    private static int panelHeight;
    private static int panelX;
    private static int panelY;
    /**
     * Holds the ItemRecords from both GameScreen record vectors that pass the current mode's type
     * filter; slotScroll taps index into it through selectedIndexB.
     */
    private static Vector filteredItems;

    static {
        filteredItems = new Vector();
    }

    /**
     * listScroll drives the icon row and sets selectedIndex, itemScroll scrolls the description
     * lines in paintText, and slotScroll drives selectedIndexB over filteredItems.
     */
    private ScrollController listScroll;
    public ScrollController itemScroll;
    private ScrollController slotScroll;
    /**
     * Description box rectangle; the constructor sets it only for the wide touch layout, and on
     * key devices updateLabel recomputes it from the number of wrapped lines.
     */
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;
    /**
     * Width of one icon cell in the row; cell i starts at panelX + cellWidth * i, and it is also
     * the unit used to centre the scroll on a selection.
     */
    private int cellWidth;
    /**
     * Index into visibleItems; paint fills that cell as selected and updateLabel returns early
     * when it is outside 0..size-1.
     */
    public int selectedIndex;
    /**
     * Last row index chosen by a tap; on touch devices -1 means no tap, and onUpdate copies it
     * into selectedIndex only when it is not -1.
     */
    private int pendingIndexA;
    /**
     * Height of the panel area above the icon row, so the row is drawn starting at panelY + 23 +
     * contentHeight.
     */
    private int contentHeight;
    private int selectedIndexB;
    private int pendingIndexB;
    public BaseScreen child;
    public String[] lines;
    private String panelTitle;
    /**
     * PathAnimations flying from each outer slot toward slot 0 in mode 6; when one finishes it
     * spawns a spark burst at slot 0 and is removed through deadSprites.
     */
    private Vector flyingSprites;
    /**
     * When true, keys scroll the description box instead of moving the selection; updateLabel sets
     * it on key devices once a description exists.
     */
    public boolean rightMode;
    /**
     * Mode 5 comes from layoutSlots; modes 0, 2 and 3 pick the record filter in loadItems, mode 6
     * has its own slot drawing, and mode 1 stops paintSlots before any item is drawn.
     */
    public byte screenMode;
    /**
     * Cycles 0, 1, 2 once per update and picks the frame row of special image 10 drawn in the
     * animated mode 5 slots.
     */
    private byte animPhase;
    /**
     * Set when an animation of kind -1 finishes; after that, every second frame lowers countdown
     * and raises shakeOffset until countdown reaches 0.
     */
    public boolean countingDown;
    private boolean restore;
    public boolean opened;
    // read and set by TurnAdvanceHandler
    public int state;
    public int mode;
    public int currentKey;

    // TurnAdvanceHandler: go on to the next waiting overlay line
    public final void advance() {
        // The size check keeps removeElementAt(0) from throwing when no overlay line is waiting.
        if (OverlayPanel.overlayLines.size() > 0) {
            OverlayPanel.overlayLines.removeElementAt(0);
        }
    }
    /**
     * Set when a beam completes; together with an expired spawnTimer it lets onUpdate launch waves
     * of flying sprites in mode 6.
     */
    public boolean spawnReady;
    /**
     * In mode 6 this makes onUpdate run closeTimer down and call clearSlots once no beams remain.
     */
    public boolean closing;
    /**
     * Y of slot 0 as laid out, before any small-screen nudges; configure's beams and the spark and
     * sprite effects aim at this height.
     */
    private int rowBaseY;
    /**
     * Starts at cellSize (22) and drives the clip that reveals the reward icon in slot 4. With 22
     * the clip top sits at slotY[4] + 10, below the icon drawn at slotY[4] - 6. At 0 it sits at
     * slotY[4] - 12, so the icon is shown from the bottom up as countdown falls.
     */
    public int countdown;
    /**
     * Grows one step per countdown step and slides the clip window over the slot 0 highlight icon
     * downward by the same amount.
     */
    public int shakeOffset;
    public int cellSize;
    private MenuItem2 menuStateItem;
    MenuItem2 openMenuItem;
    MenuItem2 startItem;
    private MenuItem2 noOpItem;
    MenuItem2 backItem;
    /**
     * Six flags set by paintSlots as mode 6 slots are drawn; allSlotsFilled reports true only when
     * all six are set.
     */
    private boolean[] slotFilled;
    /**
     * Only index 1 is read here: it makes paintSlots draw selectedRecord's effect icon in slot 2.
     */
    public boolean[] slotPresent;
    /**
     * Collects the slot items each time the cursor moves by key; resetState and clearSlots empty
     * it.
     */
    private Vector pendingRemovals;
    /**
     * Reward set by configure: itemType 0 draws the tile icon for itemId, any other type draws
     * image itemId + 6500 with itemAmount beside it.
     */
    private short itemId;
    private byte itemType;
    private byte itemAmount;
    private Vector animations;
    private Vector beams;
    /**
     * Static: loadItems sets it to the first visible item whose power is 0. It is drawn in slot 0
     * in mode 5 or slot 5 in mode 6, and a row cell with the same power gets a double outline.
     */
    static Item2 highlightItem;
    public Item2 slot1Item;
    public Item2 slot2Item;
    public Item2 slot3Item;
    public Item2 slot4Item;
    /**
     * recordA to recordC are re-pointed by loadItems to the live record with the same typeId and
     * cleared when no such record is found.
     */
    private static ItemRecord recordA;

    static {
        recordA = null;
    }

    private static ItemRecord recordB;

    static {
        recordB = null;
    }

    private static ItemRecord recordC;

    static {
        recordC = null;
    }

    /**
     * In mode 6 loadItems sets this to the last matching primary record; updateLabel, paint and
     * paintSlots read its typeId and quantity for slot cursor 2.
     */
    static ItemRecord selectedRecord;
    /**
     * layoutSlots makes five positions: 0 centre, 1 left, 3 right, 2 above, 4 below. Y values are
     * baselines, since cells are drawn from y - 10.
     */
    private int[] slotX;
    private int[] slotY;
    /**
     * Snapshot of slots 0 to 3 taken in layoutSlots; copyY[0] becomes rowBaseY.
     */
    private int[] copyX;
    private int[] copyY;
    boolean toggled;
    private boolean hasPending;
    private int labelX;
    private String footerText;
    /**
     * Finished flying sprites are queued here during the update loop and removed afterwards, so
     * the loop's indices are not shifted while it runs.
     */
    private Vector deadSprites;
    /**
     * Frame delay, reset to 15, used both before clearing slots in mode 6 and before restoring the
     * open state in mode 5.
     */
    private int closeTimer;
    /**
     * -1 means idle; buildBeams sets it, and onUpdate counts it down before waves of flying
     * sprites may start.
     */
    private int spawnTimer;
    /**
     * Number of flying sprite waves launched so far; onUpdate stops at 3 and clearSlots and
     * resetForOpen reset it.
     */
    private int waveCount;
    public byte direction;
    /**
     * While above 0 touch taps on the lists are ignored; onUpdate lowers it once per frame and
     * clamps it at 0.
     */
    public byte cooldown;
    /**
     * Key input cycles it through 1..6; it starts at 5. In mode 6 it picks the slot given a
     * backdrop, and 2 switches the row to show selectedRecord.
     */
    public byte slotCursor;
    public static Vector visibleItems;
    public static boolean enabledFlag;
    private static short lastPickedA;
    private static short lastPickedB;
    private static short lastPickedC;
    private static byte zeroKind;
    /**
     * Team passed to the Item2 queries in modes 0 and 2; the static block sets it to 1.
     */
    private static byte teamId;

    public MenuScreen2() {
        this.listScroll = new ScrollController();
        this.itemScroll = new ScrollController();
        this.slotScroll = new ScrollController();
        this.cellWidth = 28;
        this.lines = new String[]{""};
        this.panelTitle = Delimiters.get("");
        this.flyingSprites = new Vector();
        this.cellSize = 22;
        new Vector();
        this.slotFilled = new boolean[6];
        this.slotPresent = new boolean[6];
        this.pendingRemovals = new Vector();
        this.itemId = 0;
        this.itemType = 0;
        this.itemAmount = 1;
        this.animations = new Vector();
        this.beams = new Vector();
        this.footerText = Delimiters.get("");
        this.deadSprites = new Vector();
        this.closeTimer = 0xf;
        this.spawnTimer = -1;
        this.slotCursor = 5;
        // Panel is the canvas minus 10 px margins, capped at 176 x 220. On a 240-wide canvas the
        // width is 230, capped to 176, and panelX = 120 - 88 = 32.
        panelWidth = MainCanvas.canvasWidth - 10;
        panelHeight = (MainCanvas.canvasHeight - lineHeight) - 10;
        if(panelWidth > 176) {
            panelWidth = 176;
        }
        if(panelHeight > 220) {
            panelHeight = 220;
        }
        // Wide touch canvases get a 300 px panel past the cap; at width 360 this gives panelX =
        // 180 - 150 = 30.
        if(MainCanvas.canvasWidth >= 320 && MainCanvas.touchEnabled) {
            panelWidth = 300;
        }
        panelX = (MainCanvas.canvasWidth / 2) - (panelWidth / 2);
        panelY = ((MainCanvas.canvasHeight - lineHeight) / 2) - (panelHeight / 2);
        // Keeps the panel at least 5 px from the top and left edges whatever the centring
        // produced.
        if(panelY < 5) {
            panelY = 5;
        }
        if(panelX < 5) {
            panelX = 5;
        }
        this.boxWidth = panelWidth;
        // In the wide touch layout the description box takes the right half of the panel, 55 px
        // below its top. With panelX 30 this gives boxX 180 and boxWidth 142.
        if(MainCanvas.touchEnabled && panelWidth == 300) {
            this.boxX = panelX + (panelWidth / 2);
            this.boxY = panelY + 55;
            this.boxWidth = (panelWidth / 2) - 8;
            this.boxHeight = panelHeight - 54;
        }
        this.contentHeight = panelHeight - 54;
        // Each soft button wraps a command bound to this screen; leftButton, centerButton and
        // rightButton are later switched among these items.
        this.backItem = new MenuItem2(Delimiters.get(""), new ActivateScreenAction(this));
        this.noOpItem = new MenuItem2(Delimiters.get(""), new NoOpCommand2(this));
        this.startItem = new MenuItem2(Delimiters.get(""), new StartCommand(this));
        this.menuStateItem = new MenuItem2(Delimiters.get(""), new MenuStateCommand(this));
        boolean z = MainCanvas.touchEnabled;
        this.openMenuItem = new MenuItem2("", new OpenMenuCommand(this));
        this.leftButton = this.menuStateItem;
        this.centerButton = this.openMenuItem;
        // Key devices start with pending indices 0, while touch devices use -1 so onUpdate keeps
        // the scroll's own selection until a tap records one.
        this.pendingIndexA = 0;
        if(MainCanvas.touchEnabled) {
            this.pendingIndexA = -1;
            this.direction = -1;
            this.pendingIndexB = -1;
        }
        this.pendingIndexB = 0;
        if(MainCanvas.touchEnabled) {
            this.pendingIndexB = -1;
        }
    }

    /**
     * Returns scrolls, animation lists, the shared filteredItems and the selection to their
     * starting values, with the same touch -1 defaults as the constructor. Slot positions and
     * visibleItems are left as they are.
     */
    public final void resetState() {
        this.listScroll.reset();
        this.pendingRemovals.removeAllElements();
        this.slotScroll.reset();
        this.itemScroll.reset();
        this.animations.removeAllElements();
        this.beams.removeAllElements();
        this.flyingSprites.removeAllElements();
        filteredItems.removeAllElements();
        this.selectedIndex = 0;
        this.selectedIndexB = 0;
        this.hasPending = false;
        this.countingDown = false;
        this.direction = 0;
        this.pendingIndexA = 0;
        this.pendingIndexB = 0;
        if(MainCanvas.touchEnabled) {
            this.direction = -1;
            this.pendingIndexA = -1;
            this.pendingIndexB = -1;
        }
        this.pendingIndexB = 0;
        if(MainCanvas.touchEnabled) {
            this.pendingIndexB = -1;
        }
    }

    public final void layoutSlots(byte targetMode, boolean fromSwitch) {
        this.screenMode = (byte) 5;
        // Left edge of an 88 px cross centred in the panel; touch layouts centre it on the left
        // quarter so the right half stays free for the description box.
        int centerX = panelX + (panelWidth / 2) - 0x2c;
        if(MainCanvas.touchEnabled) {
            centerX = panelX + (panelWidth / 4) - 0x2c;
        }
        // Vertical middle of the content area under the 27 px title band.
        int centerY = (panelY + 27) + ((this.contentHeight - 28) / 2);
        this.startItem.label = Texts.get("");
        this.panelTitle = Texts.get("");
        this.direction = (byte) 1;
        this.slotX = new int[5];
        this.copyX = new int[4];
        this.copyY = new int[4];
        this.slotY = new int[5];
        // Centres a 22 px cell on the cross: with panelX 32 and width 176, centerX is 76, slot 0
        // is at 109, and slots 1 and 3 sit 48 px to either side at 61 and 157.
        this.slotX[0] = centerX + 0x2c - 0xb;
        this.slotX[1] = this.slotX[0] - 0x30;
        this.slotX[3] = this.slotX[0] + 0x30;
        this.slotX[2] = this.slotX[0];
        this.slotY[0] = (centerY - (this.cellSize / 2)) + 3;
        // Slot 2 sits two cells above slot 0, so slot 0 is pushed down until slot 2 no longer
        // overlaps the title band at panelY + 27.
        if((this.slotY[0] - (this.cellSize * 2)) < panelY + 27) {
            this.slotY[0] = (panelY + 27) + (this.cellSize * 2);
        }
        this.slotY[2] = this.slotY[0] - (this.cellSize * 2);
        this.slotY[1] = this.slotY[0] + 28;
        this.slotY[3] = this.slotY[0] + 28;
        this.copyX[0] = this.slotX[0];
        this.copyX[1] = this.slotX[1];
        this.copyX[2] = this.slotX[2];
        this.copyX[3] = this.slotX[3];
        this.copyY[0] = this.slotY[0];
        this.copyY[1] = this.slotY[1];
        this.copyY[2] = this.slotY[2];
        this.copyY[3] = this.slotY[3];
        // Label x is the cross centre minus one pixel.
        this.labelX = centerX + 0x2c - 1;
        // Small screens lift slot 4 closer (40 instead of 50 px below slot 0) and lower slot 2 by
        // 4 px to fit the shorter panel.
        if(MainCanvas.smallScreen) {
            this.slotY[2] = (this.slotY[0] - (this.cellSize * 2)) + 4;
            this.slotX[4] = this.slotX[0];
            this.slotY[4] = this.slotY[0] + 40;
        } else {
            this.slotX[4] = this.slotX[0];
            this.slotY[4] = this.slotY[0] + 50;
        }
        this.rowBaseY = this.copyY[0];
        // Arms the reveal: countdown equal to cellSize keeps the slot 4 icon hidden until
        // countingDown starts lowering it.
        this.countdown = this.cellSize;
        this.shakeOffset = 0;
        new StringBuffer(Texts.get("")).append(5).toString();
        this.toggled = false;
        this.rightButton = this.startItem;
        // resetForOpen clears slots and records and reloads the lists; the final loadItems leaves
        // visibleItems and highlightItem rebuilt for mode 5.
        resetForOpen();
        loadItems(true, false);
    }

    /**
     * Records the reward, swaps the centre button for the no-op item so opening cannot start
     * twice, and starts the effects. It needs slotX/slotY from layoutSlots and sets opened when
     * done.
     */
    public final void configure(int itemId, int itemType, int itemAmount) {
        MainCanvas.resetInput();
        this.itemId = (short) itemId;
        this.itemType = (byte) itemType;
        this.itemAmount = (byte) itemAmount;
        MenuScreen2 menu = this;
        // Half the width of frame 10 from the Missile2 size table, used to place effects at the
        // middle of the animated slot frames.
        int iconHalf = Missile2.frameSizes[0][10] / 2;
        menu.centerButton = menu.noOpItem;
        menu.startItem.label = "";
        AnimatedSprite5 sprite = new AnimatedSprite5((menu.slotX[2] + iconHalf) - 4, ((menu.rowBaseY + (menu.cellSize / 2)) - 10), 54);
        menu.animations.addElement(sprite);
        BeamShot beam = null;
        // Over five slots, i % 4 != 0 selects slots 1, 2 and 3. Their beams all end at slot 2's x
        // and rowBaseY, which is slot 0's centre because slot 2 shares slot 0's x.
        for(int i = 0; i < menu.slotX.length; i++) {
            if(i % 4 != 0) {
                beam = new BeamShot((menu.slotX[i] + iconHalf) - 4, ((menu.slotY[i] + iconHalf) - 10), (menu.slotX[2] + iconHalf) - 4, ((menu.rowBaseY + (menu.cellSize / 2)) - 10), 40, 2);
                menu.beams.addElement(beam);
            }
        }
        menu.opened = true;
    }

    private void paintBeams(Graphics g) {
        for(int i = 0; i < this.beams.size(); i++) {
            BeamShot b = (BeamShot) this.beams.elementAt(i);
            b.render(g);
        }
    }

    /**
     * Resets the clip first so sprites are not cut by the clip left from the icon row.
     */
    private void paintAnimations(Graphics g) {
        MainCanvas.resetClip(g);
        for(int i = 0; i < this.animations.size(); i++) {
            AnimatedSprite5 a = (AnimatedSprite5) this.animations.elementAt(i);
            a.paint(g);
        }
    }

    /**
     * Rebuilds the wrapped description for the current selection and, on key devices, sizes the
     * box and hands the keys to it. It returns early with no active effects or when selectedIndex
     * is outside visibleItems.
     */
    protected final void updateLabel() {
        if(this.screenMode == 6) {
            if(BattleUnit.effectList.size() == 0) {
                return;
            }
            if(this.selectedIndex < 0 || this.selectedIndex > visibleItems.size() - 1) {
                return;
            }
            // With slot cursor 2 in mode 6, the text is the record's effect title and footer, each
            // prefixed by Item2.prefixEach and joined.
            if(this.slotCursor == 2) {
                if(selectedRecord == null) {
                    return;
                }
                DisplayConfig config = GameAssets.findEffectType(selectedRecord.typeId);
                String desc = Item2.prefixEach(config.titleText, Labels.get(""));
                desc = new StringBuffer().append(desc).append(Item2.prefixEach(config.footerText, Labels.get(""))).toString();
                this.lines = Fonts.fonts[0].wrap(desc, boxWidth - 0xa);
            }
            if(this.slotCursor != 2) {
                Item2 item = (Item2) visibleItems.elementAt(this.selectedIndex);
                // The first time an item is described it is flagged loaded and a packet with its
                // power and the player id is sent, so each item sends this only once.
                if(!item.loaded) {
                    item.loaded = true;
                    PacketSender.getInstance().sendTwoShorts(item.power, MainCanvas.gameScreen.player.id);
                }
                String desc = item.buildDescription(false);
                this.lines = Fonts.fonts[0].wrap(desc, boxWidth - 0xa);
            }
        }
        if(this.screenMode == 5) {
            if(BattleUnit.effectList.size() == 0) {
                return;
            }
            if(this.selectedIndex < 0 || this.selectedIndex > visibleItems.size() - 1) {
                return;
            }
            Item2 item = (Item2) visibleItems.elementAt(this.selectedIndex);
            if(!item.loaded) {
                item.loaded = true;
                PacketSender.getInstance().sendTwoShorts(item.power, MainCanvas.gameScreen.player.id);
            }
            String desc = item.buildDescription(false);
            this.lines = Fonts.fonts[0].wrap(desc, boxWidth - 0xa);
        }
        // One line gives a fixed 35 px box centred on the font height; more lines give lines *
        // lineHeight + 8, for example 4 lines at 15 px give 68. The box then stays below panelY
        // and at most 150 px tall.
        if(!MainCanvas.touchEnabled && visibleItems.size() > 0) {
            if(this.lines.length == 1) {
                this.boxHeight = 0x23;
                this.boxY = (MainCanvas.canvasHeight / 2) - (Fonts.fonts[0].height() / 2);
            } else {
                this.boxHeight = (this.lines.length * lineHeight) + 8;
                this.boxY = (MainCanvas.canvasHeight / 2) - ((this.lines.length * (lineHeight - 3)) / 2);
            }
            if(this.boxY < panelY) {
                this.boxY = panelY;
            }
            if(this.boxHeight > 150) {
                this.boxHeight = 150;
            }
            this.boxX = panelX;
        }
        // On key devices the description takes over input: rightMode makes handleTouch scroll it,
        // and the centre and right buttons are removed.
        if(!MainCanvas.touchEnabled) {
            this.rightMode = true;
            this.centerButton = null;
            this.rightButton = null;
        }
    }

    /**
     * Fills, then outlines, the box; touch layouts shift it 27 px up instead of 10 px down, and it
     * is drawn 8 px shorter than boxHeight.
     */
    private void paintFrame(Graphics g) {
        g.setColor(25695);
        int yOff = 10;
        if(MainCanvas.touchEnabled) {
            yOff = -27;
        }
        g.fillRect(this.boxX + 2, this.boxY + yOff, this.boxWidth, this.boxHeight - 8);
        g.setColor(16774720);
        g.drawRect(this.boxX + 2, this.boxY + yOff, this.boxWidth, this.boxHeight - 8);
    }

    private void paintText(Graphics g) {
        MainCanvas.resetClip(g);
        // A wide panel always draws the frame but shows text only in rightMode or on touch; a
        // narrow panel draws nothing unless one of those holds.
        if(panelWidth >= 300) {
            paintFrame(g);
            if(!this.rightMode && !MainCanvas.touchEnabled) {
                return;
            }
        } else if(this.rightMode || MainCanvas.touchEnabled) {
            paintFrame(g);
        } else {
            return;
        }
        int yOffset = 0;
        if(MainCanvas.touchEnabled) {
            yOffset = 24;
        }
        // itemScroll is reconfigured every paint with the current line count and a step of
        // lineHeight - 2, so a new description changes its range at once.
        this.itemScroll.configure(this.lines.length, lineHeight - 2, this.boxX, this.boxY - yOffset, this.boxWidth - 2, this.boxHeight - 10, true, 0);
        this.itemScroll.applyClip(g, this.boxX, (this.boxY + (MainCanvas.touchEnabled ? 2 : 10)) - yOffset, this.boxWidth - 2, this.boxHeight - 15);
        for(int i = 0; i < this.lines.length; i++) {
            if(!this.lines[i].equals("")) {
                // a leading digit selects the font for the line
                int fontIdx = (byte) (this.lines[i].charAt(0) - 48);
                int idxStart = 1;
                // A line without a leading digit uses font 0 and is drawn whole; "3Title" would
                // draw "Title" with font 3.
                if(!MenuScreen7.isDigit(this.lines[i].charAt(0))) {
                    fontIdx = (byte) 0;
                    idxStart = 0;
                }
                // Digits 5 to 9 fall back to font 0.
                if(fontIdx >= 5) {
                    fontIdx = 0;
                }
                // Lines are spaced lineHeight - 3 apart from the box top, offset 14 px on key
                // devices and 6 - 26 px on touch.
                Fonts.fonts[fontIdx].drawText(g, this.lines[i].substring(idxStart), this.boxX + 8, (this.boxY + (i * (lineHeight - 3))) + (MainCanvas.touchEnabled ? 6 : 14) - (yOffset + (MainCanvas.touchEnabled ? 2 : 0)), 0);
            }
        }
    }

    public final void paint(Graphics g) {
        // The child is drawn first, so this panel is layered on top of it.
        if(this.child != null) {
            this.child.paint(g);
        }
        if(this.screenMode == 5) {
            Graphics gfx = g;
            MenuScreen2 menu = this;
            GameAssets.drawTitledPanel(gfx, panelX, panelY, panelWidth, panelHeight, 25, menu.panelTitle, false, menu.contentHeight - 28);
            MainCanvas.resetClip(g);
            // The row is configured and clipped to a strip under the content area each frame, so
            // listScroll's offset moves the icons inside the panel.
            this.listScroll.configure(visibleItems.size(), this.cellWidth, panelX, (panelY + 28) + this.contentHeight, panelWidth - 2, 27, false, 0);
            this.listScroll.applyClip(g, panelX + 2, (panelY + 23) + this.contentHeight, panelWidth - 4, 31);
            for(int i = 0; i < visibleItems.size(); i++) {
                if(this.selectedIndex == i) {
                    g.setColor(6513507);
                    // Cell i spans x from panelX + 28 * i, so index 2 fills from panelX + 56, 28
                    // px wide.
                    g.fillRect(panelX + (this.cellWidth * i), (panelY + 23) + this.contentHeight, this.cellWidth, 28);
                }
                Item2 icon = (Item2) visibleItems.elementAt(i);
                icon.drawItem(g, (panelX + (this.cellWidth * i)) + (this.cellWidth / 2), (panelY + 36) + this.contentHeight);
                g.setColor(14527502);
                g.fillRect(panelX + (this.cellWidth * i), (panelY + 22) + this.contentHeight, 1, 29);
                // Items sharing highlightItem's power get two nested outlines, one and two pixels
                // in.
                if(highlightItem != null && highlightItem.power == icon.power) {
                    g.setColor(3268607);
                    g.drawRect((panelX + (this.cellWidth * i)) + 1, (panelY + 23) + this.contentHeight, this.cellWidth - 2, 28);
                    g.drawRect((panelX + (this.cellWidth * i)) + 2, (panelY + 24) + this.contentHeight, this.cellWidth - 4, 26);
                }
            }
            g.setColor(14527502);
            // Closing divider after the last cell, so n items draw n + 1 dividers.
            g.fillRect(panelX + (this.cellWidth * visibleItems.size()), (panelY + 22) + this.contentHeight, 1, 29);
            MainCanvas.resetClip(g);
        } else if(this.screenMode == 6) {
            Graphics gfx = g;
            MenuScreen2 menu = this;
            GameAssets.drawTitledPanel(gfx, panelX, panelY, panelWidth, panelHeight, 25, menu.panelTitle, false, menu.contentHeight - 28);
            MainCanvas.resetClip(g);
            if(this.slotCursor != 2) {
                this.listScroll.configure(visibleItems.size(), this.cellWidth, panelX, (panelY + 28) + this.contentHeight, panelWidth - 2, 27, false, 0);
                this.listScroll.applyClip(g, panelX + 2, (panelY + 23) + this.contentHeight, panelWidth - 4, 31);
                for(int i = 0; i < visibleItems.size(); i++) {
                    if(this.selectedIndex == i) {
                        g.setColor(6513507);
                        g.fillRect(panelX + (this.cellWidth * i), (panelY + 23) + this.contentHeight, this.cellWidth, 28);
                    }
                    Item2 icon = (Item2) visibleItems.elementAt(i);
                    icon.drawItem(g, (panelX + (this.cellWidth * i)) + (this.cellWidth / 2), (panelY + 36) + this.contentHeight);
                    g.setColor(14527502);
                    g.fillRect(panelX + (this.cellWidth * i), (panelY + 22) + this.contentHeight, 1, 29);
                }
                g.setColor(14527502);
                g.fillRect(panelX + (this.cellWidth * visibleItems.size()), (panelY + 22) + this.contentHeight, 1, 29);
            }
            // Slot cursor 2 replaces the row with a single cell showing selectedRecord's effect
            // icon and its quantity.
            if(selectedRecord != null && this.slotCursor == 2) {
                g.setColor(6513507);
                g.fillRect(panelX + 3, (panelY + 23) + this.contentHeight, this.cellWidth - 3, 28);
                GameAssets.drawGreyFrame(g, GameAssets.findEffectType(selectedRecord.typeId).icon, (panelX + (this.cellWidth / 2)), (panelY + 36) + this.contentHeight);
                Fonts.digitFonts[3].drawText(g, new StringBuffer().append(selectedRecord.quantity).toString(), ((panelX + (this.cellWidth / 2)) + (this.cellSize / 2)), ((panelY + 50) + this.contentHeight) - Fonts.digitFonts[3].height(), 1);
                g.setColor(14527502);
                g.fillRect(panelX + this.cellWidth, (panelY + 22) + this.contentHeight, 1, 29);
            }
            MainCanvas.resetClip(g);
            g.setColor(15338765);
            // A backdrop one pixel larger on each side is drawn behind the cell at slotCursor.
            g.fillRect(this.slotX[this.slotCursor] - 1, (this.slotY[this.slotCursor] - 10) - 1, this.cellSize + 2, this.cellSize + 2);
        }
        MainCanvas.resetClip(g);
        paintSlots(g);
        paintBeams(g);
        paintAnimations(g);
        // Mode 5 draws the beams a second time, then the reward icon inside a clip moved by
        // countdown.
        if(this.screenMode == 5) {
            paintBeams(g);
            Graphics gfx = g;
            MenuScreen2 menu = this;
            gfx.setClip(menu.slotX[4] + 4, ((menu.slotY[4] - 15) + menu.countdown) + 3, menu.cellSize, menu.cellSize);
            if(menu.itemType == 0) {
                GameAssets.drawSmallFrame(gfx, GameScreen.tiles[menu.itemId].iconId, menu.slotX[4] + 4, menu.slotY[4] + 4 - 10, 0);
            } else {
                ImageRegistry.draw(gfx, (short) (menu.itemId + 6500), menu.slotX[4] + 4 + 8, menu.slotY[4] + 2, 3);
                Fonts.digitFonts[3].drawText(gfx, new StringBuffer().append(menu.itemAmount).toString(), menu.slotX[4] + 18, menu.slotY[4] + 2, 1);
            }
        }
        for(int i = 0; i < this.flyingSprites.size(); i++) {
            AnimatedSprite5 a = (AnimatedSprite5) this.flyingSprites.elementAt(i);
            a.paint(g);
        }
        paintText(g);
        // Runs after everything else, so whatever the base screen paints lies above the panel.
        super.paint(g);
    }

    private void paintSlots(Graphics g) {
        // In mode 5 slots 0 and 4 (i % 4 == 0) are plain framed cells, and slots 1 to 3 show the
        // animated frame of special image 10 at row animPhase.
        if(this.screenMode == 5) {
            for(int i = 0; i < this.slotX.length; i++) {
                if(i % 4 == 0) {
                    g.setColor(16777215);
                    g.fillRect(this.slotX[i], this.slotY[i] - 10, this.cellSize, this.cellSize);
                    g.setColor(6513507);
                    g.fillRect(this.slotX[i] + 1, (this.slotY[i] - 10) + 1, this.cellSize - 2, this.cellSize - 2);
                } else {
                    if(GameAssets.getSpecialImage(10) != null) {
                        g.drawRegion(GameAssets.getSpecialImage(10), 0, 0 + (this.animPhase * Missile2.frameSizes[1][10]), Missile2.frameSizes[0][10], Missile2.frameSizes[1][10], 0, this.slotX[i] - 3, this.slotY[i] - 10, 0);
                    }
                }
            }
        } else if(this.screenMode == 6) {
            for(int i = 0; i < this.slotX.length; i++) {
                g.setColor(16777215);
                g.fillRect(this.slotX[i], this.slotY[i] - 10, this.cellSize, this.cellSize);
                g.setColor(6513507);
                g.fillRect(this.slotX[i] + 1, (this.slotY[i] - 10) + 1, this.cellSize - 2, this.cellSize - 2);
            }
        }
        if(this.screenMode == 1) {
            return;
        }
        if(highlightItem != null && this.screenMode != 5 && this.screenMode != 6) {
            highlightItem.drawItem(g, this.slotX[0] + 10, this.slotY[0]);
        }
        // Each item drawn in mode 6 also sets its slotFilled flag: highlight to slot 5 (flag 5),
        // slot1Item to slot 1 (flag 0), the record to slot 2 (flag 1), slot2Item to slot 3,
        // slot3Item to slot 4, and slot4Item to slot 6.
        if(this.screenMode == 6) {
            if(highlightItem != null) {
                highlightItem.drawItem(g, this.slotX[5] + (this.cellSize / 2), this.slotY[5] + 1);
                this.slotFilled[5] = true;
            }
            if(this.slot1Item != null) {
                this.slot1Item.drawItem(g, this.slotX[1] + (this.cellSize / 2), this.slotY[1] + 1);
                this.slotFilled[0] = true;
            }
            if(this.slotPresent[1]) {
                GameAssets.drawGreyFrame(g, GameAssets.findEffectType(selectedRecord.typeId).icon, this.slotX[2] + (this.cellSize / 2), this.slotY[2]);
                this.slotFilled[1] = true;
            }
            if(this.slot2Item != null) {
                this.slot2Item.drawItem(g, this.slotX[3] + (this.cellSize / 2), this.slotY[3] + 1);
                this.slotFilled[2] = true;
            }
            if(this.slot3Item != null) {
                this.slot3Item.drawItem(g, this.slotX[4] + (this.cellSize / 2), this.slotY[4] + 1);
                this.slotFilled[3] = true;
            }
            if(this.slot4Item != null) {
                this.slot4Item.drawItem(g, this.slotX[6] + (this.cellSize / 2), this.slotY[6] + 1);
                this.slotFilled[4] = true;
            }
        }
        if(highlightItem != null && this.screenMode == 5) {
            MainCanvas.resetClip(g);
            // The clip is one cell tall; as shakeOffset grows it moves down over the highlight
            // icon in slot 0.
            g.setClip(this.slotX[0], ((this.slotY[0] - (this.cellSize / 4)) + this.shakeOffset) - 5, this.cellSize, this.cellSize);
            highlightItem.drawItem(g, this.slotX[0] + 11, this.slotY[0] + 1);
        }
    }

    public final void onUpdate() {
        MenuScreen2 menu;
        // Runs every second frame, so a countdown from 22 reaches 0 after 44 frames.
        if(this.countingDown && MainCanvas.frameCount % 2 == 0 && this.countdown > 0) {
            this.countdown--;
            this.shakeOffset++;
        }
        menu = this;
        int iconHalf = Missile2.frameSizes[0][10] / 2;
        for(int i = 0; i < menu.beams.size(); i++) {
            BeamShot b = (BeamShot) menu.beams.elementAt(i);
            // In mode 5, while countdown is above 4, each beam sends two sparks per frame from
            // slot 0 toward slot 4, and every second frame a sprite at slot 0.
            if(b != null && menu.screenMode == 5) {
                if(menu.countdown > 4) {
                    MenuScreen2 menu2 = menu;
                    int iconHalf2 = Missile2.frameSizes[0][10] / 2;
                    for(int i2 = 0; i2 < 2; i2++) {
                        SparkParticle p = new SparkParticle((menu2.slotX[2] + iconHalf2) - 4, ((menu2.rowBaseY + (menu2.cellSize / 2)) - 10), i2 * 2, (menu2.slotY[4] + (menu2.cellSize / 2)) - 10, 0);
                        menu2.animations.addElement(p);
                    }
                }
                if(MainCanvas.frameCount % 2 == 0) {
                    AnimatedSprite5 p = new AnimatedSprite5((menu.slotX[2] + iconHalf) - 4, ((menu.rowBaseY + (menu.cellSize / 2)) - 10), 54);
                    menu.animations.addElement(p);
                }
            }
            b.advance();
            if(MainCanvas.frameCount % 2 == 0) {
                AnimatedSprite5 a = new AnimatedSprite5(b.endX, b.endY, 54);
                menu.animations.addElement(a);
            }
            // A beam that reports visible is dropped, and restore and spawnReady are set so the
            // closing and wave logic can run.
            if(b.visible) {
                menu.beams.removeElement(b);
                menu.restore = true;
                menu.spawnReady = true;
            }
        }
        menu = this;
        for(int i = 0; i < menu.animations.size(); i++) {
            AnimatedSprite5 a = (AnimatedSprite5) menu.animations.elementAt(i);
            if(a != null) {
                a.update();
            }
            // A finished sprite of kind -1 starts the countdown reveal; every finished sprite is
            // removed.
            if(a.finished && a.kind == -1) {
                menu.countingDown = true;
                menu.animations.removeElement(a);
            }
            if(a.finished) {
                menu.animations.removeElement(a);
            }
        }
        // Closing in mode 6 blocks the centre button and waits until closeTimer passes below 0 (16
        // frames from 15) and no beams remain before clearSlots resets the slots.
        if(this.screenMode == 6 && this.closing) {
            this.centerButton = this.noOpItem;
            this.backItem.label = "";
            if(this.closeTimer >= 0) {
                this.closeTimer--;
            }
            if(this.closeTimer < 0 && this.beams.size() <= 0) {
                this.closeTimer = 15;
                clearSlots();
                this.closing = false;
            }
        }
        // Touch input changes the selection without a key event, so the label is rebuilt every
        // frame there.
        if(MainCanvas.touchEnabled && visibleItems.size() > 0) {
            updateLabel();
        }
        if(this.spawnTimer >= 0) {
            this.spawnTimer--;
        }
        if(this.spawnTimer < 0 && this.spawnReady) {
            // Every 15th frame, up to three waves, one flying sprite leaves each slot from index 1
            // toward slot 0.
            if(MainCanvas.frameCount % 15 == 0 && this.waveCount < 3 && this.screenMode == 6) {
                PathAnimation p = null;
                for(int i = 1; i < this.slotX.length; i++) {
                    p = new PathAnimation(this.slotX[i] + (this.cellSize / 2), this.slotY[i], this.slotX[0] + (this.cellSize / 2), this.slotY[0]);
                    this.flyingSprites.addElement(p);
                }
                this.waveCount++;
            }
        }
        for(int i = 0; i < this.flyingSprites.size(); i++) {
            AnimatedSprite5 a = (AnimatedSprite5) this.flyingSprites.elementAt(i);
            a.update();
            if(a.finished) {
                // Each sprite that lands adds ten sparks and a burst at slot 0.
                for(int ti = 0; ti < 10; ti++) {
                    SparkParticle t = new SparkParticle(this.slotX[0] + (this.cellSize / 2), this.slotY[0], 0, this.slotY[0] + 80, -1);
                    this.animations.addElement(t);
                }
                AnimatedSprite5 burst = new AnimatedSprite5(this.slotX[0] + (this.cellSize / 2), this.slotY[0], 50);
                this.animations.addElement(burst);
                this.deadSprites.addElement(a);
            }
        }
        for(int i = 0; i < this.deadSprites.size(); i++) {
            this.flyingSprites.removeElement(this.deadSprites.elementAt(i));
        }
        this.deadSprites.removeAllElements();
        if(this.screenMode == 5 || this.screenMode == 6) {
            this.direction = (byte) 1;
        }
        this.animPhase++;
        if(this.animPhase >= 3) {
            this.animPhase = (byte) 0;
        }
        // After a mode 5 reward, once all animations are gone and closeTimer runs out, the
        // highlight is cleared and resetForOpen brings back the open state.
        if(this.restore && this.animations.size() <= 0 && this.screenMode == 5) {
            if(this.closeTimer >= 0) {
                this.closeTimer--;
            }
            if(this.closeTimer < 0) {
                highlightItem = null;
                this.restore = false;
                this.opened = false;
                this.closeTimer = 15;
                this.startItem.label = Labels.get("");
                this.centerButton = this.openMenuItem;
                resetForOpen();
            }
        }
        if(this.child != null) {
            this.child.onUpdate();
        }
        if(this.cooldown > 0) {
            this.cooldown--;
        }
        if(this.cooldown <= 0) {
            this.cooldown = (byte) 0;
        }
        int touched = 0;
        int touchedRight = 0;
        // Input is read only while no overlay is shown.
        if(MainCanvas.overlay == null) {
            if(!MainCanvas.touchEnabled) {
                if(rightMode) {
                    this.itemScroll.handleInput();
                    this.itemScroll.updatePhysics();
                } else {
                    // On key devices the row and slot lists adopt the scroll's selection and
                    // centre on index * (cellWidth + 2).
                    SessionState state = this.listScroll.handleInput();
                    if(state.connected || state.dirty) {
                        this.selectedIndex = state.selectedIndex;
                        this.listScroll.centerOn(this.selectedIndex * (this.cellWidth + 2));
                    }
                    this.listScroll.updatePhysics();
                    state = this.slotScroll.handleInput();
                    if(state.connected || state.dirty) {
                        this.selectedIndexB = state.selectedIndex;
                        this.slotScroll.centerOn(this.selectedIndexB * (this.cellWidth + 2));
                    }
                    this.slotScroll.updatePhysics();
                }
            } else {
                // Only one list may keep a pending tap, in the order description, row, slot list,
                // so a single tap never acts on two lists.
                if(this.itemScroll.tapArmed) {
                    this.listScroll.tapArmed = false;
                    this.slotScroll.tapArmed = false;
                } else if(this.listScroll.tapArmed) {
                    this.itemScroll.tapArmed = false;
                    this.slotScroll.tapArmed = false;
                } else if(this.slotScroll.tapArmed) {
                    this.listScroll.tapArmed = false;
                    this.itemScroll.tapArmed = false;
                }
                // A row tap counts only with no message box and no cooldown; direction records
                // which list was tapped (1 row, 0 slot list).
                if(this.listScroll.tapArmed && !MainCanvas.messageBox.visible && this.cooldown == 0) {
                    this.direction = (byte) 1;
                    SessionState state = this.listScroll.handleInput();
                    if(state.connected || state.dirty) {
                        this.selectedIndex = state.selectedIndex;
                        this.pendingIndexA = state.selectedIndex;
                        touched = 1;
                        // In rightMode, a tap near the start position also runs the left button's
                        // action.
                        if(this.leftButton != null && this.rightMode && MainCanvas.isTapNearStart()) {
                            this.leftButton.action.run2();
                        }
                    }
                }
                this.listScroll.updatePhysics();
                if(this.slotScroll.tapArmed && !MainCanvas.messageBox.visible && this.cooldown == 0) {
                    this.direction = (byte) 0;
                    SessionState state = this.slotScroll.handleInput();
                    if(state.connected || state.dirty) {
                        this.selectedIndexB = state.selectedIndex;
                        this.pendingIndexB = state.selectedIndex;
                        touchedRight = 1;
                        if(this.leftButton != null && this.rightMode && MainCanvas.isTapNearStart()) {
                            this.leftButton.action.run2();
                        }
                    }
                }
                this.slotScroll.updatePhysics();
                if(this.itemScroll.tapArmed && !MainCanvas.messageBox.visible) {
                    this.itemScroll.handleInput();
                }
                this.itemScroll.updatePhysics();
                // A tap on a valid index, in visibleItems for the row or filteredItems for the
                // slot list, runs the open action. All tap flags are then cleared, so each tap
                // acts once.
                if(!MainCanvas.messageBox.visible) {
                    if(this.listScroll.tapArmed && touched != 0) {
                        if(this.selectedIndex > -1 && this.selectedIndex <= visibleItems.size() - 1) {
                            if(this.pendingIndexA != -1) {
                                this.selectedIndex = this.pendingIndexA;
                            }
                            this.openMenuItem.action.run2();
                        }
                    } else if(this.slotScroll.tapArmed && touchedRight != 0) {
                        if(this.selectedIndexB > -1 && this.selectedIndexB <= filteredItems.size() - 1) {
                            if(this.pendingIndexB != -1) {
                                this.selectedIndexB = this.pendingIndexB;
                            }
                            this.openMenuItem.action.run2();
                        }
                    }
                    this.itemScroll.tapArmed = false;
                    this.listScroll.tapArmed = false;
                    this.slotScroll.tapArmed = false;
                }
            }
        }
        // A held touch in mode 6 moves the cursor to the slot whose cell contains the pointer.
        // Cells span x to x + cellSize and y - 10 to y - 10 + cellSize, so a slot at x 61 accepts
        // 61 to 83.
        if(MainCanvas.touchHeld && this.screenMode == 6) {
            MainCanvas.touchHeld = false;
            for(int i = 1; i < this.slotX.length; i++) {
                if(MainCanvas.pointerX >= this.slotX[i] && MainCanvas.pointerX <= this.slotX[i] + this.cellSize) {
                    if(MainCanvas.pointerY >= this.slotY[i] - 10 && MainCanvas.pointerY <= (this.slotY[i] - 10) + this.cellSize) {
                        this.slotCursor = (byte) i;
                        this.selectedIndex = 0;
                        this.listScroll.centerOn(this.cellWidth);
                    }
                }
            }
        }
        super.onUpdate();
    }

    /**
     * Handles the direction keys read from keysPressed[2], [8], [4] and [6], clearing each one it
     * acts on.
     */
    public final void handleTouch() {
        if(rightMode) {
            // In rightMode keys 2 and 8 move the description by 50 px within 0..max; in mode 5 key
            // 2 is not consumed and only key 8 scrolls.
            if(!MainCanvas.keysPressed[2] || this.screenMode == 5) {
                if(MainCanvas.keysPressed[8]) {
                    MainCanvas.keysPressed[8] = false;
                    this.itemScroll.target += 50;
                    if(this.itemScroll.target > this.itemScroll.max) {
                        this.itemScroll.target = this.itemScroll.max;
                    }
                }
            } else {
                MainCanvas.keysPressed[2] = false;
                this.itemScroll.target -= 50;
                if(this.itemScroll.target < 0) {
                    this.itemScroll.target = 0;
                }
            }
        } else {
            if(MainCanvas.keysPressed[2] && this.screenMode != 5) {
                MainCanvas.keysPressed[2] = false;
                // Key 2 moves the cursor back and wraps from 1 to 6, key 8 moves it forward and
                // wraps from 6 to 1. Before each move the current slot items are queued in
                // pendingRemovals.
                this.slotCursor = (byte) (this.slotCursor - 1);
                if(this.slot1Item != null) {
                    this.pendingRemovals.addElement(this.slot1Item);
                }
                if(this.slot2Item != null) {
                    this.pendingRemovals.addElement(this.slot2Item);
                }
                if(this.slot3Item != null) {
                    this.pendingRemovals.addElement(this.slot3Item);
                }
                if(highlightItem != null) {
                    this.pendingRemovals.addElement(highlightItem);
                }
                if(this.slot4Item != null) {
                    this.pendingRemovals.addElement(this.slot4Item);
                }
                if(this.slotCursor < 1) {
                    this.slotCursor = (byte) 6;
                }
                if(this.screenMode == 6) {
                    this.selectedIndex = 0;
                    this.listScroll.centerOn(this.cellWidth);
                }
            } else if(MainCanvas.keysPressed[8]) {
                MainCanvas.keysPressed[8] = false;
                if(this.slot1Item != null) {
                    this.pendingRemovals.addElement(this.slot1Item);
                }
                if(this.slot2Item != null) {
                    this.pendingRemovals.addElement(this.slot2Item);
                }
                if(this.slot3Item != null) {
                    this.pendingRemovals.addElement(this.slot3Item);
                }
                if(highlightItem != null) {
                    this.pendingRemovals.addElement(highlightItem);
                }
                if(this.slot4Item != null) {
                    this.pendingRemovals.addElement(this.slot4Item);
                }
                this.slotCursor = (byte) (this.slotCursor + 1);
                if(this.slotCursor > 6) {
                    this.slotCursor = (byte) 1;
                }
                if(this.screenMode == 6) {
                    this.selectedIndex = 0;
                    this.listScroll.centerOn(this.cellWidth);
                }
            }
            // Left and right wrap the row selection: with 3 items, left from 0 gives 2. With no
            // items it becomes -1, which updateLabel's bounds check ignores.
            if(MainCanvas.keysPressed[4]) {
                MainCanvas.keysPressed[4] = false;
                this.selectedIndex--;
                if(this.selectedIndex < 0) {
                    this.selectedIndex = visibleItems.size() - 1;
                }
                this.listScroll.centerOn(this.selectedIndex * this.cellWidth);
            } else if(MainCanvas.keysPressed[6]) {
                MainCanvas.keysPressed[6] = false;
                this.selectedIndex++;
                if(this.selectedIndex > visibleItems.size() - 1) {
                    this.selectedIndex = 0;
                }
                this.listScroll.centerOn(this.selectedIndex * this.cellWidth);
            }
        }
        super.handleTouch();
    }

    /**
     * Clears both shared lists, then collects matching records from the primary and then secondary
     * vectors. Mode 0 keeps typeSix, 2 keeps typeTwo, 3 keeps typeThree, and any other mode keeps
     * heightCode 0. It ends by choosing visibleItems and highlightItem for the mode.
     */
    private void loadItems(boolean preserveSelection, boolean borrowMode) {
        filteredItems.removeAllElements();
        visibleItems.removeAllElements();
        Vector v1 = GameScreen.primaryRecords;
        int size = v1.size();
        boolean metA = false;
        boolean metB = false;
        boolean metC = false;
        for(int i = 0; i < size; i++) {
            ItemRecord record = (ItemRecord) v1.elementAt(i);
            DisplayConfig typeDef = GameAssets.findEffectType(record.typeId);
            if(this.screenMode == 0) {
                if(typeDef.heightCode == DisplayConfig.typeSix) {
                    // A held record is re-pointed to the primary record with the same typeId only
                    // while it is unmarked; in the secondary pass the held record must be marked.
                    if(recordA != null && recordA.typeId == record.typeId && !recordA.marked) {
                        recordA = record;
                        metA = true;
                    }
                    filteredItems.addElement(record);
                }
            } else if(this.screenMode == 2) {
                if(typeDef.heightCode == DisplayConfig.typeTwo) {
                    if(recordA != null && recordA.typeId == record.typeId && !recordA.marked) {
                        recordA = record;
                    }
                    filteredItems.addElement(record);
                }
            } else if(this.screenMode == 3) {
                if(typeDef.heightCode == DisplayConfig.typeThree) {
                    if(recordA != null && recordA.typeId == record.typeId && !recordA.marked) {
                        recordA = record;
                    }
                    filteredItems.addElement(record);
                }
            } else if(typeDef.heightCode == 0) {
                if(recordA != null && recordA.typeId == record.typeId && !recordA.marked) {
                    recordA = record;
                    metA = true;
                }
                if(recordB != null && recordB.typeId == record.typeId && !recordB.marked) {
                    recordB = record;
                    metB = true;
                }
                if(recordC != null && recordC.typeId == record.typeId && !recordC.marked) {
                    recordC = record;
                    metC = true;
                }
                // In mode 6 selectedRecord ends as the last matching primary record.
                if(this.screenMode == 6) {
                    selectedRecord = record;
                }
                filteredItems.addElement(record);
            }
        }
        Vector v2 = GameScreen.secondaryRecords;
        int size2 = v2.size();
        boolean metA2 = false;
        boolean metB2 = false;
        boolean metC2 = false;
        for(int i = 0; i < size2; i++) {
            ItemRecord entry = (ItemRecord) v2.elementAt(i);
            DisplayConfig typeDef = GameAssets.findEffectType(entry.typeId);
            if(this.screenMode == 0) {
                if(typeDef.heightCode == DisplayConfig.typeSix) {
                    if(recordA != null && recordA.typeId == entry.typeId && recordA.marked) {
                        recordA = entry;
                        metA2 = true;
                    }
                    filteredItems.addElement(entry);
                    // Every matching secondary record is marked, which lets later passes tell
                    // secondary copies apart from primary ones.
                    entry.marked = true;
                }
            } else if(this.screenMode == 2) {
                if(typeDef.heightCode == DisplayConfig.typeTwo) {
                    if(recordA != null && recordA.typeId == entry.typeId && recordA.marked) {
                        recordA = entry;
                    }
                    filteredItems.addElement(entry);
                    entry.marked = true;
                }
            } else if(this.screenMode == 3) {
                if(typeDef.heightCode == DisplayConfig.typeThree) {
                    if(recordA != null && recordA.typeId == entry.typeId && recordA.marked) {
                        recordA = entry;
                    }
                    filteredItems.addElement(entry);
                    entry.marked = true;
                }
            } else if(typeDef.heightCode == 0) {
                if(recordA != null && recordA.typeId == entry.typeId && recordA.marked) {
                    recordA = entry;
                    metA2 = true;
                }
                if(recordB != null && recordB.typeId == entry.typeId && recordB.marked) {
                    recordB = entry;
                    metB2 = true;
                }
                if(recordC != null && recordC.typeId == entry.typeId && recordC.marked) {
                    recordC = entry;
                    metC2 = true;
                }
                filteredItems.addElement(entry);
                entry.marked = true;
            }
        }
        // In mode 0 a held record with no match is dropped. Only recordA can match there, so
        // recordB and recordC always end up null.
        if(this.screenMode == 0) {
            if(!metA && !metA2) {
                recordA = null;
            }
            if(!metB && !metB2) {
                recordB = null;
            }
            if(!metC && !metC2) {
                recordC = null;
            }
        }
        if(this.screenMode == 0) {
            visibleItems = Item2.getItemsByTeam(teamId);
        } else if(this.screenMode == 2) {
            visibleItems = Item2.getItemsByTeamAndRange(teamId, 1);
        } else if(this.screenMode == 3) {
            visibleItems = Item2.getEnemyBasicItems((byte) 0);
        } else {
            visibleItems = Item2.getIdleBasicItems();
        }
        // The first visible item with power 0 becomes highlightItem and the method returns; if
        // none exists, highlightItem keeps its previous value.
        for(int i = 0; i < visibleItems.size(); i++) {
            Item2 item = (Item2) visibleItems.elementAt(i);
            if((byte) 0 == item.power) {
                highlightItem = item;
                return;
            }
        }
    }

    /**
     * Empties every slot, the pending removals and both flag arrays, and restores the back and
     * centre buttons. highlightItem is cleared before loadItems so it is chosen again.
     */
    private void clearSlots() {
        recordA = null;
        this.backItem.label = Texts.get("");
        this.centerButton = this.openMenuItem;
        this.spawnReady = false;
        this.waveCount = 0;
        this.slot1Item = null;
        selectedRecord = null;
        this.slot2Item = null;
        this.slot3Item = null;
        this.slot4Item = null;
        this.pendingRemovals.removeAllElements();
        for(int i = 0; i < this.slotFilled.length; i++) {
            this.slotFilled[i] = false;
            this.slotPresent[i] = false;
        }
        highlightItem = null;
        loadItems(true, false);
    }

    /**
     * Returns the screen to its open state: clearSlots, cursor back to 5, records cleared, then a
     * reload that picks highlightItem again.
     */
    private void resetForOpen() {
        if(this.screenMode == 5) {
            this.centerButton = this.openMenuItem;
        }
        this.spawnReady = false;
        this.waveCount = 0;
        this.closing = false;
        clearSlots();
        this.slotCursor = (byte) 5;
        this.opened = false;
        recordB = null;
        recordC = null;
        highlightItem = null;
        loadItems(true, false);
    }

    public final void onEnter() {
        super.onEnter();
    }

    /**
     * The child is painted beneath this screen and updated each frame by onUpdate.
     */
    public final void setChild(BaseScreen child) {
        this.child = child;
        super.onEnter(child);
    }

    /**
     * True only when all six flags are set, and paintSlots sets them only while painting mode 6,
     * so the answer depends on an earlier paint.
     */
    static boolean allSlotsFilled(MenuScreen2 menu) {
        MenuScreen2 m = menu;
        for(int i = 0; i < m.slotFilled.length; i++) {
            if(!m.slotFilled[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Links slot 6 to slot 1, then chains each slot i to i + 1. The last BeamShot argument is 6 +
     * 2i, and spawnTimer takes that link's value; with seven slots, i runs 1..5 and spawnTimer
     * ends at 16.
     */
    static void buildBeams(MenuScreen2 menu) {
        MenuScreen2 m = menu;
        BeamShot beam = null;
        beam = new BeamShot(m.slotX[6] + (m.cellSize / 2), m.slotY[6], m.slotX[1] + (m.cellSize / 2), m.slotY[1], 100, 3, 3);
        m.beams.addElement(beam);
        for(int i = 1; i < m.slotX.length - 1; i++) {
            beam = new BeamShot(m.slotX[i] + (m.cellSize / 2), m.slotY[i], m.slotX[i + 1] + (m.cellSize / 2), m.slotY[i + 1], 100, 3, 6 + (i << 1));
            m.beams.addElement(beam);
            m.spawnTimer = 6 + (i << 1);
        }
    }

    /**
     * Reports whether the chosen item's power already sits in any slot other than the one under
     * the cursor. Slots map as 1 to slot1Item, 3 to slot2Item, 4 to slot3Item, 5 to highlightItem
     * and 6 to slot4Item. Any other cursor, including 2, returns false.
     */
    static boolean isSlotMatch(MenuScreen2 screen, Item2 chosenItem) {
        Item2 chosen = chosenItem;
        MenuScreen2 m = screen;
        switch(screen.slotCursor) {
            case 1:
                if(highlightItem == null || highlightItem.power != chosen.power) {
                    if(m.slot2Item == null || m.slot2Item.power != chosen.power) {
                        if(m.slot3Item == null || m.slot3Item.power != chosen.power) {
                            if(m.slot4Item == null || m.slot4Item.power != chosen.power) {
                                break;
                            }
                        }
                    }
                }
                return true;
            case 3:
                if(highlightItem == null || highlightItem.power != chosen.power) {
                    if(m.slot1Item == null || m.slot1Item.power != chosen.power) {
                        if(m.slot3Item == null || m.slot3Item.power != chosen.power) {
                            if(m.slot4Item == null || m.slot4Item.power != chosen.power) {
                                break;
                            }
                        }
                    }
                }
                return true;
            case 4:
                if(highlightItem == null || highlightItem.power != chosen.power) {
                    if(m.slot2Item == null || m.slot2Item.power != chosen.power) {
                        if(m.slot1Item == null || m.slot1Item.power != chosen.power) {
                            if(m.slot4Item == null || m.slot4Item.power != chosen.power) {
                                break;
                            }
                        }
                    }
                }
                return true;
            case 5:
                if(m.slot1Item == null || m.slot1Item.power != chosen.power) {
                    if(m.slot2Item == null || m.slot2Item.power != chosen.power) {
                        if(m.slot3Item == null || m.slot3Item.power != chosen.power) {
                            if(m.slot4Item == null || m.slot4Item.power != chosen.power) {
                                break;
                            }
                        }
                    }
                }
                return true;
            case 6:
                if(highlightItem == null || highlightItem.power != chosen.power) {
                    if(m.slot2Item == null || m.slot2Item.power != chosen.power) {
                        if(m.slot3Item == null || m.slot3Item.power != chosen.power) {
                            if(m.slot1Item == null || m.slot1Item.power != chosen.power) {
                                break;
                            }
                        }
                    }
                }
                return true;
        }
        return false;
    }

    static {
        // visibleItems starts empty, so paint and updateLabel see size 0 before loadItems runs.
        visibleItems = new Vector();
        enabledFlag = true;
        lastPickedA = -1;
        lastPickedB = -1;
        lastPickedC = -1;
        zeroKind = (byte) 0;
        teamId = (byte) 1;
    }
}
