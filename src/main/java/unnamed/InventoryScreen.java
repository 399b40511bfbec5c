/*
 * Runs a modal inventory screen. The player picks one definition from a row of tabs (Item2
 * objects) and up to three records from a row of items (ItemRecord objects), and the choices are
 * drawn into small square slots above the rows. setMode lays out the slots for the current mode
 * and calls rebuildLists, which refills the item row from GameScreen.primaryRecords and then
 * GameScreen.secondaryRecords, filtered by mode, and re-points the static selections at the fresh
 * record objects. Each frame onUpdate advances the blink and slide animation and feeds touch or
 * key input through three ScrollControllers; handleTouch moves the key selection, and paint draws
 * the parent screen, both rows, the slots and the description popup. The constructor only sizes
 * the panel and creates the buttons, so setMode must run before the first paint or onUpdate,
 * because drawSlots and onUpdate read the slot arrays that setMode allocates.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The selection fields are static, so the chosen definition and records stay set when a new
 * instance is made and can be read without an instance.
 */
public final class InventoryScreen extends BaseScreen {
    /**
     * Single shared instance, created on the first call to getInstance.
     */
    private static InventoryScreen instance;
    /**
     * Panel width, set once by the constructor: canvas width minus 10, at most 176, or 300 on
     * touch canvases at least 320 wide.
     */
    private static int panelWidth;
    /**
     * Panel height, set once by the constructor: canvas height minus one text line and 10, at most
     * 220.
     */
    private static int panelHeight;
    /**
     * Left edge that centres the panel horizontally, never less than 5.
     */
    private static int panelX;
    private static int panelY;
    /**
     * Records shown in the item row, rebuilt by rebuildLists; primary records come first, then
     * secondary ones, which are flagged marked.
     */
    public static Vector items;
    /**
     * Scrolls the tab row of definitions; touch taps on it set selectionArea to 1.
     */
    private ScrollController tabBar;
    /**
     * Scrolls the wrapped description lines inside the popup.
     */
    public ScrollController itemList;
    /**
     * Scrolls the item row of records; touch taps on it set selectionArea to 0.
     */
    private ScrollController scrollList;
    /**
     * Popup geometry; the constructor fixes it on the wide touch layout, and updateDescription
     * recomputes it from the line count on key devices.
     */
    private int popupX;
    private int popupY;
    private int popupWidth;
    private int popupHeight;
    /**
     * Pixel width of one cell in both rows; cell i starts at panelX + i * 28.
     */
    private int cellWidth;
    /**
     * Index into tabs of the highlighted definition.
     */
    public int selectedIndex;
    /**
     * Tab index last chosen by a touch, restored before the use action runs on release; -1 on
     * touch devices until a tap selects something.
     */
    private int savedIndex;
    /**
     * Index into items of the highlighted record.
     */
    public int selectedItemIndex;
    private int savedItemIndex;
    /**
     * Vertical offset, panelHeight - 54, that places the tab row near the panel bottom and the
     * item row 28 pixels above it.
     */
    private int layoutOffset;
    
    public BaseScreen parentScreen;
    /**
     * Wrapped description text; a line that starts with a digit picks its font in drawDescription.
     */
    public String[] descriptionLines;
    public String title;
    /**
     * While true, key and touch input scroll the description instead of moving the row selection.
     */
    public boolean descriptionShown;
    /**
     * Layout and filter mode: 0, 1, 2, 3 or 4 pick the slot layout in setMode and the record
     * filter and tab source in rebuildLists.
     */
    public byte mode;
    private MenuItem2 softKeyLeft;
    private MenuItem2 softKeyRight;
    /**
     * Right soft button after construction; onUpdate runs its action when a touch selection is
     * released.
     */
    MenuItem2 useButton;
    /**
     * Centre button whenever no description is shown; every mode but 0 sets its label in setMode.
     */
    MenuItem2 detailButton;
    MenuItem2 actionButton;
    /**
     * Frames left to blink; drawSlots fills a slot's inner square only on even values, and
     * onUpdate holds the slide until the timer reaches 0.
     */
    private int blinkTimer;
    /**
     * Chosen definition, matched against each tab by power when paint draws the outline.
     */
    static Item2 selectedItemDef;
    static ItemRecord selectedItem;
    /**
     * Second chosen record: the left slot in mode 1 and the bottom-left slot in mode 4.
     */
    static ItemRecord secondSelectedItem;
    static ItemRecord thirdSelectedItem;
    /**
     * Slot positions, sized by setMode to 2, 4, 3 or 2 entries for modes 0, 1, 4 and the rest;
     * only entries 0 and 1 of slotX slide toward slotTargetX.
     */
    private int[] slotX;
    private int[] slotY;
    private int[] slotTargetX;
    boolean animating;
    /**
     * Set by openList; drawSlots draws the message box only while this is true and the mode is not
     * 0.
     */
    boolean messageVisible;
    /**
     * Horizontal centre of the 120-pixel message box.
     */
    private int messageX;
    String message;
    /**
     * Row that has the focus: 0 is the item row, 1 is the tab row, and -1 on touch devices means
     * no focus yet; keys clamp it to 0..1.
     */
    public byte selectionArea;
    /**
     * Frames to ignore touch taps on the rows; onUpdate counts it down and never lets it go below
     * 0.
     */
    public byte inputCooldown;
    private int subIndex;
    /**
     * Definitions shown in the tab row; rebuildLists replaces the vector with the source for the
     * current mode.
     */
    public static Vector tabs;
    /**
     * In mode 1, when true the default record with typeId defaultA is taken from the secondary
     * records, and when false from the primary ones; the C and B flags do the same for defaultC
     * and defaultB.
     */
    public static boolean autoSelectA;
    public static boolean autoSelectC;
    public static boolean autoSelectB;
    public static boolean enabled;
    // set to end the wait of the upgrade loop (PollingThread) for the server's answer
    public static boolean stopRequested;
    /**
     * Type ids that rebuildLists picks in mode 1 when the matching selection is null and defaults
     * are requested; all three start at -1.
     */
    public static short defaultA;
    public static short defaultC;
    public static short defaultB;
    /**
     * Power that rebuildLists looks for among the tabs; the first tab with this power becomes
     * selectedItemDef.
     */
    public static short wantedPower;
    private static byte byteZero;
    /**
     * Filter passed to Item2.getItemsByTeam and getItemsByTeamAndRange; starts at 1.
     */
    private static byte filterKind;

    
    /**
     * Creates the screen lazily. The constructor reads the canvas size at that moment, so the
     * panel geometry is fixed by the first call and not recomputed later.
     */
    public static InventoryScreen getInstance() {
        if (instance == null) {
            instance = new InventoryScreen();
            return instance;
        }
        return instance;
    }
    
