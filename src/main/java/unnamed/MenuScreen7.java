/*
 * Runs the tabbed character panel as a single shared screen: setData picks the tabs and clears the
 * layout state, refreshLayout sizes the panel and grid, then buildPage fills items from the open
 * page's source and turns each entry into a cell, and clampSelection with scrollToCursor keeps the
 * cursor and scrollY inside the grid. Keys and taps move the cursor or switch tabs; firing the
 * selected cell runs its action and, if the panel is still the current screen, rebuilds the page.
 * The static fields (currentData, stateIndex, display, title, scrollY, the team and trade figures)
 * are shared with the cell actions, which reach the instance's lists through the static helpers at
 * the end. buildActionMenu gives the left-key commands for each page, and close hands control back
 * to the game screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The character panel: one screen with a row of tabs (currentData holds the page of each tab,
 * stateIndex the tab shown) and a grid of cells per page. Pages: 0 the bag, 1 the equipment of the
 * shown unit, 2 the skills, 3 the stats, 4 the NPC shop, 5 the party, 6 the team (formation), 8 the
 * trade, 21..25 the effect, stall and exchange pages, 28 the material choice, 31 another player's info.
 * The cells are menu items whose action runs on fire; the left soft key opens the commands for the
 * selected cell, the right one closes the panel.
 */
public final class MenuScreen7 extends BaseScreen {
    /**
     * Made once by getInstance; shared and current are set to the same object at that point.
     */
    public static MenuScreen7 instance;
    public static MenuScreen7 shared;
    public static MenuScreen7 current;
    /**
     * The page id of each tab, in tab order; it starts as one tab showing page 0, and
     * refreshLayout divides the panel width by its length.
     */
    public static byte[] currentData = new byte[]{0};
    /**
     * Index into currentData of the open tab; switchTab only accepts indexes inside currentData,
     * and setData falls back to 0 when given one outside it.
     */
    public static int stateIndex;
    /**
     * The unit whose unitList pages 1 and 31 show and whose name refreshTitle copies into title.
     */
    public static BattleUnit display;
    public static String title = "";
    /**
     * scrollY is the grid's vertical pixel offset and maxScroll its largest allowed value;
     * scrollToCursor sets scrollX equal to scrollY each time it runs.
     */
    public static int scrollX;
    public static int scrollY;
    public static int maxScroll;
    public static byte filterMode;
    public static byte layerIndex;
    public static short selectedId;
    public static int tradeCount;
    public static int tradeLimit;
    public static int mode;
    public static int direction;
    public static short currentOwner;
    public static int selectedSlot;
    public static boolean needsReset;
    public static boolean pendingRefresh;
    public static Vector pendingVector;
    public static byte pendingSlot;
    public static String caption = "";
    public static String subtitle = "";
    public static byte tradeMode;
    public static byte selectMode;
    public static byte sortMode;
    public static byte columnMode;
    public static byte viewOrder;
    /**
     * The keep flag given to setData; openTrade clears it so the trade tab is not kept.
     */
    public boolean hasData;
    public byte[] saveData;
    public boolean suppressRedraw;
    /**
     * Index of the cursor in cells; on page 0 it counts from the start of the 42-entry window, not
     * from the start of items.
     */
    public int selected;
    /**
     * Default grid of 6 columns of 18 by 18 cells; refreshLayout recomputes the column count from
     * the panel width unless setBounds fixed it.
     */
    public int columns = 6;
    public int cellWidth = 18;
    public int cellHeight = 18;
    public int viewWidth;
    public int viewHeight;
    public int originX;
    public int originY;
    /**
     * On page 0 it selects the window of 42 entries shown: window n covers items n*42 up to
     * n*42+41.
     */
    public int rowSpacing;
    public int textScroll;
    public boolean scrolling;
    public boolean selectable;
    /**
     * The data of the open page; on the trade page it is the offer, on page 24 the same Vector as
     * columnItems, on page 28 the same as commands.
     */
    public Vector items = new Vector();
    /**
     * The cells drawn and hit-tested, one per shown entry, in grid order: cell i sits at column i
     * % columns and row i / columns.
     */
    private Vector cells = new Vector();
    /**
     * While true, page 0 keeps items as they are instead of reading the effects, records and tile
     * stacks again; reset sets it, switchTab, clearLayout and openTrade clear it.
     */
    private boolean listGiven;
    /**
     * Set by setBounds so refreshLayout leaves viewWidth, viewHeight and columns alone; setData
     * clears it.
     */
    private boolean boundsSet;
    public Vector columnItems = new Vector();
    public Vector reserveItems = new Vector();
    public Vector extraItems = new Vector();
    public Vector commands = new Vector();
    public Vector entries = new Vector();
    public Vector records = new Vector();
    public Vector buttons = new Vector();
    public Vector pendingItems = new Vector();
    public Vector selectedUnits = new Vector();
    public Vector itemPool = new Vector();
    public Vector inventory = new Vector();
    public Vector droppedItems = new Vector();
    public Vector available = new Vector();
    public Vector carried = new Vector();
    public Vector reserve = new Vector();
    public Vector stock = new Vector();
    public Vector pool = new Vector();
    public Vector pages = new Vector();
    public Vector itemList = new Vector();
    public Vector list = new Vector();
    public Vector entryList = new Vector();
    public Vector extraList = new Vector();
    public int counter;
    public int subMode;
    public int anchorY;
    public int pendingId;
    /**
     * -1 means nothing picked; both are read and written by the cell actions through the static
     * accessors.
     */
    public int subSelection = -1;
    public int pickedIndex = -1;
    public Image icon;
    public Image background4;
    public int pendingCost;
    public int page;
    public boolean active;
    public boolean confirming;
    public boolean confirmMode;
    public int lastSelected;
    public int phase;
    public int nextPhase;
    public boolean selectingScreen;
    public Object pendingChoice;
    public boolean placing;
    public boolean warned;
    public boolean ready;
    public int frame;
    public int frameCount = 3;
    public int timer;
    public int targetId;
    public int targetY;
    public int activeIndex;
    public int baseLevel;
    public int baseX;
    public int cost;
    public boolean isSpecialView;
    /**
     * Number of shop offers page 4 shows, each read from BattleUnit.itemCounts by its index, so it
     * must not exceed that array's length.
     */
    public static int shopSize;          // the offers of the NPC shop page (4), counted in BattleUnit.itemCounts
    /**
     * The five team places; an empty place holds null, and setTeam empties them all.
     */
    private Item2[] formation = new Item2[5];
    /**
     * freeSlots subtracts this from the offered quantity, so with the trade's 6 an offer of 6
     * gives 0, the full mark.
     */
    private int offerLimit;              // the most units the page's chosen list (items) takes: 6 in a trade, 0 elsewhere
    private int tabWidth;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    /**
     * Text of the tooltip drawn at tipX, tipY relative to the grid origin; null hides it, and most
     * cursor moves and resets set it to null.
     */
    String tipText;
    private int tipX;
    private int tipY;
    private int dragY = -1;

