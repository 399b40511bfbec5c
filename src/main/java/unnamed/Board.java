/*
 * Draws a six-tab panel over the screen it was opened from and routes keypad, pointer and scroll
 * input within it. Each tab reads its entries from the shared pages vector at its index. Tab 1
 * first shows a small form whose values submit sends as a packet, and after that it lists its own
 * items like the other tabs. Picking an entry opens a scrolling detail box built by buildDetail,
 * and updateHotkeys swaps the left button whenever the tab, focus or selection changes. Layout
 * fields and both scroll controllers are created in onEnterFrom, which must run before paint,
 * onUpdate or resetState.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Board extends BaseScreen {

    private ScrollController listScroll;
    private ScrollController detailScroll;
    /**
     * Shared by every Board: each constructor call appends six more vectors, yet tabs only read
     * indices 0 to 5, so only the first six are used.
     */
    public static Vector pages = new Vector();
    /**
     * Six names, so tab cycling wraps between index 0 and 5.
     */
    private static String[] tabNames = {Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O("")};
    public static short[] slotCounts = new short[6];
    public static short[] slotLimits = new short[6];
    /**
     * Form rows per contentMode: mode 0 has five rows, mode 1 has one and mode 2 has none. The row
     * counts bound keypad movement on tab 1.
     */
    private static String[][] panelLines = new String[][]{new String[]{Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O("")}, new String[]{Strings.O("")}, new String[0]};
    /**
     * Nineteen labels, one per entry of typeCodes; commandIndex indexes both arrays.
     */
    private static String[] commandLabels = {Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O("")};
    /**
     * The code sent for each commandIndex, filled in by the static block.
     */
    private static byte[] typeCodes;
    private static String[] subLabels;
    private static String[] extraLabels;
    /**
     * Static: the widest mode-0 label plus 5 pixels, used to keep the value column clear of the
     * labels.
     */
    private static short labelWidth;
    /**
     * -1 means no row is selected; stepping up past row 0 sets it and hands focus to the tab bar.
     */
    public int selectedIndex;
    private int detailIndex;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;
    /**
     * onUpdate cycles it through 4, 3, 2, 1, 5, and it spreads the arrows of the selected form
     * row.
     */
    private int blinkOffset;
    private int tabIndex;
    private int commandIndex;
    /**
     * Form values that submit sends.
     */
    private int quantity = 1;
    private int subLabelIndex;
    private int extraIndex;
    private int extraValue = 0;
    private MenuItem2 defaultItem;
    private MenuItem2 tabItem3;
    private MenuItem2 backItem;
    public BaseScreen previousScreen;
    /**
     * While true, tab 1 shows its form; submit clears it, and tab 1 then lists page 1.
     */
    private boolean topLevel = true;
    /**
     * While true, key slots 4 and 6 change tabs and slot 8 moves focus into the list.
     */
    private boolean inTabBar;
    private byte contentMode = 0;
    private String[] detailLines;
    public String inputText = "";
    public boolean showingDetail;
    /**
     * Arrow nudges set to -5 or 5 on a tab change and stepped back to 0 by onUpdate.
     */
    private int tabSlideIn;
    private int tabSlideOut;
    private Image markImage = null;
    /**
     * One byte per slot of the opened item, -1 for an empty slot; null when the item has no slots.
     */
    private byte[] slotBytes;
    /**
     * Drawn in the bottom corner of the panel; a positive value also enables tab 4's left button.
     */
    public static long coins = 0;

    static {
        typeCodes = new byte[19];
        typeCodes[0] = 0;
        typeCodes[1] = 1;
        typeCodes[2] = 2;
        typeCodes[3] = 3;
        typeCodes[4] = 4;
        typeCodes[5] = 5;
        typeCodes[6] = 6;
        typeCodes[7] = 7;
        typeCodes[8] = 8;
        typeCodes[9] = 9;
        typeCodes[10] = 10;
        typeCodes[11] = 11;
        typeCodes[12] = 12;
        // Index 13 holds 14, so code 13 is never sent; from here on each code is one above its
        // index, so index 18 sends 19.
        typeCodes[13] = 14;
        typeCodes[14] = 15;
        typeCodes[15] = 16;
        typeCodes[16] = 17;
        typeCodes[17] = 18;
        typeCodes[18] = 19;
        // Five and four choices; submit sends subLabelIndex + 1, so the first gives 1 to 5.
        subLabels = new String[]{Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O("")};
        extraLabels = new String[]{Strings.O(""), Strings.O(""), Strings.O(""), Strings.O("")};
    }

    /**
     * Restores the selection and the form choices but keeps contentMode and extraValue. It resets
     * both scroll controllers, which exist only after onEnterFrom has run.
     */
    public final void resetState() {
        selectedIndex = -1;
        detailIndex = 0;
        tabIndex = 1;
        topLevel = true;
        // Touch starts with focus in the list, keypad in the tab bar.
        inTabBar = !MainCanvas.touchEnabled;
        commandIndex = 0;
        subLabelIndex = 0;
        extraIndex = 0;
        quantity = 1;
        showingDetail = false;
        detailLines = new String[]{""};
        listScroll.reset();
        detailScroll.reset();
        updateHotkeys();
    }

    public Board() {
        detailLines = new String[]{""};
        // Blank left button kept for tab 2.
        defaultItem = new MenuItem2("", new NoOpAction2(this));
        pages.addElement(new Vector());
        pages.addElement(new Vector());
        pages.addElement(new Vector());
        pages.addElement(new Vector());
        pages.addElement(new Vector());
        pages.addElement(new Vector());
    }

    /**
     * onEnterFrom already ends with super.onEnter(), so entering this way calls the base entry
     * twice.
     */
    public final void onEnter() {
        onEnterFrom();
        super.onEnter();
    }

    /**
     * Keeps the caller so that paint and onUpdate draw and tick it beneath the panel.
     */
    public final void open(BaseScreen previous) {
        previousScreen = previous;
        onEnterFrom();
        super.onEnter(previous);
    }

    /**
     * Recomputes the layout from the canvas size and rebuilds the buttons and scroll controllers,
     * so each entry starts at the top with nothing selected.
     */
    public final void onEnterFrom() {
        if (MainCanvas.touchEnabled) {
            panelLines[1][0] = Strings.O("");
        }
        // Loaded once; a failed load leaves it null and is tried again on the next entry.
        if (markImage == null) {
            try {
                markImage = Image.createImage(Strings.O(""));
            } catch (Exception e) {
            }
        }

        // The panel is the canvas minus margins, capped at 320 by 240 and centred 10 pixels high.
        // A 240 by 320 canvas gives 234 by 240 at x 3, y 30.
        int width = MainCanvas.canvasWidth - 6;
        int height = MainCanvas.canvasHeight - 30;
        if (width > 320) {
            width = 320;
        }
        if (height > 240) {
            height = 240;
        }
        panelWidth = width;
        panelHeight = height;
        panelX = MainCanvas.canvasWidth / 2 - panelWidth / 2;
        panelY = MainCanvas.canvasHeight / 2 - panelHeight / 2 - 10;
        // Keeps the tab bar on screen on short canvases.
        if (panelY < 8) {
            panelY = 8;
        }
        // The detail box is the canvas minus 40 by minus 80, capped at 200 by 180. On 240 by 320
        // it is 200 by 180 at x 20, y 70.
        boxWidth = MainCanvas.canvasWidth - 40;
        if (boxWidth > 200) {
            boxWidth = 200;
        }
        boxHeight = MainCanvas.canvasHeight - 80;
        if (boxHeight > 180) {
            boxHeight = 180;
        }
        boxX = MainCanvas.canvasWidth / 2 - boxWidth / 2;
        boxY = MainCanvas.canvasHeight / 2 - boxHeight / 2;
        if (boxY < 5) {
            boxY = 5;
        }
        // Measured with font 0, the font the form labels are drawn in.
        labelWidth = 0;
        for (int row = 0; row < panelLines[0].length; row++) {
            if (labelWidth < Fonts.fonts[0].stringWidth(panelLines[0][row])) {
                labelWidth = (short) Fonts.fonts[0].stringWidth(panelLines[0][row]);
            }
        }
        labelWidth += 5;
        selectedIndex = -1;
        inTabBar = !MainCanvas.touchEnabled;  // keypad starts in the tab bar
        showingDetail = false;
        commandIndex = 0;
        subLabelIndex = 0;
        extraIndex = 0;
        quantity = 1;
        // The label is blank on touch; taps in the list still run its action from onUpdate.
        centerButton = new MenuItem2(MainCanvas.touchEnabled ? "" : Strings.O(""), new RefreshTask2(this));
        rightButton = new MenuItem2(Strings.O(""), new PauseToggleAction(this));
        tabItem3 = new MenuItem2(Strings.O(""), new ListAction(this));
        backItem = new MenuItem2(Strings.O(""), new PauseTask(this));
        listScroll = new ScrollController();
        listScroll.reset();
        detailScroll = new ScrollController();
        detailScroll.reset();
        updateHotkeys();
        super.onEnter();
        // On touch the panel loses 10 pixels of height after the base entry, which moves the coins
        // line and the list clip up.
        if (MainCanvas.touchEnabled) {
            updateHotkeys();
            panelHeight -= 10;
        }
    }

    /**
     * Adds two entries to the caller's menu and closes the detail box, unless focus is in the tab
     * bar, where nothing is added.
     */
    public final void addCommands(Vector vector) {
        if (inTabBar) {
            return;
        }
        showingDetail = false;
        vector.addElement(new MenuItem2(Strings.O(""), new MenuOpenTask(this)));
        vector.addElement(new MenuItem2(Strings.O(""), new ReturnTask(this)));
    }

    /**
     * The player's own item only shows a message. Any other item asks first, and on confirm it
     * runs SendCommandAction with the row index.
     */
    public final void onItemAction(int index, Item2 item) {
        if (item.ownerName.equals(MainCanvas.gameScreen.player.name)) {
            MainCanvas.showMessageUnlessSuppressed(Labels.S(""));
        } else {
            MainCanvas.showDialog(Labels.S(""), new SendCommandAction(this, index));
        }
    }

    /**
     * Builds the wrapped text and slot row of the selected item and opens the box. It does nothing
     * on an empty page or when keypad focus is in the tab bar, and with no valid selection the box
     * shows one blank line.
     */
    protected final void buildDetail() {
        Vector list = (Vector) pages.elementAt(tabIndex);
        if (inTabBar && !MainCanvas.touchEnabled || list.size() == 0) {
            return;
        }
        detailIndex = 0;
        Item2 item = null;
        if (selectedIndex >= 0 && selectedIndex < list.size()) {
            item = (Item2) list.elementAt(selectedIndex);
            // Reported to the server only the first time it is opened
            if (!item.loaded) {
                item.loaded = true;
                PacketSender.getInstance().sendTwoShorts(item.power, MainCanvas.gameScreen.player.playerId);
            }
        }

        String[] lines = {""};
        if (item != null) {
            // Slots start at -1, and only the first effect of kind 3 fills them, repeatCount times
            // from slot 0. Four slots with repeatCount 2 give v, v, -1, -1. repeatCount must not
            // exceed slotCount.
            slotBytes = null;
            if (item.slotCount > 0) {
                slotBytes = new byte[item.slotCount];
                for (int i = 0; i < item.slotCount; i++) {
                    slotBytes[i] = -1;
                }
                byte offset = 0;
                for (int i = 0; i < item.effects.size(); i++) {
                    ShopItem shopItem = (ShopItem) item.effects.elementAt(i);
                    if (shopItem.getKind(false) == 3) {
                        for (int j = 0; j < item.repeatCount; j++) {
                            // The effect's item id minus 10 indexes the byte table, so that id
                            // must be at least 10.
                            slotBytes[offset++] = GameAssets.dataBytes[shopItem.getItemId() - 10];
                        }
                        break;
                    }
                }
            }
            // Wrapped 10 pixels narrower than the box to leave a margin.
            lines = Fonts.fonts[0].wrapText(item.buildDescription(false), boxWidth - 10);
        }
        detailLines = lines;
        showingDetail = true;
    }

    /**
     * Refuses items whose info has bonus 9 flagged or that still have time left. Otherwise it
     * opens a two-field form in the Display2 overlay, whose submit passes both fields and the item
     * to RangeSubmitAction.
     */
    protected final void showNameInput() {
        Vector list = (Vector) pages.elementAt(tabIndex);
        if (selectedIndex < 0 || selectedIndex >= list.size()) {
            return;
        }
        Item2 item = (Item2) list.elementAt(selectedIndex);
        if (Item2.isFlagSet(item.getInfo().bonuses[9]) || item.timeLeft > 0) {
            MainCanvas.showMessageUnlessSuppressed(Labels.S(""));
            return;
        }
        InputField nameField = new InputField(10, 40, 120, BaseScreen.defaultValue);
        nameField.setInputMode(3);
        nameField.focused = true;
        nameField.setText(Labels.S(""));
        ((MenuOverlay) Display2.getInstance()).rightButton = nameField.model;

        InputField valueField = new InputField(10, 75, 120, BaseScreen.defaultValue);
        valueField.setInputMode(3);
        valueField.setText(Labels.S(""));
        // The form is 140 by 100, centred horizontally and raised defaultValue + 120 above the
        // bottom.
        Display2.getInstance().init(MainCanvas.centerX - 70, MainCanvas.canvasHeight - BaseScreen.defaultValue - 120, 140, 100, Labels.S(""),
                new MenuItem2(Labels.S(""), new RangeSubmitAction(nameField, valueField, item)));
        // Both fields are handed to PairSwitcher as the overlay before it is attached to the pause
        // menu.
        Display2.getInstance().overlay = new PairSwitcher(nameField, valueField);
        Display2.getInstance().attach(MainCanvas.pauseMenu);
    }

    /**
     * A one-pixel rule two pixels wider than the panel, drawn between list rows.
     */
    private void drawDivider(Graphics g, int x, int y) {
        g.setColor(9605778);
        g.fillRect(x, y, panelWidth + 2, 1);
    }

    /**
     * Layers are drawn back to front: the caller's screen, the panel, the tab bar and arrows, the
     * coins, the tab content, the detail box, and last the base class's buttons on top.
     */
    public final void paint(Graphics g) {
        if (previousScreen != null) {
            previousScreen.paint(g);
        }

        MainCanvas.resetClip(g);
        GameAssets.drawTiledPanel(g, panelX, panelY, panelWidth, panelHeight);

        // Tab bar
        g.setColor(7961465);
        g.fillRect(MainCanvas.centerX - 51, panelY + 7, 102, 22);
        // The tab box is highlighted while keypad focus is in the tab bar.
        g.setColor(inTabBar ? 30611 : 2368548);
        g.fillRect(MainCanvas.centerX - 50, panelY + 8, 100, 20);
        Fonts.fonts[0].drawString(g, tabNames[tabIndex], MainCanvas.canvasWidth / 2, panelY + 10, 2);
        // Tab arrows
        g.drawImage(GameAssets.cursorImage, MainCanvas.centerX - 40 + tabSlideIn, panelY + 17, 3);
        // Transform 2 mirrors the cursor, so the right arrow points the other way.
        g.drawRegion(GameAssets.cursorImage, 0, 0, 11, 7, 2, MainCanvas.centerX + 40 + tabSlideOut, panelY + 17, 3);
        // Coins
        Fonts.numberFonts[0].drawString(g, new StringBuffer(String.valueOf(coins)).append(Captions.C("")).toString(), panelX + panelWidth - 4, panelY + panelHeight - 12, 1);

        int y = 0;
        int selectedY = 0;
        int rowHeight = BaseScreen.lineHeight + 10;
        int listY = panelY + 40;

        // Page 1: stat editing
        if (tabIndex == 1) {
            if (topLevel) {
                // The scroll extent always uses mode 0's five rows, whatever contentMode is.
                listScroll.configure(panelLines[0].length, rowHeight, panelX + 6, panelY + 40, panelWidth, panelHeight - 40, true, 0);
                listScroll.applyClip(g, panelX + 6, panelY + 40, panelWidth - 12, panelHeight - 55);
                for (int i = 0; i < panelLines[contentMode].length; i++) {
                    Fonts.fonts[0].drawString(g, panelLines[contentMode][i], panelX + 6, listY + i * rowHeight, 0);
                }

                // Values run parallel to panelLines: mode 0 has five, and mode 1 has the typed
                // text, or a caption when it is empty.
                String[][] values = new String[][]{
                    {commandLabels[commandIndex], String.valueOf(quantity), subLabels[subLabelIndex], extraLabels[extraIndex], String.valueOf(extraValue)},
                    {inputText.equals("") ? Captions.C("") : inputText}
                };
                // Fonts 1 and 3 swap for row 3: extraIndex 1 draws in font 3 and 3 in font 1,
                // while 0 and 2 keep their own.
                int colorIndex = extraIndex;
                if (extraIndex == 1) {
                    colorIndex = 3;
                } else if (extraIndex == 3) {
                    colorIndex = 1;
                }

                for (int i = 0; i < values[contentMode].length; i++) {
                    // The value column starts at the canvas centre minus 40 unless the labels
                    // reach further. panelX 3 with labelWidth 60 gives 69, so on a 240-wide canvas
                    // the column starts at 80.
                    int x = MainCanvas.canvasWidth / 2 - 40 <= panelX + 6 + labelWidth ? panelX + 6 + labelWidth : MainCanvas.canvasWidth / 2 - 40;
                    int color = 0;
                    if (i == 3) {
                        color = colorIndex;
                    }
                    // On the selected row the arrows spread by blinkOffset, the right one from x +
                    // 100 and the left one from x.
                    int blink = selectedIndex == i ? blinkOffset + 100 : 100;
                    g.drawImage(GameAssets.cursorImage, x + blink, listY + i * rowHeight + 7, 3);
                    int blink2 = selectedIndex == i ? blinkOffset : 0;
                    g.drawRegion(GameAssets.cursorImage, 0, 0, 11, 7, 2, x - blink2, listY + i * rowHeight + 7, 3);
                    Fonts.fonts[color].drawString(g, values[contentMode][i], x + 50, listY + i * rowHeight, 2);
                }
            } else {
                // After submit, tab 1 lists page 1.
                drawItemList(g, (Vector) pages.elementAt(1), true);
            }
        } else {
            drawItemList(g, (Vector) pages.elementAt(tabIndex), false);
        }

        if (showingDetail) {
            drawDetailBox(g);
        }

        super.paint(g);
    }

    /**
     * Each row is three text lines plus 10 pixels. Rows lying fully outside the band from panelY +
     * 30 to the panel's bottom, after the scroll offset, are skipped.
     */
    private void drawItemList(Graphics g, Vector items, boolean selected) {
        int rowHeight = BaseScreen.lineHeight * 3 + 10;
        listScroll.configure(items.size(), rowHeight, panelX + 6, panelY + 40, panelWidth, panelHeight - 40, true, 0);
        listScroll.applyClip(g, panelX + 6, panelY + 40, panelWidth - 12, panelHeight - 55);

        UnitData info = null;
        Item2 item = null;
        boolean hasSelection = false;

        for (int i = 0; i < items.size(); i++) {
            item = (Item2) items.elementAt(i);
            int y = panelY + 40 + i * rowHeight;
            info = GameAssets.findItemById(item.itemId);
            if (y + rowHeight - listScroll.position < panelY + 30
                    || y - listScroll.position > panelY + panelHeight) {
                continue;
            }

            // The selected row gets a filled band behind its divider and icon.
            if (selectedIndex == i) {
                g.setColor(34949);
                g.fillRect(panelX - 1, y - 5, panelWidth - 2, rowHeight);
                hasSelection = true;
            }

            // The mark is drawn only for items with a positive quantity.
            if (item.quantity > 0) {
                g.drawImage(markImage, panelX + 12, y + 20, 0);
            }

            drawDivider(g, panelX, y - 5);
            g.drawImage(GameAssets.bannerImage, panelX + 6, y, 0);

            String[] lines = item.getDetailLines();
            for (int j = 0; j < lines.length; j++) {
                // A leading digit picks the font for the line
                byte fontIndex = (byte) (lines[j].charAt(0) - 48);
                byte offset = 1;
                if (!MenuScreen7.isDigit(lines[j].charAt(0))) {
                    fontIndex = 0;
                    offset = 0;
                }
                // Digits 5 to 9 fall back to font 0, so only 0 to 4 pick a font; "3Sword" draws
                // "Sword" in font 3.
                if (fontIndex >= 5) {
                    fontIndex = 0;
                }
                Fonts.fonts[fontIndex].drawString(g,
                        lines[j].substring(offset),
                        30 + panelX, y + j * BaseScreen.lineHeight + 2, 0);
            }

            ImageRegistry.drawSprite(g, info.iconId, 16 + panelX, y + 8);
        }

        // A closing rule under the last row.
        drawDivider(g, panelX, panelY + 40 + items.size() * rowHeight - 5);
        if (hasSelection && (selectedIndex == 0 || selectedIndex == 1)) {
            MainCanvas.resetClip(g);
            items.elementAt(selectedIndex);
        }
    }

    /**
     * Draws the border, then the fill; the lines then scroll in their own controller, each row
     * line height plus 2.
     */
    private void drawDetailBox(Graphics g) {
        MainCanvas.resetClip(g);
        g.setColor(16774720);
        g.fillRect(boxX - 1, boxY - 1, boxWidth + 2, boxHeight + 2);
        g.setColor(25695);
        g.fillRect(boxX, boxY, boxWidth, boxHeight);

        detailScroll.configure(detailLines.length, BaseScreen.lineHeight + 2, boxX, boxY, boxWidth, boxHeight, true, 0);
        detailScroll.applyClip(g, boxX, boxY, boxWidth, boxHeight);

        int yOffset = 0;
        for (int i = 0; i < detailLines.length; i++) {
            // The slot row is drawn once, just before the second line, with slots 20 pixels apart
            // (boxX + 12, + 32 and + 52 for three slots). It pushes that line and every later one
            // down 18 pixels.
            if (i == 1 && slotBytes != null && slotBytes.length > 0) {
                for (int j = 0; j < slotBytes.length; j++) {
                    g.drawImage(GameAssets.panelImage, boxX + 12 + j * 20, boxY + 12 + yOffset, Graphics.VCENTER | Graphics.HCENTER);
                    if (slotBytes[j] != -1) {
                        GameAssets.drawBlueFrame(g, slotBytes[j], boxX + 12 + j * 20, boxY + 12 + yOffset);
                    }
                }
                yOffset += 18;
            }

            // A leading digit picks the font for the line
            if (!detailLines[i].equals("")) {
                byte fontIndex = (byte) (detailLines[i].charAt(0) - 48);
                byte offset = 1;
                if (!MenuScreen7.isDigit(detailLines[i].charAt(0))) {
                    fontIndex = 0;
                    offset = 0;
                }

                // Same fallback as the list: digits above 4 use font 0.
                if (fontIndex >= 5) {
                    fontIndex = 0;
                }

                Fonts.fonts[fontIndex].drawString(g,
                        detailLines[i].substring(offset),
                        boxX + 4, boxY + 4 + i * (BaseScreen.lineHeight + 2) + yOffset, 0);
            }
        }
    }

    /**
     * Ticks the caller's screen and the animations every frame. It then feeds scroll input to the
     * detail box when that is open, or to the list otherwise, but only while no overlay or message
     * box is up.
     */
    public final void onUpdate() {
        if (previousScreen != null) {
            previousScreen.onUpdate();
        }
        // From 5 it steps down to 1; reaching 0 sets it back to 5 in the same tick.
        if (blinkOffset > 0) {
            blinkOffset--;
        }
        if (blinkOffset <= 0) {
            blinkOffset = 5;
        }
        if (tabSlideIn < 0) {
            tabSlideIn++;
        }
        if (tabSlideOut > 0) {
            tabSlideOut--;
        }

        if (MainCanvas.overlay == null && !MainCanvas.messageBox.visible) {
            if (showingDetail) {
                SessionState panel = detailScroll.handleInput();
                // The scroll's selection is taken over only when either flag of the returned state
                // is set.
                if (panel.connected || panel.dirty) {
                    detailIndex = panel.selectedIndex;
                }
                detailScroll.updatePhysics();
            } else {
                SessionState panel = listScroll.handleInput();
                if (panel.connected || panel.dirty) {
                    selectedIndex = panel.selectedIndex;
                }
                // A tap inside the list area, below the tab bar, runs the centre action when the
                // scroll has a row selected.
                if (MainCanvas.isPointerInside(panelX, panelY + 30, panelWidth, panelHeight - 30) && MainCanvas.pointerTapped) {
                    MainCanvas.pointerTapped = false;
                    if (panel.selectedIndex != -1 && centerButton != null) {
                        centerButton.action.run2();
                    }
                }
                listScroll.updatePhysics();
            }
        }
        super.onUpdate();
    }

    /**
     * Keypad flags are handled first, and each is cleared so one press acts once. Pointer taps
     * follow, unless an overlay, a message box or the detail box is open.
     */
    public final void handleTouch() {
        if (inTabBar) {
            if (MainCanvas.keysPressed[4]) {
                MainCanvas.keysPressed[4] = false;
                tabIndex--;
                // Wraps from tab 0 to 5 and from 5 to 0; each change resets the scroll and the
                // selection and rebuilds the left button.
                if (tabIndex < 0) {
                    tabIndex = tabNames.length - 1;
                }
                tabSlideIn = -5;
                listScroll.reset();
                selectedIndex = -1;
                updateHotkeys();
            } else if (MainCanvas.keysPressed[6]) {
                MainCanvas.keysPressed[6] = false;
                tabIndex++;
                if (tabIndex > tabNames.length - 1) {
                    tabIndex = 0;
                }
                tabSlideOut = 5;
                listScroll.reset();
                selectedIndex = -1;
                updateHotkeys();
            }
            // Slot 8 leaves the tab bar and selects row 0.
            if (MainCanvas.keysPressed[8]) {
                MainCanvas.keysPressed[8] = false;
                selectedIndex = 0;
                inTabBar = false;
                updateHotkeys();
            }
        } else {
            Vector list = (Vector) pages.elementAt(tabIndex);
            int size = list.size();
            // On tab 1's form, rows are bounded by the current mode's row count. Stepping above
            // row 0 hands focus to the tab bar, and stepping past the last row wraps to 0.
            if (topLevel && tabIndex == 1) {
                if (MainCanvas.keysPressed[2]) {
                    MainCanvas.keysPressed[2] = false;
                    selectedIndex--;
                    if (selectedIndex <= -1) {
                        selectedIndex = -1;
                        inTabBar = true;
                        updateHotkeys();
                    }
                    listScroll.centerOn(selectedIndex * listScroll.cellSize);
                } else if (MainCanvas.keysPressed[8]) {
                    MainCanvas.keysPressed[8] = false;
                    selectedIndex++;
                    // With contentMode 2 the bound is -1, so this always lands on 0.
                    if (selectedIndex > panelLines[contentMode].length - 1) {
                        selectedIndex = 0;
                    }
                    listScroll.centerOn(selectedIndex * listScroll.cellSize);
                }
            } else if (!inTabBar) {
                if (MainCanvas.keysPressed[2]) {
                    MainCanvas.keysPressed[2] = false;
                    // With the detail box open, the keys move within its lines and wrap at both
                    // ends.
                    if (showingDetail) {
                        detailIndex--;
                        if (detailIndex < 0) {
                            detailIndex = detailLines.length - 1;
                        }
                        detailScroll.centerOn(detailIndex * detailScroll.cellSize);
                    } else {
                        selectedIndex--;
                        if (selectedIndex <= -1) {
                            selectedIndex = -1;
                            inTabBar = true;
                        }
                        updateHotkeys();
                        listScroll.centerOn(selectedIndex * listScroll.cellSize);
                    }
                } else if (MainCanvas.keysPressed[8]) {
                    MainCanvas.keysPressed[8] = false;
                    if (showingDetail) {
                        detailIndex++;
                        if (detailIndex > detailLines.length - 1) {
                            detailIndex = 0;
                        }
                        detailScroll.centerOn(detailIndex * detailScroll.cellSize);
                    } else {
                        selectedIndex++;
                        // On an empty page size - 1 is -1, so the selection lands on 0 with no row
                        // behind it.
                        if (selectedIndex > size - 1) {
                            selectedIndex = 0;
                        }
                        updateHotkeys();
                        listScroll.centerOn(selectedIndex * listScroll.cellSize);
                    }
                }
            }
        }

        super.handleTouch();
        if (MainCanvas.overlay != null || MainCanvas.messageBox.visible) {
            return;
        }
        if (showingDetail) {
            return;
        }
        // Only tab 0 takes taps on the value column, with row = (pointerY - panelY - 30) /
        // (lineHeight + 10). With lineHeight 12, a tap 50 pixels below panelY + 30 picks row 2;
        // rows outside 0 to 3 are ignored.
        switch (tabIndex) {
            case 0:
                if (MainCanvas.pointerTapped
                        && MainCanvas.isPointerInside(MainCanvas.canvasWidth / 2 - 40 <= panelX + 6 + labelWidth ? panelX + 6 + labelWidth : MainCanvas.canvasWidth / 2 - 40, panelY + 30, 100, 4 * (BaseScreen.lineHeight + 10))) {
                    int row = (MainCanvas.pointerY - (panelY + 30)) / (BaseScreen.lineHeight + 10);
                    MainCanvas.pointerTapped = false;
                    updateHotkeys();
                    if (row < 0 || row > 3) {
                        return;
                    }
                    selectedIndex = row;
                    if (centerButton != null) {
                        centerButton.action.run2();
                    }
                }
                break;
        }

        // Any remaining tap moves focus out of the tab bar. Taps in the top 25 pixels change tab:
        // left of the canvas centre goes back and right of it goes forward.
        if (MainCanvas.pointerTapped) {
            inTabBar = false;
            MainCanvas.pointerTapped = false;
            if (MainCanvas.pointerY >= panelY && MainCanvas.pointerY <= panelY + 25) {
                if (MainCanvas.pointerX > panelX && MainCanvas.pointerX < MainCanvas.canvasWidth / 2) {
                    tabIndex--;
                    if (tabIndex < 0) {
                        tabIndex = tabNames.length - 1;
                    }
                    tabSlideIn = -5;
                    listScroll.reset();
                    selectedIndex = -1;
                    updateHotkeys();
                } else if (MainCanvas.pointerX < MainCanvas.canvasWidth / 2 + panelWidth / 2 && MainCanvas.pointerX > MainCanvas.canvasWidth / 2) {
                    tabIndex++;
                    if (tabIndex > tabNames.length - 1) {
                        tabIndex = 0;
                    }
                    tabSlideOut = 5;
                    listScroll.reset();
                    selectedIndex = -1;
                    updateHotkeys();
                }
            }

            // After a tap, a non-empty page with nothing selected gets row 0.
            if (((Vector) pages.elementAt(tabIndex)).size() > 0 && selectedIndex == -1) {
                selectedIndex = 0;
            }

            updateHotkeys();
        }
    }

    /**
     * Leaves the form so tab 1 shows its list. Mode 0 sends the five form values, with the sub
     * label sent as 1 to 5; mode 1 sends the typed text and mode 2 sends nothing.
     */
    public final void submit() {
        topLevel = false;
        selectedIndex = -1;
        if (contentMode == 0) {
            PacketSender.getInstance().sendType2(quantity, typeCodes[commandIndex], extraIndex, subLabelIndex + 1, extraValue);
        } else if (contentMode == 1) {
            PacketSender.getInstance().sendType7String(inputText);
        }
    }

    /**
     * Does nothing while Display2 is the current screen.
     */
    public final void activateSelection() {
        if (MainCanvas.currentScreen == Display2.getInstance()) {
            return;
        }

        if (tabIndex == 1) {
            // Outside tab 1's form, touch shows a one-entry menu holding the back item, and the
            // keypad opens the detail box.
            if (!topLevel) {
                if (MainCanvas.touchEnabled) {
                    Vector list = new Vector();
                    list.addElement(backItem);
                    MainCanvas.messageBox.show(list, 2);
                } else {
                    buildDetail();
                }
                return;
            }

            Vector list = new Vector();
            Object overlay = null;
            if (contentMode == 0) {
                // Each form row opens its own chooser: rows 0, 2 and 3 list their labels, row 1
                // and mode 1 open text input on the hud, and row 4 lists 16 numbered entries.
                switch (selectedIndex) {
                    case 0:
                        for (int i = 0; i < commandLabels.length; i++) {
                            list.addElement(new MenuItem2(commandLabels[i], new PanelRefreshCommand(this)));
                        }
                        MainCanvas.messageBox.show(list, 2);
                        break;
                    case 1:
                        MainCanvas.hud.show(Captions.C(""), new ParseInputAction(this), 3, 3, true);
                        DialogPanel dlg = MainCanvas.hud;
                        // While the hud is the overlay, list input in onUpdate and taps in
                        // handleTouch are skipped.
                        MainCanvas.overlay = dlg;
                        break;
                    case 2:
                        for (int i = 0; i < subLabels.length; i++) {
                            list.addElement(new MenuItem2(subLabels[i], new ClearSelectionTask(this)));
                        }
                        MainCanvas.messageBox.show(list, 2);
                        break;
                    case 3:
                        for (int i = 0; i < extraLabels.length; i++) {
                            list.addElement(new MenuItem2(extraLabels[i], new ForwardUpdateTask(this)));
                        }
                        MainCanvas.messageBox.show(list, 2);
                        break;
                    case 4:
                        for (int i = 0; i < 16; i++) {
                            // Each entry is the caption followed by its number, 0 to 15.
                            list.addElement(new MenuItem2(new StringBuffer(Captions.C("")).append(i).toString(), new RefreshAction3(this)));
                        }
                        MainCanvas.messageBox.show(list, 2);
                        break;
                }
            } else if (contentMode == 1 && selectedIndex > -1) {
                MainCanvas.hud.show(Captions.C(""), new SearchNameCommand(this), 0, 25, true);
                DialogPanel dlg = MainCanvas.hud;
                MainCanvas.overlay = dlg;
            }
        } else {
            if (MainCanvas.touchEnabled) {
                Vector list = new Vector();
                list.addElement(backItem);
                MainCanvas.messageBox.show(list, 2);
            } else {
                buildDetail();
            }
        }
    }

    /**
     * Rebuilds page index 3 from Item2.getFreeItems(); updateHotkeys calls it whenever tab 3 is
     * shown.
     */
    public static void refreshThirdPage() {
        pages.setElementAt(Item2.getFreeItems(), 3);
    }

    /**
     * True only with focus in the list, on tab 0 or on tab 1 after submit, with a selection inside
     * the page whose item has a positive quantity.
     */
    public final boolean canUseItem() {
        if (tabIndex == 0) {
            if (((Vector) pages.elementAt(tabIndex)).size() > 0 && !inTabBar && selectedIndex < ((Vector) pages.elementAt(tabIndex)).size()) {
                if (selectedIndex < 0) {
                    return false;
                }
                Item2 item = (Item2) ((Vector) pages.elementAt(tabIndex)).elementAt(selectedIndex);
                return item.quantity > 0;
            }
        } else if (tabIndex == 1 && !topLevel && ((Vector) pages.elementAt(tabIndex)).size() > 0 && !inTabBar && selectedIndex < ((Vector) pages.elementAt(tabIndex)).size()) {
            if (selectedIndex < 0) {
                return false;
            }
            Item2 item = (Item2) ((Vector) pages.elementAt(tabIndex)).elementAt(selectedIndex);
            return item.quantity > 0;
        }
        return false;
    }

    /**
     * Rebuilds the left soft button for the current tab, so it must be called after any change of
     * tab, focus or selection.
     */
    public final void updateHotkeys() {
        if (tabIndex == 3) {
            refreshThirdPage();
        }
        // Tab 0 picks one of three actions: one for a usable item, one for a list selection, or a
        // blank no-op in the tab bar or on an empty page.
        if (tabIndex == 0) {
            if (canUseItem()) {
                leftButton = new MenuItem2(Captions.C(""), new OpenListCommand(this));
                return;
            }
            if (inTabBar) {
                leftButton = new MenuItem2("", new NoOpAction2(this));
                return;
            }
            if (((Vector) pages.elementAt(tabIndex)).size() > 0) {
                leftButton = new MenuItem2(Captions.C(""), new SelectionAction2(this));
                return;
            }
            leftButton = new MenuItem2("", new NoOpAction2(this));
        } else if (tabIndex == 1) {
            leftButton = new MenuItem2(Captions.C(""), new ActionMenuBuilder(this));
            return;
        } else if (tabIndex == 2) {
            leftButton = defaultItem;
            return;
        } else if (tabIndex == 3) {
            leftButton = tabItem3;
            return;
        } else if (tabIndex == 4) {
            Vector list = (Vector) pages.elementAt(tabIndex);
            // Tab 4's button is active when its page has entries or coins is positive.
            if (list.size() > 0 || coins > 0) {
                leftButton = new MenuItem2(Captions.C(""), new BuildListTask(this, list));
                return;
            }
            leftButton = new MenuItem2("", new EmptyTask(this));
            return;
        } else if (tabIndex == 5) {
            // Tab 5 stays blank on an empty page or with focus in the tab bar.
            if (((Vector) pages.elementAt(tabIndex)).size() == 0 || inTabBar) {
                leftButton = new MenuItem2("", new NoOpAction(this));
                return;
            }
            leftButton = new MenuItem2(Captions.C(""), new MenuBuildAction(this));
            return;
        }
    }

    /**
     * Rebuilds the open detail box so it shows the item's current data; a closed box stays closed.
     */
    public final void refresh() {
        if (showingDetail) {
            buildDetail();
        }
    }

    /**
     * Static accessors that let other classes in the package read and set this screen's private
     * state.
     */
    static int getTabIndex(Board screen) {
        return screen.tabIndex;
    }

    static void setCommandIndex(Board screen, int value) {
        screen.commandIndex = value;
    }

    static void setQuantity(Board screen, int value) {
        screen.quantity = value;
    }

    static int getQuantity(Board screen) {
        return screen.quantity;
    }

    static void setSubLabelIndex(Board screen, int value) {
        screen.subLabelIndex = value;
    }

    static void setExtraIndex(Board screen, int value) {
        screen.extraIndex = value;
    }

    static void setExtraValue(Board screen, int value) {
        screen.extraValue = value;
    }

    static boolean isInTabBar(Board screen) {
        return screen.inTabBar;
    }

    static boolean isTopLevel(Board screen) {
        return screen.topLevel;
    }

    static byte getContentMode(Board screen) {
        return screen.contentMode;
    }

    static void setContentMode(Board screen, byte value) {
        screen.contentMode = value;
    }

    /**
     * Sets topLevel to the given value, so passing true brings tab 1 back to its form.
     */
    static void clearTopLevel(Board screen, boolean value) {
        screen.topLevel = value;
    }

}