    // the actions' name for reset()
    public final void refresh() {
        this.reset();
    }

    /**
     * Clears all scroll state and indexes, then calls setMode with the current mode. That call
     * refills the vector made just above through rebuildLists, so items is empty only in between.
     */
    public final void reset() {
        tabBar.reset();
        scrollList.reset();
        itemList.reset();
        items = new Vector();
        selectedIndex = 0;
        selectedItemIndex = 0;
        messageVisible = false;
        setMode(mode, false);
        selectionArea = 0;
        savedIndex = 0;
        savedItemIndex = 0;
        // On touch devices -1 marks that nothing is focused or saved until the next tap.
        if (MainCanvas.touchEnabled) {
            selectionArea = -1;
            savedIndex = -1;
            savedItemIndex = -1;
        }
        savedItemIndex = 0;
        if (MainCanvas.touchEnabled) {
            savedItemIndex = -1;
        }
    }
    
    /**
     * Lays out the slots around a point 44 pixels left of and 35 above the panel centre (quarter
     * width on touch, which leaves the right half for the popup). For example, panelX 5 and width
     * 176 give x = 49. Mode 0 then has two slots side by side at 49 and 115. Mode 1 puts slot 0 at
     * 82 above a row of slots 1..3 at 27, 82 and 137.
     */
    public final void setMode(final byte newMode, final boolean resetSelection) {
        int x = InventoryScreen.panelX + InventoryScreen.panelWidth / 2 - 44;
        int y = InventoryScreen.panelY + InventoryScreen.panelHeight / 2 - 35;
        if (MainCanvas.touchEnabled) {
            x = InventoryScreen.panelX + InventoryScreen.panelWidth / 4 - 44;
        }
        if (newMode == 0) {
            slotX = new int[2];
            slotTargetX = new int[2];
            slotY = new int[2];
            slotX[0] = x;
            slotX[1] = x + 44 + 22;
            slotY[0] = y;
            slotY[1] = y;
            slotTargetX[0] = slotX[0];
            slotTargetX[1] = slotX[1];
        }
        else if (newMode == 1) {
            detailButton.label = Labels.S("");
            slotX = new int[4];
            slotTargetX = new int[4];
            slotY = new int[4];
            slotX[1] = x - 22;
            slotX[2] = x + 44 - 11;
            slotX[3] = x + 44 + 22 + 22;
            slotX[0] = x + 44 - 11;
            slotY[1] = y + 11;
            slotY[2] = y + 11;
            slotY[3] = y + 11;
            slotY[0] = y - 18;
            slotTargetX[0] = slotX[0];
            slotTargetX[1] = slotX[1];
            slotTargetX[2] = slotX[2];
            slotTargetX[3] = slotX[3];
            messageX = x + 44 - 1;
        }
        else if (newMode == 4) {
            detailButton.label = Labels.S("");
            slotX = new int[3];
            slotTargetX = new int[3];
            slotY = new int[3];
            slotX[1] = x + 44 + 20;
            slotX[0] = x + 44 - 11;
            slotX[2] = x + 44 - 42;
            slotY[1] = y + 22;
            slotY[0] = y - 11;
            slotY[2] = y + 22;
            slotTargetX[0] = slotX[0];
            slotTargetX[1] = slotX[1];
            slotTargetX[2] = slotX[1];
            messageX = x + 44 - 1;
        }
        else {
            detailButton.label = Labels.S("");
            slotX = new int[2];
            slotTargetX = new int[2];
            slotY = new int[2];
            slotX[1] = x + 44 - 11;
            slotX[0] = x + 44 - 11;
            slotY[1] = y + 11;
            slotY[0] = y - 18;
            slotTargetX[0] = slotX[0];
            slotTargetX[1] = slotX[1];
            messageX = x + 44 - 1;
        }
        
        String s = Labels.S("") + newMode;
        blinkTimer = 0;
        // A full reset hides the description and returns focus to the item row (none on touch);
        // otherwise the focus and the description state are kept.
        if (resetSelection) {
            selectionArea = 0;
            if (MainCanvas.touchEnabled) {
                selectionArea = -1;
            }
            centerButton = detailButton;
            descriptionShown = false;
            itemList.reset();
            animating = false;
        }
        else {
            animating = false;
            centerButton = detailButton;
        }
        // The mode must be stored before rebuildLists, which filters records and picks tabs by
        // this field; the rebuild clears tabs and applies no defaults.
        mode = newMode;
        rebuildLists(true, false);
        
    }
    
    /**
     * Computes panel and popup geometry from the canvas and creates the buttons. For example, a
     * 240-pixel-wide key device gets panelWidth 176 and panelX 32. A 360-wide touch device gets
     * 300 and 30, with the popup on the right half from x 180 and 142 wide. centerButton stays
     * unset until setMode.
     */
    public InventoryScreen() {
        descriptionLines = new String[] { "" };
        title = Strings.C("");
        message = Strings.C("");
        tabBar = new ScrollController();
        itemList = new ScrollController();
        scrollList = new ScrollController();
        cellWidth = 28;
        InventoryScreen.panelWidth = MainCanvas.canvasWidth - 10;
        InventoryScreen.panelHeight = MainCanvas.canvasHeight - BaseScreen.lineHeight - 10;
        if (InventoryScreen.panelWidth > 176) {
            InventoryScreen.panelWidth = 176;
        }
        if (InventoryScreen.panelHeight > 220) {
            InventoryScreen.panelHeight = 220;
        }
        if (MainCanvas.canvasWidth >= 320 && MainCanvas.touchEnabled) {
            InventoryScreen.panelWidth = 300;
        }
        // Centring can go negative on small canvases, so both origins are clamped to 5 below.
        InventoryScreen.panelX = MainCanvas.canvasWidth / 2 - InventoryScreen.panelWidth / 2;
        InventoryScreen.panelY = (MainCanvas.canvasHeight - BaseScreen.lineHeight) / 2 - InventoryScreen.panelHeight / 2;
        if (InventoryScreen.panelY < 5) {
            InventoryScreen.panelY = 5;
        }
        if (InventoryScreen.panelX < 5) {
            InventoryScreen.panelX = 5;
        }
        popupWidth = InventoryScreen.panelWidth;
        // Only the wide touch layout gets a fixed side popup below the panel header; key devices
        // size it later in updateDescription.
        if (MainCanvas.touchEnabled && InventoryScreen.panelWidth == 300) {
            popupX = InventoryScreen.panelX + InventoryScreen.panelWidth / 2;
            popupY = InventoryScreen.panelY + 55;
            popupWidth = InventoryScreen.panelWidth / 2 - 8;
            popupHeight = InventoryScreen.panelHeight - 54;
        }
        layoutOffset = InventoryScreen.panelHeight - 54;
        softKeyLeft = new MenuItem2(Strings.C(""), new ResetStateAction(this));
        useButton = new MenuItem2("", new ShowMenuTask(this));
        detailButton = new MenuItem2(Strings.C(""), new MenuController(this));
        actionButton = new MenuItem2(Strings.C(""), new ToggleCallback(this));
        softKeyRight = new MenuItem2("", new NoopCommand(this));
        // Left soft button resets the screen state; the right one opens the menu through
        // useButton.
        leftButton = softKeyLeft;
        rightButton = useButton;
        savedIndex = 0;
        if (MainCanvas.touchEnabled) {
            savedIndex = -1;
            selectionArea = -1;
            savedItemIndex = -1;
        }
        savedItemIndex = 0;
        if (MainCanvas.touchEnabled) {
            savedItemIndex = -1;
        }
    }
    