    public static MenuScreen7 getInstance() {
        // The first call creates the panel and points instance, shared and current at it; later
        // calls return the same object.
        if (instance == null) {
            instance = new MenuScreen7();
            shared = instance;
            current = instance;
        }
        return instance;
    }

    // The panel's attack from a skill cell: the skill code goes out against the target, or
    // against the caster when the skill works on its caster.
    public final void applyAttack(GameScreen player, UiComponent target, byte code, boolean self) {
        // The id sent is the player's own when self is true or no target is given, else the
        // target's; the other two fields are sent as zero.
        PacketSender.getInstance().sendFourFields(self || target == null ? player.id : target.id, (byte) 0, code, (short) 0);
    }

    public final void applySkill(GameScreen player, UiComponent target, byte code, boolean self) { applyAttack(player, target, code, self); }

    /**
     * The left key opens the cell commands (SaveAction2) and the right one closes the panel
     * (ItemListener); setData and resetMenus rebuild these two.
     */
    public MenuScreen7() {
        this.rightButton = new MenuItem2(Labels.decode(""), new ItemListener(this));
        this.leftButton = new MenuItem2(Labels.decode(""), new SaveAction2(this));
        this.centerButton = new MenuItem2(Labels.decode(""), new BackAction(this));
    }

    /** Shows the tabs of data (page numbers) with tab index open; keep marks them to be shown again. */
    public final void setData(int index, boolean keep, byte[] data) {
        // currentData is replaced before the index check, so data must not be null; for data {0,
        // 1, 2} and index 5 the panel opens on tab 0.
        currentData = data;
        if (index < 0 || index >= data.length) {
            index = 0;
        }
        stateIndex = index;
        this.lastSelected = index;
        this.hasData = keep;
        this.saveData = data;
        this.offerLimit = 0;
        // the commands of the selected cell, unless the page gives the key its own (28)
        this.leftButton = new MenuItem2(Labels.decode(""), new SaveAction2(this));
        // A single tab of page 8 is a trade; openTrade runs before refreshLayout so the page build
        // below already sees the new record and offer lists.
        if (data.length == 1 && data[0] == 8) {
            this.openTrade();
        }
        this.selected = 0;
        scrollY = scrollX = 0;
        this.tipText = null;
        // Cleared so that refreshLayout fits the grid to the panel again; a grid fixed by
        // setBounds lasts only until the next setData.
        this.boundsSet = false;
        this.refreshLayout();
    }

    public final void open(int index, boolean keep, byte[] data) {
        this.setData(index, keep, data);
    }

    /** Keeps the list just given (items) for the next page build instead of reading the page's source. */
    public final void reset() {
        // The next page 0 build then shows items as a caller filled it, with the cursor back on
        // the first cell.
        this.listGiven = true;
        this.selected = 0;
        this.tipText = null;
    }

