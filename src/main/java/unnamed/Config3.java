/*
 * Settings screen drawn on top of the running game: every onUpdate and paint first passes the call
 * to MainCanvas.gameScreen, then handles or draws a panel with three columns. Left and right
 * change the column while the header row (selectedRow 0) is selected. Column 0 edits two numeric
 * fields and two check boxes. Column 1 shows a scrolling strip of the player's items and two rows
 * of three slots. Column 2 has four toggles, the fourth kept equal to the other three together.
 * handleTouch turns key flags into row and column moves and swaps the shared
 * centerButton/rightButton slots between prebuilt menu items. setDifficulty and setMode copy the
 * chosen switches into GameScreen2's statics and the field values into widthSetting/heightSetting.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Config3 extends BaseScreen
{
    /**
     * Static, so the last applied value outlives this screen; the constructor seeds widthField
     * from it, and applyValues, setDifficulty and setMode write it back from the field text.
     */
    public static int widthSetting = 75; //width
    public static int heightSetting = 75; //height
    /**
     * Set by setDifficulty/setMode to the current time in tenths of a second plus 10, which is one
     * second ahead.
     */
    public static int tickStamp = 1;
    /**
     * Row 0 is the header bar; the lowest row is 4 in columns 0 and 2 and 1 in column 1, clamped
     * in handleTouch.
     */
    private int selectedRow = 0;
    /**
     * Stays in 0..2 and changes only while selectedRow is 0; picks the branch used in both
     * handleTouch and paint.
     */
    private int selectedColumn;
    /**
     * Cursor position in the item strip of column 1, clamped to 0..getItemCount()-1. It is reset
     * to 0 whenever column 1 row 1 is not the selection.
     */
    private int gridIndex;
    /**
     * Chooses the fill colour of the header bar in paint; true whenever the selection is back on
     * row 0.
     */
    private boolean headerFocused;
    /**
     * Pixel nudge for the arrow icons: it is set to 5 on a press, and paint lowers it by one per
     * frame, so the arrow slides back over five frames.
     */
    private int leftArrowKick;
    private int rightArrowKick;
    /**
     * Static and rewritten on every handleTouch from the current column, so paint shows the label
     * of the column last handled.
     */
    private static String headerText = "";
    /**
     * Width and height inputs shown in column 0; onLeave places them at centerX, 50 and 25 pixels
     * above centerY.
     */
    private InputField widthField;
    private InputField heightField;
    /**
     * Check box on row 3 of column 0; onEnter turns it on and toggleOption flips it while column 0
     * is shown.
     */
    public boolean showPreview;
    public boolean optionA;
    public boolean optionB;
    private boolean optionC;
    /**
     * Kept equal to optionA && optionB && optionC by toggleOption after every column 2 toggle, so
     * it never disagrees with the three.
     */
    public boolean allOptions;
    /**
     * While true, handleTouch, onUpdate and paint switch to the tab picker, which cycles
     * GameScreen2.mode, and the column panel is neither updated nor drawn.
     */
    public boolean pickerOpen;
    /**
     * At most one of the three is true; setDifficulty sets the one matching its level, while
     * setMode can only set modeHard.
     */
    public boolean modeEasy;
    public boolean modeMedium;
    public boolean modeHard;
    /**
     * Built once in the constructor and swapped into centerButton as the selected row changes;
     * rebuildMenus replaces centerButton with new items without touching these.
     */
    private MenuItem2 optionsMenu;
    private MenuItem2 backMenu;
    private MenuItem2 mainMenu;
    private MenuItem2 gridMenu;
    /**
     * Horizontal scroll destination of the item strip in pixels, clamped by handleTouch to
     * 0..scrollLimit.
     */
    private static int targetOffset;
    /**
     * Current horizontal scroll position of the strip: paint translates by its negative, and
     * onUpdate eases it toward targetOffset.
     */
    private static int scrollVelocity;
    /**
     * Holds the remainder, below 16, between eased steps so that small moves still add up to whole
     * pixels.
     */
    private static int scrollPhase; //accumulated 4 fractional bits
    private static int scrollDelta;
    /**
     * Greatest scroll position: 23 pixels per item minus a 114-pixel view, never below 0. With 8
     * items it is 8*23-114 = 70.
     */
    private static int scrollLimit;
    /**
     * Static switch drawn as the frame 2 overlay on row 4 of column 0.
     */
    public static boolean flagB;
    /**
     * Five tab titles; their count sets the range GameScreen2.mode wraps through in the picker.
     */
    private String[] tabHeaders;
    private String[] tabNames;
    /**
     * tabNames[GameScreen2.mode] wrapped to 135 pixels by rebuildMenus. Picker paint reads it, so
     * rebuildMenus has to run before the picker is drawn.
     */
    private String[] itemLines;
    public byte flagByte;
    /** Set while the player holds a pass for restricted levels (GameScreen2 target cycling). */
    public boolean hasTicket;
    /** Fast path for join requests (GameScreen2). */
    public boolean ready;
    /**
     * Three sprite frame ids, with -1 for an empty slot. Paint draws topSlots in the lower row of
     * boxes (centerY+6) and bottomSlots in the upper row (centerY-36).
     */
    int[] topSlots;
    int[] bottomSlots;

    /**
     * Resets the layout with onLeave and closes the picker. The label is written to whichever item
     * centerButton holds before it is pointed back at mainMenu, and then the base class is
     * entered.
     */
    @Override
    public final void onEnter()
    {
        showPreview = true;
        onLeave();
        centerButton.label = Strings.lookup("");
        centerButton = mainMenu;
        pickerOpen = false;
        super.onEnter();
    }

    /**
     * Besides placing the two fields, resets the selection to the header of column 0 with both
     * fields unfocused; onEnter relies on this to open in a known state.
     */
    @Override
    public final void onLeave()
    {
        widthField.col = heightField.col = MainCanvas.centerX;
        widthField.row = MainCanvas.centerY - 50;
        heightField.row = MainCanvas.centerY - 25;
        selectedRow = 0;
        selectedColumn = 0;
        widthField.focused = false;
        heightField.focused = false;
        headerFocused = true;
    }

    /**
     * Every slot starts at -1, so nothing is drawn in column 1 until the arrays are filled.
     * rightButton starts null and is only bound when a field row is focused.
     */
    public Config3()
    {
        topSlots = new int[]
        {
            -1, -1, -1
        };
        bottomSlots = new int[]
        {
            -1, -1, -1
        };
        tabHeaders = new String[]
        {
            Delimiters.lookup(""), Delimiters.lookup(""),
            Delimiters.lookup(""), Delimiters.lookup(""),
            Delimiters.lookup("")
        };
        tabNames = new String[]
        {
            Delimiters.lookup(""), Delimiters.lookup(""),
            Delimiters.lookup(""), Delimiters.lookup(""),
            Delimiters.lookup("")
        };
        widthField = new InputField();
        widthField.spanX = 30;
        widthField.spanY = 20;
        widthField.focused = false;
        // Both fields use input mode 1 and a 30x20 box; their text starts from the static
        // settings, so reopening shows the last applied values.
        widthField.setInputMode(1);
        widthField.setText(String.valueOf(widthSetting));
        heightField = new InputField();
        heightField.spanX = 30;
        heightField.spanY = 20;
        heightField.focused = false;
        heightField.setInputMode(1);
        heightField.setText(String.valueOf(heightSetting));
        // mainMenu is the starting center soft key, and onEnter and row 0 in handleTouch bring it
        // back.
        centerButton = mainMenu = new MenuItem2("", new PanelAction(this));
        optionsMenu = new MenuItem2("", new ApplyAction3(this));
        backMenu = new MenuItem2("", new ToggleFlagAction(this));
        gridMenu = new MenuItem2("", new CallbackRelay(this));
        leftButton = new MenuItem2(Delimiters.lookup(""), new CloseAndRefreshAction(this));
        rightButton = null;
    }

    // opens the settings screen (menu rows of MenuScreen)
    public final void begin()
    {
        // Same as onEnter; it adds no state of its own.
        onEnter();
    }

    /**
     * On a failed parse the exception is swallowed. If the width text is bad, neither value
     * changes, because the height parse is never reached; if only the height text is bad, the new
     * width is kept.
     */
    final public void applyValues()
    {
        try
        {
            widthSetting = Integer.parseInt(widthField.getText());
            heightSetting = Integer.parseInt(heightField.getText());
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Maps level to the two GameScreen2 switches: 0 gives flagA only, 1 gives flagB only, 2 gives
     * both, and any other value gives neither. Unlike applyValues, the field parsing here is not
     * caught, so text that is not a number ends the call with a NumberFormatException after the
     * switches are already set.
     */
    final public void setDifficulty(int level)
    {
        modeEasy = false;
        modeMedium = false;
        modeHard = false;
        if (level == 0)
        {
            modeEasy = true;
            GameScreen2.flagA = true;
            GameScreen2.flagB = false;
        }
        else
        {
            if (level == 1)
            {
                modeMedium = true;
                GameScreen2.flagA = false;
                GameScreen2.flagB = true;
            }
            else
            {
                if (level == 2)
                {
                    modeHard = true;
                    GameScreen2.flagA = true;
                    GameScreen2.flagB = true;
                }
                else //fall back to no flags when level is unset/unknown
                {
                    GameScreen2.flagA = false;
                    GameScreen2.flagB = false;
                }
            }
        }
        // flagC always follows flagA, so the two cannot differ after this call.
        GameScreen2.flagC = GameScreen2.flagA;
        // the game loop reads the two switches as autoFire (attack: flagA, as inCombat through flagC) and autoSkill (potions)
        GameScreen2.autoFire = GameScreen2.flagA;
        GameScreen2.autoSkill = GameScreen2.flagB;
        widthSetting = Integer.parseInt(widthField.getText());
        heightSetting = Integer.parseInt(heightField.getText());
        tickStamp = (int)(System.currentTimeMillis() / 100) + 10; //one unit equals 0.1 seconds in real-world time
        GameScreen2.nextAutoTime = (int)(System.currentTimeMillis() / 1000) + 1; //Unix time in seconds, plus one
        // The game screen is re-entered before the speeds are reset below, so those speed values
        // are what stands when this method returns.
        MainCanvas.gameScreen.onEnter();
        // With flagA on, both of the player's current speeds go back to their defaults; with it
        // off they stay as they are.
        if (GameScreen2.flagA)
        {
            MainCanvas.gameScreen.player.currentSpeedA =
                    MainCanvas.gameScreen.player.defaultSpeedA;
            MainCanvas.gameScreen.player.currentSpeedB =
                    MainCanvas.gameScreen.player.defaultSpeedB;
        }
    }

    /**
     * Two-way version of setDifficulty: 0 turns on both switches and modeHard, and any other value
     * clears them. Unlike setDifficulty, it does not re-enter the game screen.
     */
    final public void setMode(int mode)
    {
        modeEasy = false;
        modeMedium = false;
        modeHard = false;
        if (mode == 0)
        {
            modeHard = true;
            GameScreen2.flagA = true;
            GameScreen2.flagB = true;
        }
        else //fall back to no flags when mode is unset/unknown
        {
            GameScreen2.flagA = false;
            GameScreen2.flagB = false;
        }
        GameScreen2.flagC = GameScreen2.flagA;
        // the game loop reads the two switches as autoFire (attack: flagA, as inCombat through flagC) and autoSkill (potions)
        GameScreen2.autoFire = GameScreen2.flagA;
        GameScreen2.autoSkill = GameScreen2.flagB;
        widthSetting = Integer.parseInt(widthField.getText());
        heightSetting = Integer.parseInt(heightField.getText());
        tickStamp = (int)(System.currentTimeMillis() / 100) + 10; //one unit equals 0.1 seconds in real-world time
        GameScreen2.nextAutoTime = (int)(System.currentTimeMillis() / 1000) + 1; //Unix time in seconds, plus one
        if (GameScreen2.flagA)
        {
            MainCanvas.gameScreen.player.currentSpeedA =
                    MainCanvas.gameScreen.player.defaultSpeedA;
            MainCanvas.gameScreen.player.currentSpeedB =
                    MainCanvas.gameScreen.player.defaultSpeedB;
        }
    }

    /**
     * The game keeps updating under the panel. Scroll easing and field ticks run only while the
     * picker is closed.
     */
    @Override
    public final void onUpdate()
    {
        MainCanvas.gameScreen.onUpdate();
        if (!pickerOpen)
        {
            //ease the scroll position towards the target
            if (targetOffset != scrollVelocity)
            {
                // Shift binds more loosely than minus, so this is (target - position) * 4 added to
                // the carry, and position gains carry/16, about a quarter of the gap. From 0
                // toward 70: 280 gives +17 with carry 8, then 53*4+8 = 220 gives +13 with carry
                // 12.
                scrollPhase += scrollDelta = targetOffset - scrollVelocity << 2;
                scrollVelocity += scrollPhase >> 4;
                scrollPhase &= 15;
            }
            // Near the target, a position left of 0 snaps the target to 0, and one past
            // scrollLimit snaps it to scrollLimit, so easing ends inside the valid range.
            if (Math.abs(scrollVelocity - targetOffset) < 15 && scrollVelocity < 0)
            {
                targetOffset = 0;
            }
            if (Math.abs(scrollVelocity - targetOffset) < 10 && scrollVelocity > scrollLimit)
            {
                targetOffset = scrollLimit;
            }
            widthField.tick();
            heightField.tick();
        }
        super.onUpdate();
    }

    /**
     * In picker mode a touch on either 75x30 box beside the title is turned into key flag 4 or 6,
     * and the touch is consumed. Otherwise the column branches move selectedRow with flags 2 and
     * 8, and row 0 moves the column with flags 4 and 6.
     */
    @Override
    public final void handleTouch()
    {
        if (pickerOpen)
        {
            int leftHit = 0;
            int rightHit = 0;
            if (MainCanvas.isPointerInside(MainCanvas.canvasWidth / 2 - 75, MainCanvas.canvasHeight / 2 - 80, 75, 30))
            {
                leftHit = 1;
            }
            else if (MainCanvas.isPointerInside(MainCanvas.canvasWidth / 2, MainCanvas.canvasHeight / 2 - 80, 75, 30))
            {
                rightHit = 1;
            }
            if (MainCanvas.touchActive)
            {
                // The left box is tested first, so a touch sets at most one flag per call.
                if (leftHit != 0)
                {
                    MainCanvas.keysPressed[4] = true;
                    MainCanvas.touchActive = false;
                }
                else if (rightHit != 0)
                {
                    MainCanvas.keysPressed[6] = true;
                    MainCanvas.touchActive = false;
                }
            }
            if (MainCanvas.keysPressed[4])
            {
                MainCanvas.keysPressed[4] = false;
                // Flag 4 lowers GameScreen2.mode and flag 6 raises it, wrapping within the five
                // tabs: from 0 down it goes to 4, and from 4 up to 0. rebuildMenus then rewraps
                // the text for the new tab.
                if (--GameScreen2.mode < 0)
                {
                    GameScreen2.mode = (byte)(tabHeaders.length - 1);
                }
                rebuildMenus();
                leftArrowKick = 5;
            }
            else if (MainCanvas.keysPressed[6])
            {
                MainCanvas.keysPressed[6] = false;
                if (++GameScreen2.mode > tabHeaders.length - 1)
                {
                    GameScreen2.mode = (byte)0;
                }
                rebuildMenus();
                rightArrowKick = 5;
            }
        }
        else
        {
            switch (selectedColumn)
            {
                default:
                    {
                        break;
                    }
                // Column 0 rows: 1 width field, 2 height field, 3 the options item, 4 the back
                // item. rightButton becomes the focused field's model so the field's own soft key
                // is shown.
                case 0:
                    {
                        headerText = Strings.lookup("");
                        if (MainCanvas.keysPressed[2])
                        {
                            --selectedRow;
                            if (selectedRow == 0)
                            {
                                headerFocused = true;
                                widthField.focused = false;
                                heightField.focused = false;
                                centerButton.label = Strings.lookup("");
                                centerButton = mainMenu;
                                rightButton = null;
                            }
                            // Moving up past the header stays at row 0, and moving down stops at
                            // row 4.
                            if (selectedRow < 0)
                            {
                                selectedRow = 0;
                            }
                        }
                        else if (MainCanvas.keysPressed[8])
                        {
                            headerFocused = false;
                            ++selectedRow;
                            if (selectedRow > 4)
                            {
                                selectedRow = 4;
                            }
                        }
                        // Row 1 only changes focus and rightButton, so centerButton keeps whatever
                        // item it last held.
                        if (selectedRow == 1)
                        {
                            widthField.focused = true;
                            heightField.focused = false;
                            rightButton = widthField.model;
                            break;
                        }
                        if (selectedRow == 2)
                        {
                            widthField.focused = false;
                            heightField.focused = true;
                            rightButton = heightField.model;
                            centerButton.label = Strings.lookup("");
                            centerButton = mainMenu;
                            break;
                        }
                        if (selectedRow == 3)
                        {
                            widthField.focused = false;
                            heightField.focused = false;
                            centerButton.label = Strings.lookup("");
                            centerButton = optionsMenu;
                            break;
                        }
                        if (selectedRow != 4)
                        {
                            break;
                        }
                        widthField.focused = false;
                        heightField.focused = false;
                        centerButton.label = Strings.lookup("");
                        centerButton = backMenu;
                        break;
                    }
                // Column 1 has just the header and the item strip (row 1). scrollLimit is
                // recomputed on every call from the current item count: with 3 items, 69-114 is
                // below 0, so the strip does not scroll.
                case 1:
                    {
                        headerText = Strings.lookup("");
                        scrollLimit = MainCanvas.gameScreen.player.getItemCount() * 23 - 114;
                        if (scrollLimit < 0)
                        {
                            scrollLimit = 0;
                        }
                        if (MainCanvas.keysPressed[2])
                        {
                            --selectedRow;
                            if (selectedRow < 0)
                            {
                                selectedRow = 0;
                            }
                            if (selectedRow == 0)
                            {
                                headerFocused = true;
                                centerButton = mainMenu;
                                centerButton.label = Strings.lookup("");
                                centerButton = mainMenu;
                            }
                        }
                        else if (MainCanvas.keysPressed[8])
                        {
                            ++selectedRow;
                            headerFocused = false;
                            if (selectedRow > 1)
                            {
                                selectedRow = 1;
                            }
                            // Entering the strip binds gridMenu with an empty label as the center
                            // key.
                            if (selectedRow == 1)
                            {
                                centerButton = gridMenu;
                                centerButton.label = "";
                            }
                        }
                        if (selectedRow != 1)
                        {
                            break;
                        }
                        // At row 1, flags 4 and 6 move the strip cursor instead of the column; the
                        // column switch below only reacts on row 0.
                        if (MainCanvas.keysPressed[4])
                        {
                            --gridIndex;
                            if (gridIndex >= 0)
                            {
                                break;
                            }
                            gridIndex = 0;
                            break;
                        }
                        if (MainCanvas.keysPressed[6])
                        {
                            ++gridIndex;
                            if (gridIndex <= MainCanvas.gameScreen.player.getItemCount() - 1)
                            {
                                break;
                            }
                            gridIndex = MainCanvas.gameScreen.player.getItemCount() - 1;
                            break;
                        }
                        // Flag 5 runs the center item's action directly; at row 1 this is gridMenu
                        // when the row was entered by moving down.
                        if (!MainCanvas.keysPressed[5])
                        {
                            break;
                        }
                        centerButton.action.run2();
                        break;
                    }
                // Column 2 rows 1..4 are the four toggles; only row 1 binds optionsMenu, so moving
                // on to rows 2..4 keeps it as the center key.
                case 2:
                    {
                        headerText = Strings.lookup("");
                        if (MainCanvas.keysPressed[2])
                        {
                            --selectedRow;
                            if (selectedRow == 0)
                            {
                                headerFocused = true;
                                // The header label chosen here depends on whether either
                                // GameScreen2 switch is on.
                                centerButton.label = !GameScreen2.flagA && !GameScreen2.flagB ? Strings.lookup("") : Strings.lookup("");
                                centerButton = mainMenu;
                            }
                            if (selectedRow >= 0)
                            {
                                break;
                            }
                            selectedRow = 0;
                            break;
                        }
                        if (!MainCanvas.keysPressed[8])
                        {
                            break;
                        }
                        headerFocused = false;
                        ++selectedRow;
                        if (selectedRow == 1)
                        {
                            centerButton = optionsMenu;
                            centerButton.label = Strings.lookup("");
                        }
                        if (selectedRow <= 4)
                        {
                            break;
                        }
                        selectedRow = 4;
                        break;
                    }
            }
            // Column change happens only on the header row: below 0 the column becomes 1, and
            // above 2 it becomes 0; each press also nudges its arrow.
            if (selectedRow == 0)
            {
                if (MainCanvas.keysPressed[4])
                {
                    --selectedColumn;
                    leftArrowKick = 5;
                    if (selectedColumn < 0)
                    {
                        selectedColumn = 1;
                    }
                }
                else if (MainCanvas.keysPressed[6])
                {
                    ++selectedColumn;
                    rightArrowKick = 5;
                    if (selectedColumn > 2)
                    {
                        selectedColumn = 0;
                    }
                }
            }
            // Scroll so the cursor sits near mid-view: index times 23 pixels, minus 57 (half of
            // 114), clamped to 0..scrollLimit. For index 5 of 8 items: 115-57 = 58, under the
            // limit of 70.
            if (selectedColumn == 1 && selectedRow == 1)
            {
                targetOffset = gridIndex % MainCanvas.gameScreen.player.getItemCount() * 23
                        - 57;
                if (targetOffset < 0)
                {
                    targetOffset = 0;
                }
                if (targetOffset > scrollLimit)
                {
                    targetOffset = scrollLimit;
                }
            }
            else
            {
                // Leaving the strip jumps it straight back to the start: the position, the target
                // and the cursor are all cleared with no easing.
                targetOffset = 0;
                scrollVelocity = 0;
                gridIndex = 0;
            }
        }
        super.handleTouch();
    }

    /**
     * A focused field gets the key first, and the width field wins if both are focused; only keys
     * the field does not take go to the base class.
     */
    @Override
    public final boolean handleKey(int key)
    {
        boolean widthHandled;
        boolean heightHandled;
        if (widthField.focused
                ? (widthHandled = widthField.keyPressed(key))
                : heightField.focused && (heightHandled = heightField.keyPressed(key)))
        {
            return true;
        }
        return super.handleKey(key);
    }

    /**
     * Wraps the current tab's text for picker paint and replaces all three soft keys with new
     * items. centerButton returns to mainMenu only when onEnter or row 0 handling reassigns it.
     */
    final public void rebuildMenus()
    {
        itemLines = Fonts.fonts[0].wrap(tabNames[GameScreen2.mode], 135);
        centerButton = new MenuItem2(Strings.lookup(""), new TickAction(this));
        rightButton = new MenuItem2(Strings.lookup(""), new ContinueAction2(this));
        leftButton = new MenuItem2("", new EmptyAction(this));
    }

    /**
     * The game frame is drawn first as the backdrop, and the base class paint runs last so its
     * output lands on top.
     */
    @Override
    public final void paint(Graphics graphics)
    {
        MainCanvas.gameScreen.paint(graphics);
        // Arrow nudges run down by one each painted frame, so a nudge of 5 is gone after five
        // frames.
        if (leftArrowKick > 0)
        {
            --leftArrowKick;
        }
        if (rightArrowKick > 0)
        {
            --rightArrowKick;
        }
        if (pickerOpen)
        {
            GameAssets.drawHeaderPanel(graphics,
                    MainCanvas.canvasWidth / 2 - 80, MainCanvas.canvasHeight / 2 - 80, 160, 160);
            // The same arrow image is drawn twice: plainly on the left, and on the right through
            // drawRegion with transform 2 (Sprite.TRANS_MIRROR) so it points the other way. Anchor
            // 3 centers both on their points, and each is pushed outward by its nudge.
            graphics.drawImage(GameAssets.cursorImage, MainCanvas.canvasWidth / 2 - 65 - leftArrowKick,
                    MainCanvas.canvasHeight / 2 - 66, 3);
            graphics.drawRegion(GameAssets.cursorImage, 0, 0, 11, 7, 2, MainCanvas.canvasWidth / 2
                    + 65 + rightArrowKick, MainCanvas.canvasHeight / 2 - 66, 3);
            Fonts.fonts[0].drawText(graphics, tabHeaders[GameScreen2.mode],
                    MainCanvas.canvasWidth / 2, MainCanvas.canvasHeight / 2 - 73, 2);
            for (int i = 0; i < itemLines.length; ++i)
            {
                Fonts.fonts[0].drawText(graphics, itemLines[i],
                        MainCanvas.canvasWidth / 2 - 72, MainCanvas.canvasHeight / 2 - 50 + i
                        * lineHeight, 0);
            }
            // Returns straight after the picker is drawn, so the base paint at the end is not run
            // a second time.
            super.paint(graphics);
            return;
        }
        else
        {
            // Header coordinates below are relative to the panel origin at (centerX-70,
            // centerY-80). After resetClip, the column content is placed from centerX/centerY
            // instead.
            graphics.translate(MainCanvas.centerX - 70, MainCanvas.centerY - 80);
            //draw header panel background
            GameAssets.drawHeaderPanel(graphics, 2, 2, 140, 145);
            //cursor arrows either side
            graphics.drawImage(GameAssets.cursorImage, 13 - leftArrowKick, 16, 3);
            graphics.drawRegion(GameAssets.cursorImage, 0, 0, 11, 7, 2, 127 + rightArrowKick, 17, 3);
            // Two rectangles offset by one pixel each way give the bar a border with cut corners;
            // the 88x14 fill inside takes one colour when the header is focused and another when
            // it is not.
            graphics.setColor(7961465);
            graphics.fillRect(27, 8, 88, 16);
            graphics.fillRect(26, 9, 90, 14);
            graphics.setColor(headerFocused ? 30611 : 2368548);
            graphics.fillRect(27, 9, 88, 14);
            Fonts.fonts[0].drawText(graphics, headerText, 72, 9, 2);
            MainCanvas.resetClip(graphics);
            switch (selectedColumn)
            {
                default:
                {
                    break;
                }
                case 0:
                {
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX - 60, MainCanvas.centerY - 45, 0);
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX - 60, MainCanvas.centerY - 20, 0);
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX + 45, MainCanvas.centerY - 45, 1);
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX + 45, MainCanvas.centerY - 20, 1);
                    graphics.setColor(16777215);
                    graphics.fillRect(MainCanvas.centerX - 65,
                            MainCanvas.centerY + 5, 135, 1);
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX - 60, MainCanvas.centerY + 15, 0);
                    // Box frame 1 marks the selected row and frame 0 the rest; frame 2 is drawn
                    // over the box when its flag is set. Column 2 uses the same scheme below.
                    GameAssets.cellSprite.drawCell(selectedRow == 3 ? 1 : 0,
                            MainCanvas.centerX + 30, MainCanvas.centerY + 23, 0, 3, graphics);
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX - 60, MainCanvas.centerY + 35, 0);
                    GameAssets.cellSprite.drawCell(selectedRow == 4 ? 1 : 0,
                            MainCanvas.centerX + 30, MainCanvas.centerY + 43, 0, 3, graphics);
                    if (showPreview)
                    {
                        GameAssets.cellSprite.drawCell(2, MainCanvas.centerX + 30,
                                MainCanvas.centerY + 23, 0, 3, graphics);
                    }
                    if (flagB)
                    {
                        GameAssets.cellSprite.drawCell(2, MainCanvas.centerX + 30,
                                MainCanvas.centerY + 43, 0, 3, graphics);
                    }
                    widthField.paint(graphics);
                    MainCanvas.resetClip(graphics);
                    heightField.paint(graphics);
                    break;
                }
                case 2:
                {
                    // Column 2 lays its four rows 20 pixels apart, with boxes from centerY-38 to
                    // centerY+22, matching rows 1..4 of handleTouch.
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX - 60, MainCanvas.centerY - 45, 0);
                    GameAssets.cellSprite.drawCell(selectedRow == 1 ? 1 : 0,
                            MainCanvas.centerX + 30, MainCanvas.centerY - 38, 0, 3, graphics);
                    if (optionA)
                    {
                        GameAssets.cellSprite.drawCell(2, MainCanvas.centerX + 30,
                                MainCanvas.centerY - 38, 0, 3, graphics);
                    }
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX - 60, MainCanvas.centerY - 25, 0);
                    GameAssets.cellSprite.drawCell(selectedRow == 2 ? 1 : 0,
                            MainCanvas.centerX + 30, MainCanvas.centerY - 18, 0, 3, graphics);
                    if (optionB)
                    {
                        GameAssets.cellSprite.drawCell(2, MainCanvas.centerX + 30,
                                MainCanvas.centerY - 18, 0, 3, graphics);
                    }
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX - 60, MainCanvas.centerY - 5, 0);
                    GameAssets.cellSprite.drawCell(selectedRow == 3 ? 1 : 0,
                            MainCanvas.centerX + 30, MainCanvas.centerY + 2, 0, 3, graphics);
                    if (optionC)
                    {
                        GameAssets.cellSprite.drawCell(2, MainCanvas.centerX + 30,
                                MainCanvas.centerY + 2, 0, 3, graphics);
                    }
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX - 60, MainCanvas.centerY + 15, 0);
                    GameAssets.cellSprite.drawCell(selectedRow == 4 ? 1 : 0,
                            MainCanvas.centerX + 30, MainCanvas.centerY + 22, 0, 3, graphics);
                    if (allOptions)
                    {
                        GameAssets.cellSprite.drawCell(2, MainCanvas.centerX + 30,
                                MainCanvas.centerY + 22, 0, 3, graphics);
                        break;
                    }
                    break;
                }
                case 1:
                {
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX - 15, MainCanvas.centerY - 50, 0);
                    graphics.setColor(16777215);
                    graphics.drawRect(MainCanvas.centerX - 50, MainCanvas.centerY - 35, 17, 17);
                    graphics.drawRect(MainCanvas.centerX - 8, MainCanvas.centerY - 35, 17, 17);
                    graphics.drawRect(MainCanvas.centerX + 35, MainCanvas.centerY - 35, 17, 17);
                    Fonts.fonts[0].drawText(graphics, Strings.lookup(""),
                            MainCanvas.centerX - 15, MainCanvas.centerY - 8, 0);
                    graphics.setColor(16777215);
                    graphics.drawRect(MainCanvas.centerX - 50, MainCanvas.centerY + 7, 17, 17);
                    graphics.drawRect(MainCanvas.centerX - 8, MainCanvas.centerY + 7, 17, 17);
                    graphics.drawRect(MainCanvas.centerX + 35, MainCanvas.centerY + 7, 17, 17);
                    graphics.fillRect(MainCanvas.centerX - 65,
                            MainCanvas.centerY + 33, 135, 1);
                    Graphics clip = graphics;
                    Config3 self = this;
                    // Items are drawn in a 125x26 window and shifted left by the scroll position,
                    // so a position of 58 moves every item 58 pixels left; each item takes a
                    // 23-pixel step.
                    clip.setClip(MainCanvas.centerX - 60, MainCanvas.centerY + 35, 125, 26);
                    clip.translate(-scrollVelocity, 0);
                    for (int i = 0; i < MainCanvas.gameScreen.player.getItemCount(); ++i)
                    {
                        ImageRegistry.spriteSheet.drawFrame(i, i * 23 + 11
                                + MainCanvas.centerX - 60, MainCanvas.centerY + 48, 0, 3, clip);
                        clip.drawImage(GameAssets.leftPanelImage, i * 23 + 11
                                + MainCanvas.centerX - 60, MainCanvas.centerY + 48, 3);
                        Fonts.smallFonts[1].drawText(clip,
                                String.valueOf(MainCanvas.gameScreen.player.statCounts[i]), i * 23
                                + 23 - 4 + MainCanvas.centerX - 60, MainCanvas.centerY
                                + 48 + 5, 1);
                    }
                    // The cursor is drawn inside the shifted space so it scrolls with the items,
                    // and shows on 6 of every 10 frames (frameCount % 10 of 4..9) to blink.
                    if (self.selectedRow == 1 && MainCanvas.frameCount % 10 > 3)
                    {
                        clip.setColor(16388369);
                        clip.drawRect(self.gridIndex * 23 + MainCanvas.centerX
                                - 60, MainCanvas.centerY + 38, 21, 21);
                    }
                    MainCanvas.resetClip(clip);
                    // Left edge for each of the three slot boxes, one pixel left of the drawn
                    // rectangles; slot i uses columnX[i].
                    int[] columnX = new int[]
                    {
                        MainCanvas.centerX - 51, MainCanvas.centerX - 9, MainCanvas.centerX + 34
                    };
                    if (self.bottomSlots != null)
                    {
                        for (int i = 0; i < self.bottomSlots.length; ++i)
                        {
                            if (self.bottomSlots[i] == -1)
                            {
                                continue;
                            }
                            ImageRegistry.spriteSheet.drawFrame(self.bottomSlots[i], columnX[i],
                                    MainCanvas.centerY - 36, 0, 0, clip);
                        }
                    }
                    if (self.topSlots == null)
                    {
                        break;
                    }
                    for (int i = 0; i < self.topSlots.length; ++i)
                    {
                        if (self.topSlots[i] == -1)
                        {
                            continue;
                        }
                        ImageRegistry.spriteSheet.drawFrame(self.topSlots[i], columnX[i],
                                MainCanvas.centerY + 6, 0, 0, clip);
                    }
                }
            }
        }
        super.paint(graphics);
    }

    /**
     * True when gridIndex appears in the table row for the player's classId.
     */
    private boolean isSlotBlocked()
    {
        byte[][] table =
        {
        };
        for (int i = 0; i < table[MainCanvas.gameScreen.player.classId].length; ++i)
        {
            if (gridIndex == table[MainCanvas.gameScreen.player.classId][i])
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Offers three choices whose label suffixes are 1, 3 and 5 (1 + option*2). Each command
     * carries this screen, the blocked flag, the option index and the slot.
     */
    private void buildSlotMenu(int slot, boolean blocked)
    {
        Vector vector = new Vector();
        for (int option = 0; option < 3; ++option)
        {
            vector.addElement(new MenuItem2(Labels.lookup("") + (1 + (option << 1)), new SetFlagCommand(this, blocked, option, slot)));
        }
        MainCanvas.messageBox.show(vector, 2);
    }

    /**
     * Checks the fields before offering choices: empty text, or a value above 100 in either field,
     * shows a message and stops; only the upper bound is checked. Text that is not a number makes
     * parseInt throw, and the catch falls through to the closing message.
     */
    static void confirmSettings(Config3 screen)
    {
        try
        {
            if (screen.widthField.getText().equals("") || screen.heightField.getText().equals(""))
            {
                MainCanvas.showMessageUnlessSuppressed(Delimiters.lookup(""));
                return;
            }
            if (Integer.parseInt(screen.widthField.getText()) > 100 || Integer.parseInt(screen.heightField.getText()) > 100)
            {
                MainCanvas.showMessageUnlessSuppressed(Delimiters.lookup(""));
                return;
            }
            Vector vector = new Vector();
            String[] ss = new String[]
            {
                Delimiters.lookup(""), Delimiters.lookup(""), Delimiters.lookup("")
            };
            // With either GameScreen2 switch on, four choices are offered instead of three; each
            // DelayedCall gets its index in the list.
            if (GameScreen2.flagA || GameScreen2.flagB)
            {
                ss = new String[]
                {
                    Delimiters.lookup(""), Delimiters.lookup(""),
                    Delimiters.lookup(""), Delimiters.lookup("")
                };
            }
            for (int i = 0; i < ss.length; ++i)
            {
                vector.addElement(new MenuItem2(ss[i], new DelayedCall(screen, i)));
            }
            MainCanvas.messageBox.show(vector, 2);
            return;
        }
        catch (Exception e)
        {
        }
        MainCanvas.showMessageUnlessSuppressed(Delimiters.lookup(""));
    }

    /**
     * Column 0 flips showPreview whatever the row; column 2 flips the option for the selected row;
     * column 1 changes nothing.
     */
    static void toggleOption(Config3 screen)
    {
        if (screen.selectedColumn == 0)
        {
            screen.showPreview = !screen.showPreview;
            return;
        }
        if (screen.selectedColumn == 2)
        {
            switch (screen.selectedRow)
            {
                default:
                {
                    break;
                }
                case 1:
                {
                    screen.optionA = !screen.optionA;
                    break;
                }
                case 2:
                {
                    screen.optionB = !screen.optionB;
                    break;
                }
                case 3:
                {
                    screen.optionC = !screen.optionC;
                    break;
                }
                // Row 4 sets all three options to the new allOptions value, so the recompute below
                // agrees with it.
                case 4:
                {
                    screen.allOptions = !screen.allOptions;
                    boolean all = screen.allOptions;
                    if (screen.allOptions)
                    {
                        screen.optionA = true;
                        screen.optionB = true;
                        screen.optionC = true;
                    }
                    else
                    {
                        screen.optionA = false;
                        screen.optionB = false;
                        screen.optionC = false;
                    }
                }
            }
            // Runs after any column 2 toggle, row 0 included. With all three set, clearing optionB
            // here also clears allOptions.
            if (screen.optionA && screen.optionB && screen.optionC)
            {
                screen.allOptions = true;
            }
            else
            {
                screen.allOptions = false;
            }
        }
    }

    /**
     * A count of -1 for the slot shows a message and stops. A blocked slot whose masks entry
     * (indexed by gridIndex-4) is -1 gets nothing at all. Otherwise a positive count opens the
     * slot menu, except index 6 for classId 2, which shows a message; a count of 0 also shows a
     * message.
     */
    static void openSlotMenu(Config3 screen)
    {
        if (MainCanvas.gameScreen.player.statCounts[screen.gridIndex] == -1)
        {
            MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
            return;
        }
        Vector vector = new Vector();
        int i = 0;
        boolean blocked = screen.isSlotBlocked();
        if (blocked)
        {
            i = LookupTables.masks[MainCanvas.gameScreen.player.classId][screen.gridIndex - 4] == -1 ? 1 : 0;
            int copy = i;
        }
        if (i == 0)
        {
            if (MainCanvas.gameScreen.player.statCounts[screen.gridIndex] > 0)
            {
                if (MainCanvas.gameScreen.player.classId != 2)
                {
                    screen.buildSlotMenu(screen.gridIndex, blocked);
                    return;
                }
                if (screen.gridIndex == 6)
                {
                    MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
                    return;
                }
                screen.buildSlotMenu(screen.gridIndex, blocked);
                return;
            }
            MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
        }
    }
}