    /**
     * Sets both slide targets to the centre column (x + 33, for example 82 when x is 49) and
     * blinks for 10 frames. After that onUpdate slides slots 0 and 1 together, halving the gap
     * each frame.
     */
    protected final void resetSlotAnimation() {
        int n = InventoryScreen.panelX + InventoryScreen.panelWidth / 2 - 44;
        if (MainCanvas.touchEnabled) {
            n = InventoryScreen.panelX + InventoryScreen.panelWidth / 4 - 44;
        }
        slotTargetX[0] = (slotTargetX[1] = n + 44 - 11);
        blinkTimer = 10;
        animating = true;
    }
    
    /**
     * Fills descriptionLines for the focused row and opens the popup. Tab descriptions come from
     * the definition; record descriptions come from its DisplayConfig title and footer. With focus
     * -1 the previous lines are shown again.
     */
    protected final void updateDescription() {
        if (selectionArea == 1) {
            if (BattleUnit.effectList.size() == 0) {
                return;
            }
            // Returns without opening the popup when the tab index is outside tabs, such as -1 on
            // touch.
            if (selectedIndex < 0 || selectedIndex > tabs.size() - 1) {
                return;
            }
            final Item2 item = (Item2)tabs.elementAt(selectedIndex);
            // Sends the request for a definition at most once, by setting loaded first; the text
            // wrapped now is the local one, and refreshDescriptionFor rewraps it later for a
            // matching power.
            if (!item.loaded) {
                item.loaded = true;
                PacketSender.getInstance().sendTwoShorts(item.power, MainCanvas.gameScreen.player.playerId);
            }
            descriptionLines = Fonts.fonts[0].wrap(item.buildDescription(false), popupWidth - 10);
        }
        else if (selectionArea == 0) {
            // An empty item row leaves the popup closed, which keeps elementAt from failing on
            // index 0.
            if (items.size() <= 0) {
                return;
            }
            final DisplayConfig config = GameAssets.findEffectType(((ItemRecord)items.elementAt(selectedItemIndex)).typeId);
            String s = Item2.prefixEach(config.titleText, Labels.S(""));
            s = String.valueOf(s) + Item2.prefixEach(config.footerText, Labels.S(""));
            descriptionLines = Fonts.fonts[0].wrap(s, popupWidth - 10);
        }
        // Sizes the popup to the text on key devices. For example, 4 lines at lineHeight 16 give
        // height 72, and popupY is half the canvas height minus 26. The height is capped at 150
        // and the top is kept inside the panel.
        if (!MainCanvas.touchEnabled) {
            if (descriptionLines.length == 1) {
                popupHeight = 35;
                popupY = MainCanvas.canvasHeight / 2 - Fonts.fonts[0].getHeight() / 2;
            }
            else {
                popupHeight = descriptionLines.length * BaseScreen.lineHeight + 8;
                popupY = MainCanvas.canvasHeight / 2 - descriptionLines.length * (BaseScreen.lineHeight - 3) / 2;
            }
            if (popupY < InventoryScreen.panelY) {
                popupY = InventoryScreen.panelY;
            }
            if (popupHeight > 150) {
                popupHeight = 150;
            }
            popupX = InventoryScreen.panelX;
        }
        descriptionShown = true;
        // The right soft key (and always the centre key) switches to softKeyRight while the popup
        // is open, so the default buttons come back only when setMode runs again.
        if (!MainCanvas.touchEnabled) {
            rightButton = softKeyRight;
        }
        centerButton = softKeyRight;
    }
    
    /**
     * Fills and outlines the popup box; touch layouts draw it 27 pixels above popupY instead of 10
     * below.
     */
    private void drawPanel(final Graphics graphics) {
        graphics.setColor(25695);
        int n = 10;
        if (MainCanvas.touchEnabled) {
            n = -27;
        }
        graphics.fillRect(popupX + 2, popupY + n, popupWidth, popupHeight - 8);
        graphics.setColor(16774720);
        graphics.drawRect(popupX + 2, popupY + n, popupWidth, popupHeight - 8);
    }
    