    /** A fixed grid: view size, columns and rows, cell size. */
    public final void setBounds(int width, int height, int cols, int rows, int cellW, int cellH) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.columns = cols;
        this.cellWidth = cellW;
        this.cellHeight = cellH;
        // The grid is kept through later refreshLayout calls until setData clears boundsSet.
        this.boundsSet = true;
        this.refreshLayout();
    }

    public final void onEnter() {
        super.onEnter();
        this.refreshLayout();
    }

    public final void onLeave() {
        this.tipText = null;
        this.scrolling = false;
    }

    public final boolean isSpecial() {
        return this.isSpecialView;
    }

    // ---------------------------------------------------------------- layout and pages

    public final void refreshLayout() {
        this.panelX = 4;
        this.panelY = BaseScreen.defaultValue + 3 + 4;     // below the header strip BaseScreen.paint draws
        // The panel fills the canvas less 4 px on each side; its height leaves room for the header
        // and footer strips BaseScreen draws.
        this.panelWidth = MainCanvas.canvasWidth - 8;
        this.panelHeight = MainCanvas.canvasHeight - this.panelY - BaseScreen.defaultValue - 4;
        // Guarded so that an empty tab list does not divide by zero; with a 232 px panel and 3
        // tabs each tab is 77 px wide, the spare pixel left at the right.
        this.tabWidth = currentData.length > 0 ? this.panelWidth / currentData.length : this.panelWidth;
        this.originX = this.panelX + 4;
        // The grid starts 22 px below the panel top, under the 18 px tab strip.
        this.originY = this.panelY + 22;
        if (!this.boundsSet) {
            this.viewWidth = this.panelWidth - 8;
            this.viewHeight = this.panelHeight - 26;
            // For a 232 px panel the view is 224 px wide and holds 224 / 18 = 12 columns of 18 px
            // cells.
            this.columns = this.viewWidth / this.cellWidth;
            if (this.columns < 1) {
                // At least one column, as every cell position and cursor step divides or takes a
                // remainder by columns.
                this.columns = 1;
            }
        }
        // The page is built before the cursor is clamped, because clampSelection measures against
        // the new cells.
        this.buildPage();
        this.clampSelection();
    }

    /**
     * Rebuilds the page without recomputing the panel geometry, then asks for a repaint.
     */
    public final void refresh() {
        this.buildPage();
        this.clampSelection();
        MainCanvas.instance.repaint();
    }

    public final void rebuild() {
        this.refreshLayout();
    }

    public final void refreshItems() {
        this.refresh();
    }

    public final void refreshTitle() {
        // title keeps its old text when no unit or no name is shown.
        if (display != null && display.name != null) {
            title = display.name;
        }
    }

    public final void openInfo() {
        this.refresh();
        this.showSelected();
    }

    public final void closeInfo() {
        this.tipText = null;
        this.refresh();
    }

    public final void refreshStatus() {
        this.refresh();
    }

    public final void refreshMenu() {
        this.refresh();
    }

    public final void refreshRecords() {
        this.refresh();
    }

    public final void repaint() {
        MainCanvas.instance.repaint();
    }

    public final void redraw() {
        MainCanvas.instance.repaint();
    }

    public final void flush() {
        MainCanvas.instance.serviceRepaints();
    }

    public final void setItems(Vector cells) {
        // These cells stand only until the next buildPage, which replaces cells with its own.
        this.cells = cells;
        this.clampSelection();
    }

    /** The cells of the stall page: one per stall entry. */
    public final Vector buildColumnEntries() {
        Vector cells = new Vector();
        for (int i = 0; i < this.columnItems.size(); ++i) {
            // Each cell's selector carries the entry's index in columnItems, which page 24 also
            // uses as items.
            cells.addElement(new SlotPainter(this, "", new CellSelector(this, i), i));
        }
        return cells;
    }

    /** Fills items (the data of the page the open tab shows) and builds one cell per entry. */
    private void buildPage() {
        Vector cells = new Vector();
        // With no tabs the page is 0; page ids from 20 up mark the special view.
        int pageId = currentData.length > 0 ? currentData[stateIndex] : 0;
        this.isSpecialView = pageId >= 20;
        switch (pageId) {
            case 0: {
                if (!this.listGiven) {
                    this.items = new Vector();
                    int i;
                    // Page 0 lists effects first, then item records, then the counted tile stacks,
                    // so the cell types change along the list in that order.
                    for (i = 0; i < BattleUnit.effectList.size(); ++i) {
                        this.items.addElement(BattleUnit.effectList.elementAt(i));
                    }
                    for (i = 0; i < GameScreen.itemRecords.size(); ++i) {
                        this.items.addElement(GameScreen.itemRecords.elementAt(i));
                    }
                    // the stacks of counted items the player holds (97 mode 0; Drop.count is the trade's count)
                    int[] counts = MainCanvas.gameScreen.player.statCounts;
                    // Tile 0 is never listed; a tile shows only when it exists and the player's
                    // count at the same index is above zero, within both arrays' lengths.
                    for (i = 1; GameScreen.tiles != null && i < GameScreen.tiles.length && i < counts.length; ++i) {
                        if (GameScreen.tiles[i] != null && counts[i] > 0) {
                            this.items.addElement(GameScreen.tiles[i]);
                        }
                    }
                }
                // Only 42 entries are built at a time: with rowSpacing 1 the cells show entries 42
                // to 83, and PlaceTileAction gets i - start, the cell's place in the window.
                int start = this.rowSpacing * 42;
                for (int i = start; i < this.items.size() && i < start + 42; ++i) {
                    Object entry = this.items.elementAt(i);
                    if (entry instanceof Item2) {
                        cells.addElement(new CustomMenuItem(this, "", new PositionAction(this, (Item2) entry), (Item2) entry));
                    } else if (entry instanceof ItemRecord) {
                        cells.addElement(new SlotWidget(this, "", new PlaceTileAction(this, (ItemRecord) entry, i - start), (ItemRecord) entry, i, new DisplayConfig()));
                    } else {
                        // An entry of neither type was added from GameScreen.tiles above, so the
                        // search finds the tile index it came from, which the cell and ItemUser
                        // carry.
                        int tile = 0;
                        while (GameScreen.tiles[tile] != entry) {
                            ++tile;
                        }
                        cells.addElement(new ValueItem(this, "", new ItemUser(this, tile), tile));
                    }
                }
                break;
            }
            case 1:
            case 31: {
                // a copy: closing the panel (ItemListener) empties the page's list
                this.items = new Vector();
                // The list stays empty when no unit, or a unit without a unitList, is shown.
                for (int i = 0; display != null && display.unitList != null && i < display.unitList.size(); ++i) {
                    this.items.addElement(display.unitList.elementAt(i));
                }
                for (int i = 0; i < this.items.size(); ++i) {
                    Item2 item = (Item2) this.items.elementAt(i);
                    cells.addElement(new DrawableMenuItem(this, "", new ActionTask2(this, item), item));
                }
                break;
            }
            case 22:
            case 23: {
                this.items = new Vector();
                int i;
                // Page 22 lists the effects only; page 23 adds GameScreen.extraItems after them,
                // and both fire MenuClickAction whichever the entry type.
                for (i = 0; i < BattleUnit.effectList.size(); ++i) {
                    this.items.addElement(BattleUnit.effectList.elementAt(i));
                }
                for (i = 0; pageId == 23 && i < GameScreen.extraItems.size(); ++i) {
                    this.items.addElement(GameScreen.extraItems.elementAt(i));
                }
                for (i = 0; i < this.items.size(); ++i) {
                    Object entry = this.items.elementAt(i);
                    if (entry instanceof Item2) {
                        cells.addElement(new HighlightButton(this, "", new MenuClickAction(this), (Item2) entry));
                    } else {
                        cells.addElement(new ItemMenuEntry(this, "", new MenuClickAction(this), (ItemRecord) entry));
                    }
                }
                break;
            }
            case 21:
            case 25: {
                this.items = new Vector();
                int i;
                for (i = 0; i < BattleUnit.effectList.size(); ++i) {
                    this.items.addElement(BattleUnit.effectList.elementAt(i));
                    // Effects are numbered 0 up; the commands' records continue after them, so
                    // with 3 effects the first record is slot 3.
                    cells.addElement(new DrawableMenuItem(this, "", new InventorySlotAction(this, 4, i), (Item2) BattleUnit.effectList.elementAt(i)));
                }
                for (i = 0; i < this.commands.size(); ++i) {
                    ItemRecord record = (ItemRecord) this.commands.elementAt(i);
                    this.items.addElement(record);
                    cells.addElement(new ItemMenuEntry(this, "", new InventorySlotAction(this, 4, BattleUnit.effectList.size() + i), record));
                }
                break;
            }
            case 2: {
                // the skills: one cell per skill (the cell index is the skill, as SkillAction and the hotkeys read it)
                this.items = new Vector();
                for (int i = 0; i < Creature.skillLevels.length; ++i) {
                    // The cell shows the skill's level number as its text.
                    String text = String.valueOf(Creature.skillLevels[i]);
                    this.items.addElement(text);
                    cells.addElement(new MenuItem2(text, new CellTextAction(this, text, i)));
                }
                break;
            }
            case 3: {
                // the player's figures; the cell index is the stat the points go to (SetValueCommand, op 34)
                GameScreen player = MainCanvas.gameScreen.player;
                // Stat cells in order: hp/maxHp (0), energy/maxEnergy (1), gold (2), maxValue (3).
                String[] figures = {player.hp + "/" + player.maxHp, player.energy + "/" + player.maxEnergy,
                        String.valueOf(player.gold), String.valueOf(player.maxValue)};
                this.items = new Vector();
                for (int i = 0; i < figures.length; ++i) {
                    this.items.addElement(figures[i]);
                    cells.addElement(new MenuItem2(figures[i], new CellTextAction(this, figures[i], i)));
                }
                break;
            }
            case 4: {
                // the NPC shop (server message 21): one cell per offer, fire asks to buy it (op 22 by the cell index)
                this.items = new Vector();
                for (int i = 0; i < shopSize; ++i) {
                    String text = String.valueOf(BattleUnit.itemCounts[i]);
                    this.items.addElement(text);
                    // Each offer cell shows the count from BattleUnit.itemCounts at the same
                    // index.
                    cells.addElement(new MenuItem2(text, new UseItemCommand(this, false)));
                }
                break;
            }
            case 5: {
                // the party's members (GameScreen.menuItems, from message 49): the cell index is the member (ChangeSelectionAction)
                this.items = new Vector();
                for (int i = 0; i < GameScreen.menuItems.size(); ++i) {
                    MenuItem member = (MenuItem) GameScreen.menuItems.elementAt(i);
                    this.items.addElement(member);
                    // Member cells carry no action, so firing one does nothing; the member
                    // commands come from the left key.
                    cells.addElement(new IconLabelItem(this, "", null, 0, member.label));
                }
                break;
            }
            case 6: {
                // the team: the five places of the formation (2 the leader's) first, so that the cell index is the
                // place (ReturnCardAction, RemoveItemAction2), then the units that may be placed (message 107)
                this.items = new Vector();
                for (int i = 0; i < this.formation.length; ++i) {
                    Item2 unit = this.formation[i];
                    // Empty places get an action-less cell so the five places always hold indexes
                    // 0 to 4 and the placeable units start at 5.
                    cells.addElement(unit == null ? new MenuItem2("", null) : (MenuItem2) new DrawableMenuItem(this, "", new ReturnCardAction(this, unit), unit));
                }
                for (int i = 0; i < this.carried.size(); ++i) {
                    Item2 unit = (Item2) this.carried.elementAt(i);
                    cells.addElement(new CardButton(this, "", new PlaceItemAction(this, unit), unit));
                }
                break;
            }
            case 8: {
                // the trade: the player's stacks (records), then the offered ones (items); fire offers one more of a
                // stack (at most offerLimit in all) or takes an offered stack back
                for (int i = 0; i < this.records.size(); ++i) {
                    ItemRecord record = (ItemRecord) this.records.elementAt(i);
                    cells.addElement(new ItemMenuEntry(this, "", new ItemMergeAction(this, record), record));
                }
                for (int i = 0; i < this.items.size(); ++i) {
                    ItemRecord record = (ItemRecord) this.items.elementAt(i);
                    cells.addElement(new ItemMenuEntry(this, "", new TradeCommand(this, true, record), record));
                }
                break;
            }
            case 24: {
                // items becomes the same Vector as columnItems, so the stall cells and their data
                // share one list.
                this.items = this.columnItems;
                cells = this.buildColumnEntries();
                break;
            }
            case 28: {
                // the materials (GameScreen2.selectTargets): StackEntryAction takes one from a stack, an empty one goes
                this.items = this.stock = this.commands;
                for (int i = 0; i < this.commands.size(); ++i) {
                    ItemRecord record = (ItemRecord) this.commands.elementAt(i);
                    cells.addElement(new IconWidget(this, "", new StackEntryAction(this, record), record, new DisplayConfig()));
                }
                // Page 28 replaces the left key with SubmitItemsAction; the next setData or
                // resetMenus puts SaveAction2 back.
                this.leftButton = new MenuItem2(Labels.decode(""), new SubmitItemsAction(this));
                break;
            }
            default: {
                // Other pages show whatever items already holds, choosing the cell by the entry
                // type; an entry of another type gets a blank cell so indexes still line up.
                for (int i = 0; i < this.items.size(); ++i) {
                    Object entry = this.items.elementAt(i);
                    if (entry instanceof Item2) {
                        cells.addElement(new ItemIcon(this, "", new ClickAction(this, (Item2) entry), (Item2) entry));
                    } else if (entry instanceof ItemRecord) {
                        cells.addElement(new ItemMenuEntry(this, "", new PlaceTileAction(this, (ItemRecord) entry, i), (ItemRecord) entry));
                    } else {
                        cells.addElement(new MenuItem2("", null));
                    }
                }
                break;
            }
        }
        this.cells = cells;
    }

    // ---------------------------------------------------------------- selection

    public final void clampSelection() {
        // Checked in this order so that an empty page ends on 0: the first step gives -1, the
        // second lifts it.
        if (this.selected >= this.cells.size()) {
            this.selected = this.cells.size() - 1;
        }
        if (this.selected < 0) {
            this.selected = 0;
        }
        // Step 0 keeps the cells just built and only brings the cursor into view.
        this.scrollToCursor(0);
    }

    /** After a cell's action (a unit placed or taken back): the page is built anew and the cursor moves by step. */
    public final void repositionCursor(int step) {
        // The cursor moves after the page is built anew, so the step counts against the new cells
        // before the clamp.
        this.buildPage();
        this.selected += step;
        this.clampSelection();
    }

    public final void scrollToCursor(int step) {
        // A non-zero step rebuilds the page first; the step is applied only on the lower side, the
        // upper bound is left to the callers.
        if (step != 0) {
            this.buildPage();
        }
        this.selected += step;
        if (this.selected < 0) {
            this.selected = 0;
        }
        // Rows round up: 13 cells in 6 columns make 3 rows, 54 px at 18 px each, and with a 40 px
        // view maxScroll is 14.
        int rows = (this.cells.size() + this.columns - 1) / this.columns;
        maxScroll = rows * this.cellHeight - this.viewHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        // In that case, cell 12 is at y 36; its bottom 54 lies below 0 + 40, so scrollY becomes 14
        // and the cell's lower edge meets the view's.
        int y = this.selected / this.columns * this.cellHeight;
        if (y < scrollY) {
            scrollY = y;
        } else if (y + this.cellHeight > scrollY + this.viewHeight) {
            scrollY = y + this.cellHeight - this.viewHeight;
        }
        if (scrollY > maxScroll) {
            scrollY = maxScroll;
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
        // scrollX only mirrors scrollY; the grid scrolls vertically.
        scrollX = scrollY;
    }

    public final void resetSelection() {
        this.tipText = null;
    }

    public final void clearPending() {
        this.tipText = null;
        this.pendingItems.removeAllElements();
    }

    public final void resetCursor() {
        this.selected = 0;
        scrollY = scrollX = 0;
    }

    public final void clearSelection() {
        this.pickedIndex = -1;
        this.tipText = null;
    }

    public final void stopScrolling() {
        this.scrolling = false;
        this.textScroll = 0;
    }

    public final void hideMenu() {
        MainCanvas.overlay = null;
        this.tipText = null;
    }

    public final void resetMenus() {
        this.tipText = null;
        this.leftButton = new MenuItem2(Labels.decode(""), new SaveAction2(this));
        this.rightButton = new MenuItem2(Labels.decode(""), new ItemListener(this));
    }

    public final void cancelConfirm() {
        this.confirmMode = false;
        this.confirming = false;
        this.tipText = null;
    }

    public final void clearLayout() {
        // listGiven goes false so that the next page 0 build reads its sources again.
        this.hasData = false;
        this.cells = new Vector();
        this.listGiven = false;
        this.selected = 0;
        this.tipText = null;
        scrollY = scrollX = 0;
    }

    public final void clear() {
        this.entries.removeAllElements();
        this.pendingItems.removeAllElements();
        this.refresh();
    }

    public final void clearState() {
        this.entries.removeAllElements();
        this.commands.removeAllElements();
        this.refresh();
    }

    public final void resetState() {
        this.selected = 0;
        this.phase = 0;
        this.tipText = null;
        this.refresh();
    }

    public final void restart() {
        this.resetState();
        this.onEnter();
    }

    public final void close() {
        // Clears the confirm flag before the static close hands control back to the game.
        this.confirming = false;
        close(this);
    }

    public final void setSubSelection(int index) {
        this.subSelection = index;
        this.refresh();
    }

    public final void select(int index, boolean armed) {
        this.selected = index;
        this.selectable = armed;
        this.showSelected();
    }

    /** Shows the selected cell's details (runs its action). */
    private void showSelected() {
        // Only a MenuItem2 cell with an action fires; an empty page or an action-less cell does
        // nothing.
        if (this.selected < this.cells.size() && this.cells.elementAt(this.selected) instanceof MenuItem2) {
            MenuItem2 cell = (MenuItem2) this.cells.elementAt(this.selected);
            if (cell.action != null) {
                cell.action.run2();
                // the page shows what the action changed (an offer, a unit placed)
                if (MainCanvas.currentScreen == this) {
                    this.buildPage();
                    this.clampSelection();
                }
            }
        }
    }

    // ---------------------------------------------------------------- counts

    /** true: the units placed in the formation; false: the count of the chosen stacks (entries). */
    public final int countItems(boolean placedOnly) {
        // With true it counts the filled team places, the same as freeSlots(true).
        if (placedOnly) {
            return this.freeSlots(true);
        }
        int n = 0;
        for (int i = 0; i < this.entries.size(); ++i) {
            Object entry = this.entries.elementAt(i);
            // A record counts by its quantity, anything else as 1: entries of a record of 3 and
            // one unit give 4.
            n += entry instanceof ItemRecord ? ((ItemRecord) entry).quantity : 1;
        }
        return n;
    }

    /** true: the units placed in the formation; false: the count of the chosen stacks (items) less the most the
     *  page takes (offerLimit): 0 or more is full (ItemMergeAction refuses), below 0 too few (SaveLayoutAction). */
    public final int freeSlots(boolean placedOnly) {
        int n = 0;
        if (placedOnly) {
            for (int i = 0; i < this.formation.length; ++i) {
                if (this.formation[i] != null) {
                    ++n;
                }
            }
            return n;
        }
        // Every entry is cast to ItemRecord, so the page must hold only records here, as the
        // trade's offer does.
        for (int i = 0; i < this.items.size(); ++i) {
            n += ((ItemRecord) this.items.elementAt(i)).quantity;
        }
        // Offered quantities 2 and 4 give 6 - 6 = 0, full; 5 in all gives -1, still too few.
        return n - this.offerLimit;
    }

    /** A trade opens (page 8, GameScreen2.showItemDetail): the player's material stacks, copied, are what can be
     *  offered (records; TradeCommand gives back to commands, StackEntryAction takes from stock); the offer (items)
     *  is empty (ItemMergeAction fills it, TradeCommand empties entries, MinimumCountAction counts selectedUnits). */
    private void openTrade() {
        this.records = new Vector();
        for (int i = 0; i < GameScreen.primaryRecords.size(); ++i) {
            ItemRecord record = (ItemRecord) GameScreen.primaryRecords.elementAt(i);
            // Each record goes into a new ItemRecord of its typeId, so the trade's lists hold new
            // objects, not GameScreen.primaryRecords' own.
            this.records.addElement(ItemRecord.copyInto(record, new ItemRecord(record.typeId)));
        }
        // commands, stock and records are one Vector, and items, entries and selectedUnits
        // another, so an offer change made through any name shows through all of them.
        this.commands = this.stock = this.records;
        this.items = this.entries = this.selectedUnits = new Vector();
        // The offer may hold 6 in all (see freeSlots).
        this.offerLimit = 6;
        this.listGiven = false;
        // the server's 85 ends a trade with the game screen, not with the close key: its tab is not kept
        this.hasData = false;
    }

    /** The team's units (message 107): the level they must be within 5 of, their owner, the leader's kind. */
    public final void setTeam(Vector units, int level, short owner, int leaderKind) {
        // All five names refer to the single units Vector passed in.
        this.itemPool = this.carried = this.available = this.reserve = this.pool = units;
        for (int i = 0; i < this.formation.length; ++i) {
            this.formation[i] = null;
        }
        // The level, owner and leader kind go into shared static fields that the team actions
        // read.
        direction = level;
        currentOwner = owner;
        selectedSlot = leaderKind;
    }

    // ---------------------------------------------------------------- item details

    public final void showEquipInfo(short typeId, int x, int y) {
        DisplayConfig type = GameAssets.findEffectType(typeId);
        // Nothing is shown for an unknown effect type.
        if (type != null) {
            showText(this, new StringBuffer(String.valueOf(Item2.prefixEach(type.titleText, Labels.decode("")))).append(Item2.prefixEach(type.footerText, Labels.decode(""))).toString(), x, y);
        }
    }

    public final void showItemInfo(short typeId, int x, int y) {
        UnitData data = GameAssets.findItemById(typeId);
        // An unknown item id shows an empty tooltip rather than none.
        showText(this, data != null ? data.name : "", x, y);
    }

    public final void showTypeEntry(short typeId, int x, int y) {
        this.showEquipInfo(typeId, x, y);
    }

    public final void showTargetEntry(TargetInfo target, int x, int y) {
        // The target's spawnX is passed as the type id.
        this.showEquipInfo(target.spawnX, x, y);
    }

    public final void drawTarget(TargetInfo target, int x, int y) {
        this.showEquipInfo(target.spawnX, x, y);
    }

    public final void selectUnit(short typeId, int index) {
        this.selected = index;
        // The tooltip is placed with fixed 18 px steps from the cell's column and row, whatever
        // cellWidth and cellHeight are.
        this.showItemInfo(typeId, this.selected % this.columns * 18, this.selected / this.columns * 18);
    }

    public final void moveCell(short cellId, int x, int y) {
        MainCanvas.gameScreen.onCommandSelected(cellId, x, y);
    }

    public final void onCommandSelected(int index, int type, int target) {
        MainCanvas.gameScreen.onCommandSelected(index, type, target);
    }

    /** Offers the chosen stall item (or stack) for buying: asks the price and sends it. */
    public final void showItemPrompt(Item2 item, short typeId) {
        if (item != null) {
            // An item is priced by itself with type id -1; without one, the stack's type id is
            // used.
            this.paintItem(item, (short) -1, 0, false);
        } else {
            this.paintItem(null, typeId, 0, false);
        }
    }

    public final void paintItem(Item2 item, short typeId, int value, boolean direct) {
        // A direct call sends at once: the item's power with 0, or the type id with 1, plus the
        // value as a byte.
        if (direct) {
            MainCanvas.gameScreen.chatClient.sendItemUse(item != null ? item.power : typeId, item != null ? 0 : 1, (byte) value);
            return;
        }
        // Otherwise a number input opens, its result going to ApplyIntInputAction; setting it as
        // overlay makes onUpdate and handleTouch leave the grid alone.
        MainCanvas.hud.show(Labels.decode(""), new ApplyIntInputAction(this, item, typeId), 1, 9, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    public final void buildButtons(int index, boolean flag) {
        Vector menu = new Vector();
        // The one entry carries 10 when flag is set, else 0; the index argument is not used in
        // building it.
        menu.addElement(new MenuItem2(Labels.decode(""), new ItemUseTask(this, flag ? 10 : 0)));
        MainCanvas.messageBox.show(menu, 3);
    }

    public final void drawFrame(int x, int y, int frames, Image image, int w, int h) {
        this.icon = image;
        this.frameCount = frames;
    }

    // ---------------------------------------------------------------- screen

    public final void onUpdate() {
        // While an overlay or the message box is shown the grid takes no keys.
        if (MainCanvas.overlay != null || MainCanvas.messageBox.visible) {
            return;
        }
        int size = this.cells.size();
        if (MainCanvas.consumeKey(4)) {
            // Left and right stay in the row: with 6 columns, cell 6 starts a row, 6 % 6 = 0, so
            // left does nothing.
            if (this.selected % this.columns > 0) {
                this.moveTo(this.selected - 1);
            }
        } else if (MainCanvas.consumeKey(6)) {
            // Right also stops at the last cell of a partial row.
            if (this.selected % this.columns < this.columns - 1 && this.selected + 1 < size) {
                this.moveTo(this.selected + 1);
            }
        } else if (MainCanvas.consumeKey(2)) {
            // Up and down move a whole row, and only when the target cell exists.
            if (this.selected - this.columns >= 0) {
                this.moveTo(this.selected - this.columns);
            }
        } else if (MainCanvas.consumeKey(8)) {
            if (this.selected + this.columns < size) {
                this.moveTo(this.selected + this.columns);
            }
        } else if (MainCanvas.consumeKey(10)) {
            // Keys 10 and 11 step through the tabs; switchTab rejects indexes outside the tabs, so
            // there is no wrap.
            this.switchTab(stateIndex - 1);
        } else if (MainCanvas.consumeKey(11)) {
            this.switchTab(stateIndex + 1);
        }
    }

    private void moveTo(int index) {
        // Moving the cursor hides the tooltip and restarts the text scroll before scrolling the
        // cell into view.
        this.selected = index;
        this.tipText = null;
        this.textScroll = 0;
        this.scrollToCursor(0);
    }

    public final void switchTab(int index) {
        // Reopening the shown tab does nothing, so its cursor and scroll stay.
        if (index < 0 || index >= currentData.length || index == stateIndex) {
            return;
        }
        stateIndex = index;
        this.selected = 0;
        this.tipText = null;
        // The new page reads its source afresh.
        this.listGiven = false;
        scrollY = scrollX = 0;
        this.refreshLayout();
    }

    public final boolean handleKey(int key) {
        return false;
    }

    public final void handleTouch() {
        if (MainCanvas.overlay == null && !MainCanvas.messageBox.visible) {
            for (int i = 0; i < currentData.length; ++i) {
                // Tabs are checked first: a release in the 18 px strip over tab i opens it.
                if (MainCanvas.isPointerReleasedIn(this.panelX + i * this.tabWidth, this.panelY, this.tabWidth, 18)) {
                    this.switchTab(i);
                    return;
                }
            }
            int size = this.cells.size();
            for (int i = 0; i < size; ++i) {
                int x = this.originX + i % this.columns * this.cellWidth;
                // Cell positions include scrollY, and only cells at least partly inside the view
                // accept a tap.
                int y = this.originY + i / this.columns * this.cellHeight - scrollY;
                if (y + this.cellHeight > this.originY && y < this.originY + this.viewHeight
                        && MainCanvas.isPointerReleasedIn(x, y, this.cellWidth, this.cellHeight)) {
                    // The first tap on a cell moves the cursor there; a second tap on the same
                    // cell fires it.
                    if (i == this.selected) {
                        this.showSelected();
                    } else {
                        this.moveTo(i);
                    }
                    return;
                }
            }
        }
        // Taps outside the tabs and cells, and all taps while an overlay or the message box is up,
        // go to the base screen.
        super.handleTouch();
    }

    public final void paint(Graphics g) {
        // While set, nothing is drawn at all, not even the game behind.
        if (this.suppressRedraw) {
            return;
        }
        // The game screen is drawn first so the panel sits over it.
        MainCanvas.gameScreen.paint(g);
        MainCanvas.resetClip(g);
        GameAssets.drawTitledPanel(g, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 25, title, false, this.panelHeight - 28);
        for (int i = 0; i < currentData.length; ++i) {
            // Every tab is outlined; the open one is also filled.
            if (i == stateIndex) {
                g.setColor(6513507);
                g.fillRect(this.panelX + i * this.tabWidth, this.panelY, this.tabWidth, 18);
            }
            g.setColor(14527502);
            g.drawRect(this.panelX + i * this.tabWidth, this.panelY, this.tabWidth, 18);
        }
        // Cells are clipped to the grid view so scrolled rows cut off at its edges.
        g.setClip(this.originX, this.originY, this.viewWidth, this.viewHeight);
        int size = this.cells.size();
        for (int i = 0; i < size; ++i) {
            int x = this.originX + i % this.columns * this.cellWidth;
            int y = this.originY + i / this.columns * this.cellHeight - scrollY;
            // Cells wholly above or below the view are skipped.
            if (y + this.cellHeight < this.originY || y > this.originY + this.viewHeight) {
                continue;
            }
            if (i == this.selected) {
                g.setColor(6513507);
                g.fillRect(x, y, this.cellWidth, this.cellHeight);
            }
            Object cell = this.cells.elementAt(i);
            if (cell instanceof MenuItem2) {
                ((MenuItem2) cell).draw(g, x + this.cellWidth / 2, y + this.cellHeight / 2);
            } else if (cell instanceof Item2) {
                ((Item2) cell).drawItem(g, x + this.cellWidth / 2, y + this.cellHeight / 2);
            }
            // The clip is set again after each cell, since a cell's draw may change it.
            g.setClip(this.originX, this.originY, this.viewWidth, this.viewHeight);
            if (i == this.selected) {
                g.setColor(3268607);
                g.drawRect(x, y, this.cellWidth - 1, this.cellHeight - 1);
            }
        }
        MainCanvas.resetClip(g);
        if (this.tipText != null) {
            // The tooltip is half the view wide, text wrapped 8 px narrower, and placed one cell
            // height below its point.
            String[] lines = Fonts.fontList[0].wrap(this.tipText, this.viewWidth / 2 - 8);
            int h = lines.length * Fonts.fontList[0].getHeight() + 6;
            int x = this.originX + this.tipX;
            int y = this.originY + this.tipY - scrollY + this.cellHeight;
            // It is kept inside the view: with a 224 px view the box is 112 px wide, so a tipX of
            // 150 moves it to originX + 112.
            if (x + this.viewWidth / 2 > this.originX + this.viewWidth) {
                x = this.originX + this.viewWidth / 2;
            }
            // A tooltip that would run past the view bottom is raised so its lower edge meets it.
            if (y + h > this.originY + this.viewHeight) {
                y = this.originY + this.viewHeight - h;
            }
            GameAssets.drawHeaderPanel(g, x, y, this.viewWidth / 2, h);
            for (int i = 0; i < lines.length; ++i) {
                Fonts.fontList[0].drawString(g, lines[i], x + 4, y + 3 + i * Fonts.fontList[0].getHeight(), 0);
            }
        }
        super.paint(g);
    }

    // ---------------------------------------------------------------- access helpers of the cells

    public static void drawCell(MenuScreen7 screen, String text, int x, int y) {
        showText(screen, text, x, y);
    }

    public static void showText(MenuScreen7 screen, String text, int x, int y) {
        // The position is stored relative to the grid origin and before scroll; paint adds
        // originX, originY and subtracts scrollY.
        screen.tipText = text;
        screen.tipX = x;
        screen.tipY = y;
        MainCanvas.instance.repaint();
    }

    public static void showButton(MenuScreen7 screen, Item2 item, boolean withActions, int x, int y) {
        // withActions sets whether the cell is armed before its description is shown.
        screen.selectable = withActions;
        showText(screen, item.buildDescription(false), x, y);
    }

    public static Item2[] getButtons(MenuScreen7 screen) {
        // The formation array itself is returned, so a caller's change to it changes the team
        // places.
        return screen.formation;
    }

    /** Refuses (with a note at the selected cell) when the bag has no free place left. */
    public static boolean checkCapacity(MenuScreen7 screen) {
        // The bag holds 42 per bag level: at level 2 a count of 84 or more shows the note at the
        // selected cell and returns true, the refusal.
        if (MainCanvas.gameScreen.player.countItems() >= 42 * MainCanvas.gameScreen.player.bagLevel) {
            showText(screen, Strings.decode(""), screen.selected % screen.columns * 18, screen.selected / screen.columns * 18);
            return true;
        }
        return false;
    }

    /** Puts a chosen stack back on the list it was taken from. */
    public static void releaseItem(MenuScreen7 screen, ItemRecord record) {
        // The stack leaves the chosen list; its quantity merges into the first stack of the same
        // typeId on commands, or the record itself is appended when none matches.
        screen.entries.removeElement(record);
        for (int i = 0; i < screen.commands.size(); ++i) {
            ItemRecord source = (ItemRecord) screen.commands.elementAt(i);
            if (source.typeId == record.typeId) {
                source.quantity += record.quantity;
                return;
            }
        }
        screen.commands.addElement(record);
    }

    public static void consume(MenuScreen7 screen, ItemRecord record) {
        screen.commands.removeElement(record);
    }

    public static void refresh(MenuScreen7 screen) {
        screen.refresh();
    }

    public static void rebuildLayout(MenuScreen7 screen) {
        screen.refreshLayout();
    }

    public static void refreshStatus(MenuScreen7 screen) {
        screen.refreshStatus();
    }

    public static String formatLabel(int index) {
        Drop tile = GameScreen.tiles[index];
        // Builds the text from the tile's title and caption, each run through Item2.prefixEach.
        return new StringBuffer(String.valueOf(Item2.prefixEach(tile.title, Labels.decode("")))).append(Item2.prefixEach(tile.caption, Labels.decode(""))).toString();
    }

    public static String buildLabel(MenuScreen7 screen, int index) {
        return formatLabel(index);
    }

    public static int getStat(int index) {
        return GameScreen.tiles[index].count;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static int getSubSelection(MenuScreen7 screen) {
        return screen.subSelection;
    }

    public static void setSubSelection(MenuScreen7 screen, int index) {
        screen.subSelection = index;
    }

    public static int getSelectedIndex(MenuScreen7 screen) {
        return screen.pickedIndex;
    }

    public static void select(MenuScreen7 screen, int index) {
        screen.pickedIndex = index;
    }

    public static boolean hasNoEntries(MenuScreen7 screen) {
        // Compares the window-relative cursor with the whole of items, without the page 0 window
        // offset.
        return screen.selected >= screen.items.size();
    }

    public static void setEntries(MenuScreen7 screen, Vector vector) {
        // A null Vector becomes an empty one, so entries is never left null here.
        screen.entries = vector != null ? vector : new Vector();
    }

    public static void setLabels(MenuScreen7 screen, Vector vector) {
        // These cells stand until the next buildPage replaces them.
        screen.cells = vector != null ? vector : new Vector();
    }

    public static void setLabels(MenuScreen7 screen, String[] labels) {
        screen.tipText = null;
    }

    public static void setHints(MenuScreen7 screen, String[] hints) {
        screen.tipText = null;
    }

    public static void show(MenuScreen7 screen) {
        screen.onEnter();
    }

    /** Back to the game. */
    public static void close(MenuScreen7 screen) {
        screen.onLeave();
        MainCanvas.gameScreen.onEnter();
    }

    public static void closeBoard(MenuScreen7 screen) {
        close(screen);
    }

    public static void leave(MenuScreen7 screen) {
        // Moves to the next tab; on the last tab switchTab refuses and nothing changes.
        screen.switchTab(stateIndex + 1);
    }

    public static void activateSelection(MenuScreen7 screen) {
        screen.showSelected();
    }

    public static void openDialog(MenuScreen7 screen) {
        buildActionMenu(screen);
    }

    public static void selectFirstMatch(MenuScreen7 screen) {
        screen.selected = 0;
        screen.refresh();
    }

    /** The commands for the selected cell of the page (left soft key). */
    public static void buildActionMenu(MenuScreen7 screen) {
        // The open tab's page id picks the commands; currentData must hold at least one tab here.
        int pageId = currentData[stateIndex];
        Vector menu = new Vector();
        if (pageId == 0) {
            // The entry is looked up at cursor plus window start: with rowSpacing 0 and the cursor
            // on 5 it is items[5], with rowSpacing 1 it is items[47].
            if (screen.selected + screen.rowSpacing * 42 < screen.items.size() && screen.items.elementAt(screen.selected + screen.rowSpacing * 42) instanceof Item2) {
                Item2 item = (Item2) screen.items.elementAt(screen.selected + screen.rowSpacing * 42);
                menu.addElement(new MenuItem2(Labels.decode(""), new UseItemAction(screen, item)));
                menu.addElement(new MenuItem2(Labels.decode(""), new ShowTargetAction(screen, item)));
                menu.addElement(new MenuItem2(Labels.decode(""), new SendItemCommand(screen, item)));
                menu.addElement(new MenuItem2(Labels.decode(""), new SendCommandCallback(screen, item)));
                menu.addElement(new MenuItem2(Labels.decode(""), new SendCommandTask(screen, item)));
                menu.addElement(new MenuItem2(Labels.decode(""), new SendPacketAction(screen, item)));
                menu.addElement(new MenuItem2(Labels.decode(""), new SendMessageTask(screen, item)));
                // Unlike the lookup, RemoveTileAction gets the cursor's place in the window, not
                // the item's place in items.
                menu.addElement(new MenuItem2(Labels.decode(""), new RemoveTileAction(screen, item, screen.selected)));
            } else if (screen.selected + screen.rowSpacing * 42 < screen.items.size() && screen.items.elementAt(screen.selected + screen.rowSpacing * 42) instanceof ItemRecord) {
                {
                    ItemRecord record = (ItemRecord) screen.items.elementAt(screen.selected + screen.rowSpacing * 42);
                    menu.addElement(new MenuItem2(Labels.decode(""), new LogItemAction(screen, record)));
                    menu.addElement(new MenuItem2(Labels.decode(""), new PrintItemAction(screen, record)));
                    menu.addElement(new MenuItem2(Labels.decode(""), new DeleteRecordAction(screen, record, screen.selected)));
                    menu.addElement(new MenuItem2(Labels.decode(""), new RemoveItemCommand(screen, record, screen.selected)));
                }
            } else if (screen.selected + screen.rowSpacing * 42 < screen.items.size() && GameScreen.tiles != null) {
                // a stack of an item kind (potions): it goes on a hotkey
                Object entry = screen.items.elementAt(screen.selected + screen.rowSpacing * 42);
                // Every tile slot holding this same object adds a hotkey entry with that slot's
                // index.
                for (int tile = 0; tile < GameScreen.tiles.length; ++tile) {
                    if (GameScreen.tiles[tile] == entry) {
                        menu.addElement(new MenuItem2(Labels.decode(""), new MenuBuilderAction(screen, tile)));
                    }
                }
            }
        } else if (pageId == 1) {
            buildSlotMenu(screen);
            return;
        } else if (pageId == 2) {
            // a learned skill goes on one of the five hotkeys (1, 3, 5, 7, 9); skills from 4 on are cast (StatusIcon.active)
            if (screen.selected < Creature.skillLevels.length && Creature.skillLevels[screen.selected] >= 0) {
                for (int slot = 0; slot < 5; ++slot) {
                    menu.addElement(new MenuItem2(Labels.decode("") + (1 + slot * 2), new ApplyCellAction(screen, slot, screen.selected, screen.selected >= 4)));
                }
            }
        } else if (pageId == 3) {
            // free points (GameScreen.maxValue) go to the selected stat
            MainCanvas.hud.show(Labels.decode(""), new SetValueCommand(screen), 1, 5, false);
            MainCanvas.overlay = MainCanvas.hud;
            return;
        } else if (pageId == 5) {
            // the party: the selected member (38 [member][0]), leaving it (38 [0][1]), the map (38 [map][2])
            if (screen.selected < GameScreen.menuItems.size()) {
                menu.addElement(new MenuItem2(Labels.decode(""), new ChangeSelectionAction(screen)));
            }
            menu.addElement(new MenuItem2(Labels.decode(""), new ExitAction(screen)));
            menu.addElement(new MenuItem2(Labels.decode(""), new ShowMapAction(screen)));
        } else if (pageId == 6) {
            // the team: a placed unit is taken back, a free one placed; the formation is saved (-61)
            Item2[] team = getButtons(screen);
            // Cells from 5 on are the placeable units: cursor 7 gives free 2, the third carried
            // unit.
            int free = screen.selected - team.length;
            if (screen.selected < team.length && team[screen.selected] != null) {
                menu.addElement(new MenuItem2(Labels.decode(""), new ReturnCardAction(screen, team[screen.selected])));
                menu.addElement(new MenuItem2(Labels.decode(""), new RemoveItemAction2(screen, team[screen.selected])));
            } else if (free >= 0 && free < screen.carried.size()) {
                menu.addElement(new MenuItem2(Labels.decode(""), new PlaceItemAction(screen, (Item2) screen.carried.elementAt(free))));
                menu.addElement(new MenuItem2(Labels.decode(""), new EquipUnitAction(screen, (Item2) screen.carried.elementAt(free))));
            }
            // Saving the formation is offered whatever the cursor is on.
            menu.addElement(new MenuItem2(Labels.decode(""), new SaveLayoutAction(screen)));
        } else if (pageId == 8) {
            // the trade: the offer confirmed (-36 1 with the offered stacks) or the trade cancelled (-36 0)
            menu.addElement(new MenuItem2(Labels.decode(""), new MinimumCountAction(screen)));
            menu.addElement(new MenuItem2(Labels.decode(""), new ReturnToMenuCommand2(MainCanvas.gameScreen)));
        } else if (pageId == 31) {
            buildTargetMenu(screen);
            return;
        }
        // Pages that add no commands (such as 4 or the special pages) open nothing.
        if (menu.size() > 0) {
            MainCanvas.messageBox.show(menu, 3);
        }
    }

    /** The commands for a worn item: take it off. */
    public static void buildSlotMenu(MenuScreen7 screen) {
        // Nothing opens unless the cursor is on one of the shown unit's items.
        if (display == null || display.unitList == null || screen.selected >= display.unitList.size()) {
            return;
        }
        Item2 item = (Item2) display.unitList.elementAt(screen.selected);
        Vector menu = new Vector();
        menu.addElement(new MenuItem2(Labels.decode(""), new MenuCommandTask(screen, item)));
        menu.addElement(new MenuItem2(Labels.decode(""), new ClickAction(screen, item)));
        MainCanvas.messageBox.show(menu, 3);
    }

    /** The commands for another player's shown item. */
    public static void buildTargetMenu(MenuScreen7 screen) {
        if (display == null || display.unitList == null || screen.selected >= display.unitList.size()) {
            return;
        }
        // The cursor index is the item's place in the shown unit's unitList, as page 31 builds one
        // cell per item in that order.
        Item2 item = (Item2) display.unitList.elementAt(screen.selected);
        Vector menu = new Vector();
        menu.addElement(new MenuItem2(Labels.decode(""), new ClickAction(screen, item)));
        menu.addElement(new MenuItem2(Labels.decode(""), new SpriteEffectCommand(screen, display, 0)));
        MainCanvas.messageBox.show(menu, 3);
    }
}
