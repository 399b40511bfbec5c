/*
 * Settings screen that picks one of five grid rows, one of two sides, a levelC value and a hint
 * level, previews the chosen entry in a GameScreen and sends its data through PacketSender. Keys
 * -1 and -2 move focus among five items, item 0 being the text input field; keys -3 and -4 change
 * the focused item. Row and levelC edits copy the grid entry into the preview and call
 * sendSettings. paint draws one text line per item at 17-pixel spacing, with blinking markers
 * beside the focused line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OptionsScreen2 extends BaseScreen {
    /**
     * Lazily created single instance returned by getInstance.
     */
    public static OptionsScreen2 focusedIndex;
    public InputField cursor;
    public GameScreen preview;
    int row;
    /**
     * Focused item from 0 to 4: 0 is the text input, 1 the grid row, 2 the side, 3 the current
     * entry's levelC, 4 the hint level.
     */
    private int focus;
    public MenuItem2 commandmenu;
    public MenuItem2 cancel2;
    /**
     * Five rows by two sides, indexed by row and side. The array is static, so levelC edits made
     * in handleKey stay in these shared entries for the life of the class.
     */
    public static final UnitEntry settingsGrid[][] = {

        {
            new UnitEntry((byte) 0, Strings.lookup(""), Strings.lookup(""), Strings.lookup(""),
                    Strings.lookup(""), Strings.lookup(""), 3, 0),
            new UnitEntry((byte) 0, Strings.lookup(""), Strings.lookup(""), Strings.lookup(""),
                    Strings.lookup(""), Strings.lookup(""), 3, 0)
        },
        {
            new UnitEntry((byte) 1, Strings.lookup(""), Strings.lookup(""), Strings.lookup(""),
                    Strings.lookup(""), Strings.lookup(""), 4, 0),
            new UnitEntry((byte) 1, Strings.lookup(""), Strings.lookup(""), Strings.lookup(""),
                    Strings.lookup(""), Strings.lookup(""), 4, 0)
        },
        {
            new UnitEntry((byte) 2, Strings.lookup(""), Strings.lookup(""), Strings.lookup(""),
                    Strings.lookup(""), Strings.lookup(""), 5, 0),
            new UnitEntry((byte) 2, Strings.lookup(""), Strings.lookup(""), Strings.lookup(""),
                    Strings.lookup(""), Strings.lookup(""), 5, 0)
        },
        {
            new UnitEntry((byte) 3, Strings.lookup(""), Strings.lookup(""), Strings.lookup(""),
                    Strings.lookup(""), Strings.lookup(""), 6, 0),
            new UnitEntry((byte) 3, Strings.lookup(""), Strings.lookup(""), Strings.lookup(""),
                    Strings.lookup(""), Strings.lookup(""), 6, 0)
        },
        {
            new UnitEntry((byte) 4, Strings.lookup(""), Strings.lookup(""), Strings.lookup(""),
                    Strings.lookup(""), Strings.lookup(""), 7, 0),
            new UnitEntry((byte) 4, Strings.lookup(""), Strings.lookup(""), Strings.lookup(""),
                    Strings.lookup(""), Strings.lookup(""), 7, 0)
        }
    };
    /**
     * Indexed by the current entry's levelC when painting, so levelC must stay within 0 to 5.
     */
    private static String values[] = {
        Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
    };
    /**
     * Indexed by side, 0 or 1.
     */
    private static String teams[] = {
        Strings.lookup(""), Strings.lookup("")
    };
    public static int side = 0;
    /**
     * Either 0 or 1; it indexes GameScreen2.hints2 when painting and is not part of what
     * sendSettings sends.
     */
    public static int level = 0;

    public static OptionsScreen2 getInstance() {
        if (focusedIndex == null) {
            focusedIndex = new OptionsScreen2();
        }
        return focusedIndex;
    }

    /**
     * Sends the preview's current data each time the screen is entered, before the base class runs
     * its own entry handling.
     */
    public final void onEnter() {
        sendSettings();
        super.onEnter();
    }

    /**
     * Places the input field 28 pixels left of and 24 pixels above the canvas centre; the
     * constructor calls this as well.
     */
    public final void onLeave() {
        this.cursor.col = MainCanvas.centerX - 28;
        this.cursor.row = MainCanvas.centerY - 24;
    }

    public OptionsScreen2() {
        preview = new GameScreen();
        cursor = new InputField(this);
        cursor.spanX = 80;
        cursor.spanY = defaultValue + 2;
        cursor.focused = true;
        cursor.setInputMode(3);
        preview.mode = 0;

        row = 0;

        // Starts on row 0 with whatever value the static side currently holds.
        preview.selectedIndex = -1;
        preview.levelC = settingsGrid[row][side].levelC;
        preview.levelA = settingsGrid[row][side].levelA;
        preview.levelB = settingsGrid[row][side].levelB;
        preview.bodyPartKind = settingsGrid[row][side].cost;
        preview.bodyPartId = settingsGrid[row][side].extra;
        commandmenu = new MenuItem2(Labels.label(""), new ClearSessionTask(this));
        new MenuItem2(Labels.label(""), new RefreshDialogAction(this));
        cancel2 = new MenuItem2(Labels.label(""), new NameValidateAction(this));
        leftButton = commandmenu;
        centerButton = cancel2;
        onLeave();

    }

    private void loadSettings() {
        preview.levelC = settingsGrid[row][side].levelC;
        preview.levelA = settingsGrid[row][side].levelA;
        preview.levelB = settingsGrid[row][side].levelB;
        preview.bodyPartKind = settingsGrid[row][side].cost;
        preview.bodyPartId = settingsGrid[row][side].extra;
    }

    /**
     * Sends 0, the entry's cost held in bodyPartKind, its extra value held in bodyPartId, and the
     * preview's lastValue in one sendIntsInt call.
     */
    private void sendSettings() {
        PacketSender.getInstance().sendIntsInt(0, preview.bodyPartKind, preview.bodyPartId, preview.lastValue);

    }

    public final boolean handleKey(int keyCode) {
        boolean b = false;
        // While focus is 0, every key reaches the input field first, including the keys that then
        // move focus away.
        if (focus == 0) {
            cursor.keyPressed(keyCode);
        }
        // Focus wraps: from 4, key -2 goes to 0, and from 0, key -1 goes to 4; only focus 0 marks
        // the input field as focused.
        if (keyCode == -2) {
            focus++;
            if (focus > 4){
                focus = 0;
            }
            if (focus==0) {
                cursor.focused = true;
            } else {
                cursor.focused = false;
            }
        }

        if (keyCode == -1) {
            focus--;
            if (focus < 0){
                focus = 4;
            }
            if (focus==0) {
                cursor.focused = true;
            } else {
                cursor.focused = false;
            }
        }

        if(keyCode == -3) {
            if (focus==1) {
                row++;
                if (row >= 5) {
                    row = 0;
                }
                b = true;
            }
            // A side change reloads the preview but leaves b false, so nothing is sent for it.
            if (focus==2) {
                if (side==1) {
                    side = 0;
                } else {
                    side = 1;
                }
                loadSettings();
            }
            // Steps levelC down by 2 and adds 4 when it goes negative: 1 becomes 3, 0 becomes 2, 4
            // becomes 2.
            if (focus==3) {

                settingsGrid[row][side].levelC -=2;
                if (settingsGrid[row][side].levelC<0) {
                    settingsGrid[row][side].levelC+=4;
                }
                b = true;
            }
            // The hint level only toggles between 0 and 1; it changes what is painted, not the
            // preview.
            if (focus==4) {
                level--;
                if (level<0) {
                    level=1;
                }
            }
        }
        if(keyCode == -4) {
            if (focus==1) {
                row--;
                if (row < 0) {
                    row = 4;
                }
                b = true;
            }
            if (focus==2) {
                if (side==0) {
                    side = 1;
                } else {
                    side = 0;
                }
                loadSettings();
            }
            // Steps levelC up by 2 and takes it mod 2 once it passes 5: 4 becomes 0, 5 becomes 1,
            // 3 becomes 5. Both directions keep levelC's parity and keep it within 0 to 5.
            if (focus==3) {
                settingsGrid[row][side].levelC +=2;
                if (settingsGrid[row][side].levelC>5) {
                    settingsGrid[row][side].levelC %=2;
                }
                b = true;
            }
            if (focus==4) {
                level++;
                if(level>1) {
                    level = 0;
                }
            }
        }
        // After a row or levelC change, copies the current grid entry into the preview and sends
        // it.
        if (b) {
            preview.levelA = settingsGrid[row][side].levelA;
            preview.levelB = settingsGrid[row][side].levelB;
            preview.levelC = settingsGrid[row][side].levelC;
            preview.bodyPartKind = settingsGrid[row][side].cost;
            preview.bodyPartId = settingsGrid[row][side].extra;
            sendSettings();
        }
        // The base class also gets every key, and its result is what this method returns.
        return super.handleKey(keyCode);
    }

    public final void paint(Graphics g) {
        ItemListScreen2.getInstance();
        ItemListScreen2.drawScene(g);
        MainCanvas.drawOverlay(g);
        // Text lines start 20 pixels above the bottom and y grows by 17 per line. Line k matches
        // focus k, and the sixth line, the entry's label, cannot be focused.
        int rightAlignedX = MainCanvas.width - 53;
        int startY = MainCanvas.height-20;
        GameAssets.drawPanelFrame(g, MainCanvas.width -75, MainCanvas.height-60);
        // Markers show on 15 of every 20 frames (remainders 5 to 19), one pixel above the focused
        // line's y.
        if (MainCanvas.frameCount % 20 > 4) {
            Fonts.fonts[0].drawText(g, Strings.lookup(""), MainCanvas.width-60, startY + focus * 17-1, 0);
            Fonts.fonts[0].drawText(g, Strings.lookup(""), MainCanvas.width+57, startY + focus * 17-1, 0);
        }
        Fonts.fonts[0].drawText(g, Strings.lookup(""), rightAlignedX, startY, 0);
        startY += 17;
        String levelName = new StringBuffer(Strings.lookup("")).append(settingsGrid[row][side].name).toString();
        Fonts.fonts[0].drawText(g, levelName, rightAlignedX,startY, 0);
        startY += 17;
        String cAaneme = new StringBuffer(Strings.lookup("")).append(teams[side]).toString();
        Fonts.fonts[0].drawText(g, cAaneme, rightAlignedX,startY, 0);
        startY += 17;
        String cValnamo = new StringBuffer(Strings.lookup("")).append(values[settingsGrid[row][side].levelC]).toString();
        Fonts.fonts[0].drawText(g, cValnamo, rightAlignedX,startY, 0);
        startY += 17;
        String owo = new StringBuffer(Strings.lookup("")).append(GameScreen2.hints2[level]).toString();
        Fonts.fonts[0].drawText(g, owo, rightAlignedX,startY, 0);
        startY += 17;
        String haha = new StringBuffer(Strings.lookup("")).append(settingsGrid[row][side].label).toString();
        Fonts.fonts[0].drawText(g, haha, rightAlignedX,startY, 0);

        // The overlay is drawn only when the preview's body part kind and id are both other than
        // -1, and one pixel lower when yFlag is 1.
        preview.paintSlots(g, (short) (MainCanvas.width), (short) (MainCanvas.height-30));
        if (preview.bodyPartKind != -1 && preview.bodyPartId !=-1 && preview.overlayImage != null) {
            int score = (preview.yFlag==1) ? 1 : 0;
            g.drawImage(preview.overlayImage, MainCanvas.width + preview.offsetX, MainCanvas.height - 30 + preview.offsetY + score, 0);
        }
        cursor.paint(g);

        // Resets the clip to the whole canvas so that super.paint is not limited by any clip set
        // earlier in this method.
        g.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
        super.paint(g);
    }

    /**
     * On each update, advances the input field and the preview's physics before the base class
     * update.
     */
    public final void onUpdate() {
        cursor.tick();
        preview.updatePhysics();
        super.onUpdate();
    }
}