    /**
     * On the wide 300-pixel panel the box is a permanent side panel, drawn even when empty; on
     * narrower panels nothing is drawn until a description is shown.
     */
    private void drawDescription(final Graphics graphics) {
        MainCanvas.resetClip(graphics);
        if (InventoryScreen.panelWidth >= 300) {
            drawPanel(graphics);
            if (!descriptionShown) {
                return;
            }
        }
        else {
            if (!descriptionShown) {
                return;
            }
            drawPanel(graphics);
        }
        int n = 0;
        if (MainCanvas.touchEnabled) {
            n = 24;
        }
        // Reconfigures the scroller every frame with the current line count, so new text changes
        // the scroll range right away.
        itemList.configure(descriptionLines.length, BaseScreen.lineHeight - 2, popupX, popupY - n, popupWidth - 2, popupHeight - 10, true, 0);
        int n2 = 10;
        if (MainCanvas.touchEnabled) {
            n2 = 2;
        }
        itemList.applyClip(graphics, popupX, popupY + n2 - n, popupWidth - 2, popupHeight - 15);
        // Empty lines are skipped but still take their vertical step, because the y position comes
        // from the line index.
        for (int i = 0; i < descriptionLines.length; ++i) {
            if (!descriptionLines[i].equals("")) {
                // A leading digit selects the font for the line
                byte b = (byte)(descriptionLines[i].charAt(0) - '0');
                int beginIndex = 1;
                if (!MenuScreen7.isDigit(descriptionLines[i].charAt(0))) {
                    b = 0;
                    beginIndex = 0;
                }
                // Digits 5..9 fall back to font 0, yet the digit is still stripped; for example
                // "7Hint" draws "Hint" in font 0 and "2Hint" draws it in fonts[2].
                if (b >= 5) {
                    b = 0;
                }
                final Fonts font = Fonts.fonts[b];
                final String substring = descriptionLines[i].substring(beginIndex);
                final int n3 = popupX + 8;
                final int n4 = popupY + i * (BaseScreen.lineHeight - 3);
                int n5 = 14;
                if (MainCanvas.touchEnabled) {
                    n5 = 6;
                }
                int n6 = n;
                if (MainCanvas.touchEnabled) {
                    n6 += 2;
                }
                font.drawText(graphics, substring, n3, n4 + n5 - n6, 0);
            }
        }
    }
    
    /**
     * Draws the parent screen first, so this panel appears on top of it. Then it draws the tab
     * row, the item row 28 pixels above it, the slots, the description, and last the base buttons.
     */
    @Override
    public final void paint(final Graphics graphics) {
        if (parentScreen != null) {
            parentScreen.paint(graphics);
        }
        GameAssets.drawTitledPanel(graphics, InventoryScreen.panelX, InventoryScreen.panelY, InventoryScreen.panelWidth, InventoryScreen.panelHeight, 25, title, true, layoutOffset - 28);
        MainCanvas.resetClip(graphics);
        tabBar.configure(BattleUnit.effectList.size(), cellWidth, InventoryScreen.panelX, InventoryScreen.panelY + 28 + layoutOffset, InventoryScreen.panelWidth - 2, 27, false, 0);
        tabBar.applyClip(graphics, InventoryScreen.panelX + 2, InventoryScreen.panelY + 23 + layoutOffset, InventoryScreen.panelWidth - 4, 31);
        // Tab cells show the focus fill when the tab row is focused, and a double outline on the
        // tab whose power equals the chosen definition's.
        for (int i = 0; i < tabs.size(); ++i) {
            if (selectedIndex == i && selectionArea == 1) {
                graphics.setColor(6513507);
                graphics.fillRect(InventoryScreen.panelX + cellWidth * i, InventoryScreen.panelY + 23 + layoutOffset, cellWidth, 28);
            }
            final Item2 item = (Item2)tabs.elementAt(i);
            item.drawItem(graphics, InventoryScreen.panelX + cellWidth * i + cellWidth / 2, InventoryScreen.panelY + 36 + layoutOffset);
            graphics.setColor(14527502);
            graphics.fillRect(InventoryScreen.panelX + cellWidth * i, InventoryScreen.panelY + 22 + layoutOffset, 1, 29);
            if (InventoryScreen.selectedItemDef != null && InventoryScreen.selectedItemDef.power == item.power) {
                graphics.setColor(3268607);
                graphics.drawRect(InventoryScreen.panelX + cellWidth * i + 1, InventoryScreen.panelY + 23 + layoutOffset, cellWidth - 2, 28);
                graphics.drawRect(InventoryScreen.panelX + cellWidth * i + 2, InventoryScreen.panelY + 24 + layoutOffset, cellWidth - 4, 26);
            }
        }
        graphics.setColor(14527502);
        graphics.fillRect(InventoryScreen.panelX + cellWidth * tabs.size(), InventoryScreen.panelY + 22 + layoutOffset, 1, 29);
        MainCanvas.resetClip(graphics);
        int n = 0;
        // The item row spans the whole panel on key devices; on touch it stops short of the popup
        // on the right.
        if (!MainCanvas.touchEnabled) {
            n += InventoryScreen.panelWidth - 2;
        }
        else {
            n += InventoryScreen.panelWidth - 2 - popupWidth;
        }
        scrollList.configure(items.size(), cellWidth + 2, InventoryScreen.panelX, InventoryScreen.panelY + layoutOffset, n, 27, false, 0);
        scrollList.applyClip(graphics, InventoryScreen.panelX + 2, InventoryScreen.panelY + 23 + layoutOffset - 28, n - 2, 31);
        for (int j = 0; j < items.size(); ++j) {
            if (selectedItemIndex == j && selectionArea == 0) {
                graphics.setColor(6513507);
                graphics.fillRect(InventoryScreen.panelX + cellWidth * j, InventoryScreen.panelY + 24 + layoutOffset - 28, cellWidth, 26);
            }
            final ItemRecord record = (ItemRecord)items.elementAt(j);
            // Marked (secondary) records get their own fill; the focus fill is painted again on
            // top, so focus stays visible on them.
            if (record.marked) {
                graphics.setColor(3276851);
                graphics.fillRect(InventoryScreen.panelX + cellWidth * j, InventoryScreen.panelY + 24 + layoutOffset - 28, cellWidth, 26);
                if (selectedItemIndex == j && selectionArea == 0) {
                    graphics.setColor(6513507);
                    graphics.fillRect(InventoryScreen.panelX + cellWidth * j, InventoryScreen.panelY + 24 + layoutOffset - 28, cellWidth, 26);
                }
            }
            // A selection is matched by typeId and marked together, so a primary and a secondary
            // record of the same type are told apart.
            if (InventoryScreen.selectedItem != null && InventoryScreen.selectedItem.typeId == record.typeId && InventoryScreen.selectedItem.marked == record.marked) {
                graphics.setColor(3268607);
                graphics.drawRect(InventoryScreen.panelX + cellWidth * j + 1, InventoryScreen.panelY + 24 + layoutOffset - 28, cellWidth - 2, 25);
                graphics.drawRect(InventoryScreen.panelX + cellWidth * j + 2, InventoryScreen.panelY + 24 + layoutOffset - 28 + 1, cellWidth - 4, 23);
            }
            if (secondSelectedItem != null && secondSelectedItem.typeId == record.typeId && secondSelectedItem.marked == record.marked) {
                graphics.setColor(238149631);
                graphics.drawRect(InventoryScreen.panelX + cellWidth * j + 1, InventoryScreen.panelY + 24 + layoutOffset - 28, cellWidth - 2, 25);
                graphics.drawRect(InventoryScreen.panelX + cellWidth * j + 2, InventoryScreen.panelY + 24 + layoutOffset - 28 + 1, cellWidth - 4, 23);
            }
            if (thirdSelectedItem != null && thirdSelectedItem.typeId == record.typeId && thirdSelectedItem.marked == record.marked) {
                graphics.setColor(238149631);
                graphics.drawRect(InventoryScreen.panelX + cellWidth * j + 1, InventoryScreen.panelY + 24 + layoutOffset - 28, cellWidth - 2, 25);
                graphics.drawRect(InventoryScreen.panelX + cellWidth * j + 2, InventoryScreen.panelY + 24 + layoutOffset - 28 + 1, cellWidth - 4, 23);
            }
            GameAssets.drawGreyFrame(graphics, GameAssets.findEffectType(record.typeId).icon, InventoryScreen.panelX + cellWidth * j + cellWidth / 2, InventoryScreen.panelY + 24 + layoutOffset - 28 + 13);
            // Quantity is drawn in a small bold font at the right edge of the cell, just above the
            // tab row line.
            Fonts.boldFonts[3].drawText(graphics, String.valueOf(record.quantity), InventoryScreen.panelX + cellWidth * j + cellWidth - 1, InventoryScreen.panelY + 22 + layoutOffset - Fonts.boldFonts[3].getHeight(), 1);
            graphics.setColor(14527502);
            graphics.fillRect(InventoryScreen.panelX + cellWidth * j, InventoryScreen.panelY + 22 + layoutOffset - 28, 1, 29);
        }
        // Closing separator after the last cell; with an empty row it sits at panelX.
        graphics.fillRect(InventoryScreen.panelX + cellWidth * items.size(), InventoryScreen.panelY + 22 + layoutOffset - 28, 1, 28);
        MainCanvas.resetClip(graphics);
        drawSlots(graphics);
        drawDescription(graphics);
        super.paint(graphics);
    }
    
    /**
     * Draws each slot as a 22-pixel square whose inner fill disappears on odd blink frames. Then
     * it puts the definition in slot 0 and the records in the slots their mode assigns. Last it
     * draws the message box above the item row.
     */
    private void drawSlots(final Graphics graphics) {
        for (int i = 0; i < slotX.length; ++i) {
            graphics.setColor(16777215);
            graphics.fillRect(slotX[i], slotY[i], 22, 22);
            if (blinkTimer % 2 == 0) {
                graphics.setColor(6513507);
                graphics.fillRect(slotX[i] + 1, slotY[i] + 1, 20, 20);
            }
        }
        // Outside mode 1 the main record goes to slot 1; mode 4 also shows the second record in
        // slot 2.
        if (mode != 1) {
            if (InventoryScreen.selectedItem != null) {
                GameAssets.drawGreyFrame(graphics, GameAssets.findEffectType(InventoryScreen.selectedItem.typeId).icon, slotX[1] + 10, slotY[1] + 10);
            }
            if (InventoryScreen.selectedItemDef != null) {
                InventoryScreen.selectedItemDef.drawItem(graphics, slotX[0] + 10, slotY[0] + 10);
            }
            if (mode == 4 && secondSelectedItem != null) {
                GameAssets.drawGreyFrame(graphics, GameAssets.findEffectType(secondSelectedItem.typeId).icon, slotX[2] + 10, slotY[2] + 10);
            }
        }
        else if (mode == 1) {
            if (InventoryScreen.selectedItem != null) {
                GameAssets.drawGreyFrame(graphics, GameAssets.findEffectType(InventoryScreen.selectedItem.typeId).icon, slotX[2] + 10, slotY[2] + 10);
            }
            if (secondSelectedItem != null) {
                GameAssets.drawGreyFrame(graphics, GameAssets.findEffectType(secondSelectedItem.typeId).icon, slotX[1] + 10, slotY[1] + 10);
            }
            if (thirdSelectedItem != null) {
                GameAssets.drawGreyFrame(graphics, GameAssets.findEffectType(thirdSelectedItem.typeId).icon, slotX[3] + 10, slotY[3] + 10);
            }
            if (InventoryScreen.selectedItemDef != null) {
                InventoryScreen.selectedItemDef.drawItem(graphics, slotX[0] + 10, slotY[0] + 10);
            }
        }
        if (mode == 0 || !messageVisible || message.equals("")) {
            return;
        }
        final int n = panelY + layoutOffset - 24;
        graphics.setColor(16777215);
        graphics.fillRect(messageX - 60, n - 3, 120, 20);
        graphics.setColor(3222312);
        graphics.fillRect(messageX - 59, n - 2, 118, 18);
        Fonts.fonts[0].drawText(graphics, message, messageX, n, 2);
    }
    
    /**
     * Updates the parent screen, then ticks the blink and slide animation and the input cooldown.
     * It reads input only while no overlay is open.
     */
    @Override
    public final void onUpdate() {
        if (parentScreen != null) {
            parentScreen.onUpdate();
        }
        final InventoryScreen inventoryScreen = this;
        final InventoryScreen inventoryScreen2 = inventoryScreen;
        --inventoryScreen2.blinkTimer;
        if (inventoryScreen.blinkTimer < 0) {
            inventoryScreen.blinkTimer = 0;
        }
        if (inventoryScreen.blinkTimer <= 0) {
            // Each frame a slot moves half its remaining gap and snaps when the half reaches 0.
            // For example, 49 to 82 goes 65, 73, 77, 79, 80, 81, 82. For a negative gap the
            // arithmetic shift rounds down, so a gap of -1 still moves one pixel onto the target.
            if (inventoryScreen.slotX[0] != inventoryScreen.slotTargetX[0]) {
                if (0 == (inventoryScreen.slotTargetX[0] - inventoryScreen.slotX[0] >> 1)) {
                    inventoryScreen.slotX[0] = inventoryScreen.slotTargetX[0];
                }
                else {
                    final int[] slotX = inventoryScreen.slotX;
                    final int n = 0;
                    slotX[n] += inventoryScreen.slotTargetX[0] - inventoryScreen.slotX[0] >> 1;
                }
            }
            if (inventoryScreen.slotX[1] != inventoryScreen.slotTargetX[1]) {
                if (0 == (inventoryScreen.slotTargetX[1] - inventoryScreen.slotX[1] >> 1)) {
                    inventoryScreen.slotX[1] = inventoryScreen.slotTargetX[1];
                }
                else {
                    final int[] slotX2 = inventoryScreen.slotX;
                    final int n2 = 1;
                    slotX2[n2] += inventoryScreen.slotTargetX[1] - inventoryScreen.slotX[1] >> 1;
                }
            }
        }
        if (inputCooldown > 0) {
            --inputCooldown;
        }
        if (inputCooldown <= 0) {
            inputCooldown = 0;
        }
        int n3 = 0;
        int n4 = 0;
        // Any open overlay blocks all row and description input for this frame.
        if (MainCanvas.overlay == null) {
            if (MainCanvas.touchEnabled) {
                // Only one controller may stay armed per touch: the description wins, then the tab
                // row, then the item row.
                if (itemList.tapArmed) {
                    tabBar.tapArmed = false;
                    scrollList.tapArmed = false;
                }
                else if (tabBar.tapArmed) {
                    itemList.tapArmed = false;
                    scrollList.tapArmed = false;
                }
                else if (scrollList.tapArmed) {
                    tabBar.tapArmed = false;
                    itemList.tapArmed = false;
                }
                SessionState sessionState = null;
                // A tap on a row moves the focus there and remembers the index. With the popup
                // open, a tap near the start also runs the left button's action. The n3 and n4
                // flags mark that a pick happened this frame.
                if (tabBar.tapArmed && !MainCanvas.messageBox.visible && inputCooldown == 0) {
                    selectionArea = 1;
                    sessionState = tabBar.handleInput();
                    if (sessionState.connected || sessionState.dirty) {
                        selectedIndex = sessionState.selectedIndex;
                        savedIndex = sessionState.selectedIndex;
                        n3 = 1;
                        if (leftButton != null && descriptionShown && MainCanvas.isTapNearStart()) {
                            leftButton.action.run2();
                        }
                    }
                }
                tabBar.updatePhysics();
                if (scrollList.tapArmed && !MainCanvas.messageBox.visible && inputCooldown == 0) {
                    selectionArea = 0;
                    sessionState = scrollList.handleInput();
                    if (sessionState.connected || sessionState.dirty) {
                        selectedItemIndex = sessionState.selectedIndex;
                        savedItemIndex = sessionState.selectedIndex;
                        n4 = 1;
                        if (leftButton != null && descriptionShown && MainCanvas.isTapNearStart()) {
                            leftButton.action.run2();
                        }
                    }
                }
                scrollList.updatePhysics();
                sessionState = null;
                if (itemList.tapArmed && !MainCanvas.messageBox.visible) {
                    sessionState = itemList.handleInput();
                }
                itemList.updatePhysics();
                // When the finger lifts, a pick made this frame restores the saved index and runs
                // the use action, if the index is in range; then every controller is disarmed for
                // the next touch.
                if (!MainCanvas.touchActive) {
                    if (tabBar.tapArmed && n3 != 0) {
                        if (selectedIndex > -1 && selectedIndex <= tabs.size() - 1) {
                            if (savedIndex != -1) {
                                selectedIndex = savedIndex;
                            }
                            useButton.action.run2();
                            System.out.println(Strings.C(""));
                        }
                    }
                    else if (scrollList.tapArmed && n4 != 0 && selectedItemIndex > -1 && selectedItemIndex <= items.size() - 1) {
                        if (savedItemIndex != -1) {
                            selectedItemIndex = savedItemIndex;
                        }
                        useButton.action.run2();
                        System.out.println(Strings.C(""));
                    }
                    itemList.tapArmed = false;
                    tabBar.tapArmed = false;
                    scrollList.tapArmed = false;
                }
            }
            else if (!descriptionShown) {
                SessionState sessionState = tabBar.handleInput();
                if (sessionState.connected || sessionState.dirty) {
                    selectedIndex = sessionState.selectedIndex;
                    tabBar.centerOn(selectedIndex * (cellWidth + 2));
                }
                tabBar.updatePhysics();
                sessionState = scrollList.handleInput();
                if (sessionState.connected || sessionState.dirty) {
                    selectedItemIndex = sessionState.selectedIndex;
                    scrollList.centerOn(selectedItemIndex * (cellWidth + 2));
                }
                scrollList.updatePhysics();
            }
            else {
                itemList.handleInput();
                itemList.updatePhysics();
            }
        }
        super.onUpdate();
    }
    
    /**
     * Reads the key flags at indexes 2, 4, 6 and 8 and clears each one it uses, so one press moves
     * one step. With the popup open, 2 and 8 scroll the text by 50 pixels within 0..max; otherwise
     * 2 and 8 change the focused row and 4 and 6 step through it with wrap-around.
     */
    @Override
    public final void handleTouch() {
        if (descriptionShown) {
            if (MainCanvas.keysPressed[2]) {
                MainCanvas.keysPressed[2] = false;
                itemList.target -= 50;
                if (itemList.target < 0) {
                    itemList.target = 0;
                }
            }
            else if (MainCanvas.keysPressed[8]) {
                MainCanvas.keysPressed[8] = false;
                itemList.target += 50;
                if (itemList.target > itemList.max) {
                    itemList.target = itemList.max;
                }
            }
        }
        else {
            if (MainCanvas.keysPressed[2]) {
                MainCanvas.keysPressed[2] = false;
                --selectionArea;
                if (selectionArea < 0) {
                    selectionArea = 0;
                }
            }
            else if (MainCanvas.keysPressed[8]) {
                MainCanvas.keysPressed[8] = false;
                ++selectionArea;
                if (selectionArea > 1) {
                    selectionArea = 1;
                }
            }
            if (MainCanvas.keysPressed[4]) {
                MainCanvas.keysPressed[4] = false;
                if (selectionArea == 1) {
                    --selectedIndex;
                    // Wrapping from the first cell goes to the last one; with an empty row this
                    // gives -1, which updateDescription and the touch release code treat as out of
                    // range.
                    if (selectedIndex < 0) {
                        selectedIndex = tabs.size() - 1;
                    }
                    tabBar.centerOn(selectedIndex * cellWidth);
                }
                else if (selectionArea == 0) {
                    --selectedItemIndex;
                    if (selectedItemIndex < 0) {
                        selectedItemIndex = items.size() - 1;
                    }
                    scrollList.centerOn(selectedItemIndex * cellWidth);
                }
                else {
                    --subIndex;
                    if (subIndex < 0) {
                        subIndex = slotX.length - 1;
                    }
                }
            }
            else if (MainCanvas.keysPressed[6]) {
                MainCanvas.keysPressed[6] = false;
                if (selectionArea == 1) {
                    ++selectedIndex;
                    if (selectedIndex > tabs.size() - 1) {
                        selectedIndex = 0;
                    }
                    tabBar.centerOn(selectedIndex * cellWidth);
                }
                else if (selectionArea == 0) {
                    ++selectedItemIndex;
                    if (selectedItemIndex > items.size() - 1) {
                        selectedItemIndex = 0;
                    }
                    scrollList.centerOn(selectedItemIndex * cellWidth);
                }
                else {
                    --subIndex;
                    if (subIndex < 0) {
                        subIndex = slotX.length - 1;
                    }
                }
            }
        }
        super.handleTouch();
    }
    
    /**
     * Plain range test with no state: true for codes 0 through 4.
     */
    public static boolean isKeyGroupOne(final int n) {
        return n >= 0 && n <= 4;
    }
    
    /**
     * True for 5 through 7 and for 155 and 156.
     */
    public static boolean isKeyGroupTwo(final int n) {
        return (n >= 5 && n <= 7) || n == 155 || n == 156;
    }
    
    /**
     * True for 8 through 11 and for 66, 245, 157 and 158.
     */
    public static boolean isKeyGroupThree(final int n) {
        return (n >= 8 && n <= 11) || n == 66 || n == 245 || n == 157 || n == 158;
    }
    
    /**
     * Tests for the code that mode 4 puts in the main record slot in rebuildLists.
     */
    public static boolean isSlotTypeA(final int n) {
        return n == DisplayConfig.typeNine;
    }
    
    /**
     * Tests for the code that mode 4 puts in the second record slot in rebuildLists.
     */
    public static boolean isSlotTypeB(final int n) {
        return n == DisplayConfig.typeEight;
    }
    
    /**
     * Refills items for the current mode: first the primary records, then the secondary ones, each
     * kept only if its DisplayConfig heightCode fits the mode. Mode 0 needs typeSix, 2 typeFive, 3
     * typeFour, 4 typeNine or typeEight, and others 0. The first flag also empties tabs first; the
     * second lets mode 1 pick defaults. Any selection with the same typeId and marked state is
     * replaced by the current record object.
     */
    private void rebuildLists(final boolean b, final boolean b2) {
        items.removeAllElements();
        if (b) {
            tabs.removeAllElements();
        }
        final Vector ownedItems = GameScreen.primaryRecords;
        final int size = ownedItems.size();
        boolean b3 = false;
        boolean b4 = false;
        boolean b5 = false;
        for (int i = 0; i < size; ++i) {
            final ItemRecord e = (ItemRecord)ownedItems.elementAt(i);
            final DisplayConfig config = GameAssets.findEffectType(e.typeId);
            if (mode == 0) {
                if (config.heightCode != DisplayConfig.typeSix) {
                    continue;
                }
                // Only an unmarked selection can match a primary record; b3 to b5 note which
                // selections were found in the primary list.
                if (InventoryScreen.selectedItem != null && InventoryScreen.selectedItem.typeId == e.typeId && !InventoryScreen.selectedItem.marked) {
                    InventoryScreen.selectedItem = e;
                    b3 = true;
                }
            }
            else if (mode == 2) {
                if (config.heightCode != DisplayConfig.typeFive) {
                    continue;
                }
                if (InventoryScreen.selectedItem != null && InventoryScreen.selectedItem.typeId == e.typeId && !InventoryScreen.selectedItem.marked) {
                    InventoryScreen.selectedItem = e;
                }
            }
            else if (mode == 3) {
                if (config.heightCode != DisplayConfig.typeFour) {
                    continue;
                }
                if (InventoryScreen.selectedItem != null && InventoryScreen.selectedItem.typeId == e.typeId && !InventoryScreen.selectedItem.marked) {
                    InventoryScreen.selectedItem = e;
                }
            }
            else if (mode == 4) {
                if (config.heightCode != DisplayConfig.typeNine && config.heightCode != DisplayConfig.typeEight) {
                    continue;
                }
                if (InventoryScreen.selectedItem != null && InventoryScreen.selectedItem.typeId == e.typeId && !InventoryScreen.selectedItem.marked && config.heightCode == DisplayConfig.typeNine) {
                    InventoryScreen.selectedItem = e;
                    b3 = true;
                }
                if (secondSelectedItem != null && secondSelectedItem.typeId == e.typeId && !secondSelectedItem.marked && config.heightCode == DisplayConfig.typeEight) {
                    secondSelectedItem = e;
                    b4 = true;
                }
            }
            else {
                if (config.heightCode != 0) {
                    continue;
                }
                if (InventoryScreen.selectedItem != null && InventoryScreen.selectedItem.typeId == e.typeId && !InventoryScreen.selectedItem.marked) {
                    InventoryScreen.selectedItem = e;
                    b3 = true;
                }
                else if (InventoryScreen.selectedItem == null && b2 && InventoryScreen.defaultA == e.typeId && !InventoryScreen.autoSelectA) {
                    InventoryScreen.selectedItem = e;
                    b3 = true;
                }
                if (secondSelectedItem != null && secondSelectedItem.typeId == e.typeId && !secondSelectedItem.marked) {
                    secondSelectedItem = e;
                    b4 = true;
                }
                else if (secondSelectedItem == null && b2 && InventoryScreen.defaultB == e.typeId && !InventoryScreen.autoSelectB) {
                    secondSelectedItem = e;
                    b4 = true;
                }
                if (thirdSelectedItem != null && thirdSelectedItem.typeId == e.typeId && !thirdSelectedItem.marked) {
                    thirdSelectedItem = e;
                    b5 = true;
                }
                else if (thirdSelectedItem == null && b2 && InventoryScreen.defaultC == e.typeId && !InventoryScreen.autoSelectC) {
                    thirdSelectedItem = e;
                    b5 = true;
                }
            }
            // Each record that passes the filter goes into the row, even when it matched no
            // selection.
            items.addElement(e);
        }
        final Vector storedItems = GameScreen.secondaryRecords;
        final int size2 = storedItems.size();
        boolean b6 = false;
        boolean b7 = false;
        boolean b8 = false;
        for (int j = 0; j < size2; ++j) {
            final ItemRecord e2 = (ItemRecord)storedItems.elementAt(j);
            final DisplayConfig config2 = GameAssets.findEffectType(e2.typeId);
            if (mode == 0) {
                if (config2.heightCode != DisplayConfig.typeSix) {
                    continue;
                }
                // Only a marked selection can match a secondary record; b6 to b8 note which
                // selections were found here.
                if (InventoryScreen.selectedItem != null && InventoryScreen.selectedItem.typeId == e2.typeId && InventoryScreen.selectedItem.marked) {
                    InventoryScreen.selectedItem = e2;
                    b6 = true;
                }
            }
            else if (mode == 2) {
                if (config2.heightCode != DisplayConfig.typeFive) {
                    continue;
                }
                if (InventoryScreen.selectedItem != null && InventoryScreen.selectedItem.typeId == e2.typeId && InventoryScreen.selectedItem.marked) {
                    InventoryScreen.selectedItem = e2;
                }
            }
            else if (mode == 3) {
                if (config2.heightCode != DisplayConfig.typeFour) {
                    continue;
                }
                if (InventoryScreen.selectedItem != null && InventoryScreen.selectedItem.typeId == e2.typeId && InventoryScreen.selectedItem.marked) {
                    InventoryScreen.selectedItem = e2;
                }
            }
            else if (mode == 4) {
                if (config2.heightCode != DisplayConfig.typeNine && config2.heightCode != DisplayConfig.typeEight) {
                    continue;
                }
                if (InventoryScreen.selectedItem != null && InventoryScreen.selectedItem.typeId == e2.typeId && InventoryScreen.selectedItem.marked && config2.heightCode == DisplayConfig.typeNine) {
                    InventoryScreen.selectedItem = e2;
                    b6 = true;
                }
                if (secondSelectedItem != null && secondSelectedItem.typeId == e2.typeId && secondSelectedItem.marked && config2.heightCode == DisplayConfig.typeEight) {
                    secondSelectedItem = e2;
                    b7 = true;
                }
            }
            else {
                if (config2.heightCode != 0) {
                    continue;
                }
                if (InventoryScreen.selectedItem != null && InventoryScreen.selectedItem.typeId == e2.typeId && InventoryScreen.selectedItem.marked) {
                    InventoryScreen.selectedItem = e2;
                    b6 = true;
                }
                else if (InventoryScreen.selectedItem == null && b2 && InventoryScreen.defaultA == e2.typeId && InventoryScreen.autoSelectA) {
                    InventoryScreen.selectedItem = e2;
                    b6 = true;
                }
                if (secondSelectedItem != null && secondSelectedItem.typeId == e2.typeId && secondSelectedItem.marked) {
                    secondSelectedItem = e2;
                    b7 = true;
                }
                else if (secondSelectedItem == null && b2 && InventoryScreen.defaultB == e2.typeId && InventoryScreen.autoSelectB) {
                    secondSelectedItem = e2;
                    b7 = true;
                }
                if (thirdSelectedItem != null && thirdSelectedItem.typeId == e2.typeId && thirdSelectedItem.marked) {
                    thirdSelectedItem = e2;
                    b8 = true;
                }
                else if (thirdSelectedItem == null && b2 && InventoryScreen.defaultC == e2.typeId && InventoryScreen.autoSelectC) {
                    thirdSelectedItem = e2;
                    b8 = true;
                }
            }
            items.addElement(e2);
            // Marked is set after the checks above, and only on records that pass the filter, so
            // paint can tell them apart from primary records of the same type.
            e2.marked = true;
        }
        // Only mode 0 drops selections that were found in neither list. Nothing in mode 0 sets the
        // second or third flags, so those two selections are always cleared there.
        if (mode == 0) {
            if (!b3 && !b6) {
                InventoryScreen.selectedItem = null;
            }
            if (!b4 && !b7) {
                secondSelectedItem = null;
            }
            if (!b5 && !b8) {
                thirdSelectedItem = null;
            }
        }
        // The tab source depends on the mode and replaces the vector, so the earlier
        // removeAllElements changes nothing about what is shown.
        if (mode == 0 || mode == 4) {
            tabs = Item2.getItemsByTeam(InventoryScreen.filterKind);
        }
        else if (mode == 2) {
            tabs = Item2.getItemsByTeamAndRange(InventoryScreen.filterKind, 1);
        }
        else if (mode == 3) {
            tabs = Item2.getEnemyBasicItems(0);
        }
        else {
            tabs = Item2.getVisibleItems();
        }
        // Only the first tab with wantedPower is taken; if none matches, the previous
        // selectedItemDef stays as it was.
        for (int k = 0; k < tabs.size(); ++k) {
            final Item2 selectedItemDef = (Item2)tabs.elementAt(k);
            if (InventoryScreen.wantedPower == selectedItemDef.power) {
                InventoryScreen.selectedItemDef = selectedItemDef;
                break;
            }
        }
    }
    
    /**
     * Rewraps the description only when the focused tab's power equals the given one, so an answer
     * for another definition does not replace the text on screen.
     */
    public final void refreshDescriptionFor(final int n) {
        if (selectedIndex < tabs.size()) {
            final Item2 item = (Item2)tabs.elementAt(selectedIndex);
            if (item == null) {
                return;
            }
            if (item.power != n) {
                return;
            }
            descriptionLines = Fonts.fonts[0].wrap(item.buildDescription(false), popupWidth - 10);
        }
    }
    
    /**
     * Rebuilds with defaults enabled and keeps the current tabs vector until it is replaced, then
     * lets drawSlots show the message box.
     */
    public final void openList() {
        rebuildLists(false, true);
        messageVisible = true;
    }
    
    /**
     * Clears all four selections before rebuilding. Because wantedPower is unchanged, rebuildLists
     * may set selectedItemDef again right away.
     */
    public final void clearSelection() {
        InventoryScreen.selectedItemDef = null;
        InventoryScreen.selectedItem = null;
        secondSelectedItem = null;
        thirdSelectedItem = null;
        rebuildLists(true, false);
    }
    
    @Override
    public final void onEnter() {
        super.onEnter();
    }
    
    /**
     * Stores the screen underneath so that paint and onUpdate can draw and update it first.
     */
    @Override
    public final void onEnter(final BaseScreen parentScreen) {
        this.parentScreen = parentScreen;
        super.onEnter(parentScreen);
    }
    
    static {
        // Start state: empty rows, the screen enabled, no default type ids (-1), and filter 1 for
        // the tab lookups.
        InventoryScreen.items = new Vector();
        InventoryScreen.tabs = new Vector();
        InventoryScreen.enabled = true;
        InventoryScreen.defaultA = -1;
        InventoryScreen.defaultC = -1;
        InventoryScreen.defaultB = -1;
        InventoryScreen.byteZero = 0;
        InventoryScreen.filterKind = 1;
    }
}
