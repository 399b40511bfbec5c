/*
 * Singleton screen that lays boxes out around the screen center and animates them. readState reads
 * a box count and labels from a stream, builds the boxes and calls onLeave, which gives each box a
 * home spot from the 5-, 7- or 9-box tables. onUpdate slides boxes halfway toward their targets
 * each tick and scrolls wrapped text upward. toggleMoving gathers the boxes at the center or sends
 * them home. Once the deadline passes with a swap pending, onUpdate swaps the center and right
 * buttons and taps are accepted. In a Box, width and targetY serve as the target x and y.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SlotScreen extends BaseScreen {

    /**
     * Created on the first call; later calls return the same object.
     */
    public static SlotScreen getInstance() {
        if (instance == null) {
            instance = new SlotScreen();
        }
        return instance;
    }

    public final void onEnter() {
        // Entering reuses onLeave to recompute box positions, so super.onLeave also runs here.
        super.onEnter();
        onLeave();
    }

    /**
     * Restores the selection, flags and the primary and back buttons, so taps are ignored until
     * ready is set again. The row and label arrays are blanked in place, and every box is removed.
     */
    public final void reset() {
        selectedIndex = 0;
        moving = false;
        ready = false;
        pendingSwap = false;
        centerButton = primaryButton;
        rightButton = backButton;
        textX = 0;
        scrollY = 0;
        textY = 0;
        if (rows != null) {
            for (byte b = 0; b < rows.length; b++) {
                rows[b] = "";
            }
        }
        items.removeAllElements();
        if (labels != null) {
            for (byte b = 0; b < labels.length; b++) {
                labels[b] = "";
            }

        }
    }

    /**
     * labels is replaced even when nothing matches. The box whose index equals b gets icon 1 and
     * starts a text scroll at its position, with the text wrapped at width 100. If no box matches,
     * rows and the scroll are left untouched.
     */
    public final void selectItem(byte b, String s, String[] args) {
        labels = args;
        String rows[] = Fonts.textFont.wrapText(s, 100);
        for (int i = 0; i < items.size(); i++) {
            Box box;
            if ((box = (Box) items.elementAt(i)).index == b) {
                box.iconIndex = 1;
                int k = box.x;
                int l = box.y;
                int i1 = k;
                String[] s1 = rows;
                SlotScreen slotScreen = this;
                slotScreen.rows = s1;
                slotScreen.textX = i1;
                slotScreen.textY = l;
                // Example: a box at y 120 gives textY 120 and scrollY 100, so onUpdate shows the
                // text for 20 ticks before clearing it.
                slotScreen.scrollY = l - 20;
                return;
            }
        }
    }

    /**
     * Reads a box-count byte, a label-count byte, then that many UTF strings. The old boxes are
     * replaced only after every label has been read, by boxes indexed 0 to count-1, which are then
     * laid out. An exception, such as a truncated stream, returns silently and may leave labels
     * partly filled.
     */
    public final void readState(ByteStreamHolder holder) {
        try {
            byte b = holder.getDataIn().readByte();
            labels = new String[holder.getDataIn().readByte()];
            for (byte b1 = 0; b1 < labels.length; b1++) {
                labels[b1] = holder.getDataIn().readUTF();
            }

            byte b2 = b;
            SlotScreen slotScreen = this;
            slotScreen.items.removeAllElements();
            for (int j = 0; j < b2; j++) {
                Box box;
                (box = new Box()).index = j;
                slotScreen.items.addElement(box);
            }

            onLeave();
        } catch (Exception ex) {
            return;
        }
    }

    public final void onLeave() {
        if (items != null && items.size() > 0) {
            SlotScreen slotScreen = this;

            // i3 and j3 are the center. Each table offset is one fifth of the screen size, so a
            // 240-wide screen gets columns 72, 120 and 168.
            int i3 = MainCanvas.screenWidth / 2;
            int j3 = MainCanvas.screenHeight / 2;
            // box positions for layouts of 5, 7 and 9 boxes
            int[][] ai = {{MainCanvas.screenWidth / 2 - MainCanvas.screenWidth / 5, MainCanvas.screenWidth / 2 + MainCanvas.screenWidth / 5, MainCanvas.screenWidth / 2, MainCanvas.screenWidth / 2 - MainCanvas.screenWidth / 5, MainCanvas.screenWidth / 2 + MainCanvas.screenWidth / 5}, {MainCanvas.screenWidth / 2 - MainCanvas.screenWidth / 5, MainCanvas.screenWidth / 2, MainCanvas.screenWidth / 2 + MainCanvas.screenWidth / 5, MainCanvas.screenWidth / 2, MainCanvas.screenWidth / 2 - MainCanvas.screenWidth / 5, MainCanvas.screenWidth / 2, MainCanvas.screenWidth / 2 + MainCanvas.screenWidth / 5}, {MainCanvas.screenWidth / 2 - MainCanvas.screenWidth / 5, MainCanvas.screenWidth / 2, MainCanvas.screenWidth / 2 + MainCanvas.screenWidth / 5, MainCanvas.screenWidth / 2 - MainCanvas.screenWidth / 5, MainCanvas.screenWidth / 2, MainCanvas.screenWidth / 2 + MainCanvas.screenWidth / 5, MainCanvas.screenWidth / 2 - MainCanvas.screenWidth / 5, MainCanvas.screenWidth / 2, MainCanvas.screenWidth / 2 + MainCanvas.screenWidth / 5}}, ai1 = {{MainCanvas.screenHeight / 2 - MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2 - MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2, MainCanvas.screenHeight / 2 + MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2 + MainCanvas.screenHeight / 5}, {MainCanvas.screenHeight / 2 - MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2 - MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2 - MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2, MainCanvas.screenHeight / 2 + MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2 + MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2 + MainCanvas.screenHeight / 5}, {MainCanvas.screenHeight / 2 - MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2 - MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2 - MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2, MainCanvas.screenHeight / 2, MainCanvas.screenHeight / 2, MainCanvas.screenHeight / 2 + MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2 + MainCanvas.screenHeight / 5, MainCanvas.screenHeight / 2 + MainCanvas.screenHeight / 5}};

            // Layout 0 serves every count other than 7 or 9, and its tables hold five entries.
            int i4 = 0;
            if (slotScreen.items.size() == 7) {
                i4 = 1;
            }
            if (slotScreen.items.size() == 9) {
                i4 = 2;
            }

            for (int j4 = 0; j4 < slotScreen.items.size(); j4++) {
                Box box2 = (Box) slotScreen.items.elementAt(j4);
                // Boxes start at the center and onUpdate slides them out to their table spots.
                box2.x = i3;
                box2.y = j3;
                box2.width = ai[i4][j4];
                box2.targetY = ai1[i4][j4];
                // home keeps the spread-out spot so toggleMoving can send the boxes back after
                // gathering them.
                box2.homeX = box2.width;
                box2.homeY = box2.targetY;
            }

        }
        super.onLeave();
    }

    public SlotScreen() {
        // The primary button is the starting center action. The secondary and tertiary buttons
        // only take the center and right slots when onUpdate performs the deadline swap.
        primaryButton = new MenuItem2(Strings.O(""), new ConnectTimeoutTask(this));
        secondaryButton = new MenuItem2(Strings.O(""), new OptionsAction(this));
        centerButton = primaryButton;
        tertiaryButton = new MenuItem2(Strings.O(""), new RunAction(this));
    }

    /**
     * Draws the game screen underneath, then a panel, then each box as a 32-square frame with a
     * 28-square fill and its icon centered. The selected box gets a white outline only on every
     * fourth frame and only while boxes are not moving, so it blinks.
     */
    public final void paint(Graphics g) {
        MainCanvas.gameScreen.paint(g);
        GameAssets.drawHeaderPanel(g, 10, 20, MainCanvas.screenWidth - 20, MainCanvas.screenHeight - 60);
        Fonts.defaultFont.drawText(g, Delimiters.S(""), MainCanvas.centerX, 25, 2);
        for (int i = 0; i < items.size(); i++) {
            Box box;
            if ((box = (Box) items.elementAt(i)) != null) {
                Box box1;
                Graphics graphics1;
                (graphics1 = g).setColor(0xf1e50a);
                graphics1.fillRect((box1 = box).x - 16, box1.y - 16, 32, 32);
                graphics1.setColor(136 << 8 | 133);
                graphics1.fillRect(box1.x - 14, box1.y - 14, 28, 28);
                g.drawImage(GameAssets.pressedImages[box.iconIndex], box.x, box.y, 3);
                if (MainCanvas.frameCount % 4 == 0) {
                    if (selectedIndex == i && !moving) {
                        g.setColor(0xffffff);
                        g.drawRect(box.x - 17, box.y - 17, 34, 34);
                    }
                }
            }
        }
        // Rows are drawn only while a scroll is in progress, 14 apart from textX and textY.
        if (textY != scrollY) {
            for (byte byte0 = 0; byte0 < rows.length; byte0++) {
                Fonts.smallFonts[0].drawText(g, rows[byte0], textX, textY + (byte0 * 14), 2);
            }
        }
        super.paint(g);
    }

    public final void onUpdate() {
        for (int i = 0; i < items.size(); i++) {
            Box box;
            if ((box = (Box) items.elementAt(i)) != null) {
                Box box1 = box;
                // move each box halfway toward its target per tick
                if (box.x != box1.width) {
                    // A gap of 1 halves to 0 and snaps. Example: x 120 heading to 168 steps
                    // through 144, 156, 162, 165, 166 and 167, then snaps to 168. Negative gaps
                    // shift toward -1, which still steps the last unit.
                    if (box1.width - box1.x >> 1 == 0) {
                        box1.x = box1.width;
                    } else {
                        box1.x += box1.width - box1.x >> 1;
                    }
                }
                if (box1.y != box1.targetY) {
                    if (box1.targetY - box1.y >> 1 == 0) {
                        box1.y = box1.targetY;
                    } else {
                        box1.y += box1.targetY - box1.y >> 1;
                    }
                }
            }
        }
        // deadline is compared with the clock in whole seconds. Once it has passed while the boxes
        // are gathered and a swap is pending, the boxes go home, the buttons swap and ready starts
        // accepting taps.
        if (moving && deadline - System.currentTimeMillis() / 1000L <= 0L && pendingSwap) {
            pendingSwap = false;
            toggleMoving();
            centerButton = secondaryButton;
            rightButton = tertiaryButton;
            ready = true;
        }
        SlotScreen slotScreenInst = this;
        // The text climbs one unit per tick until textY meets scrollY. The rows are then blanked,
        // and paint stops drawing them.
        if (textY != slotScreenInst.scrollY) {
            slotScreenInst.textY--;
        } else {
            slotScreenInst.textY = slotScreenInst.scrollY;
            if (slotScreenInst.rows != null) {
                for (byte byte0 = 0; byte0 < slotScreenInst.rows.length; byte0++) {
                    slotScreenInst.rows[byte0] = "";
                }
            }
        }
        super.onUpdate();
    }

    public final void handleTouch() {
        SlotScreen slotScreenInst;
        // Keys 4 and 6 move the selection down or up, clamped to 0 and the last box. Each press is
        // consumed, but the selection stays fixed while the boxes are moving. With no boxes, key 6
        // leaves selectedIndex at -1.
        if (MainCanvas.keysPressed[4]) {
            MainCanvas.keysPressed[4] = false;
            if (!moving) {
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
            }
        } else if (MainCanvas.keysPressed[6]) {
            MainCanvas.keysPressed[6] = false;
            if (!moving) {
                selectedIndex++;
                if (selectedIndex > ((slotScreenInst = this).items.size() - 1)) {
                    selectedIndex = slotScreenInst.items.size() - 1;
                }
            }
        }
        slotScreenInst = this;
        // A tap inside a box's 32-square is consumed even before ready is set. Once ready, the
        // first box hit sets the selection to its index and runs the current center button's
        // action.
        if (MainCanvas.pointerTapped && slotScreenInst.items.size() > 0) {
            for (int i = 0; i < slotScreenInst.items.size(); i++) {
                Box box;
                if ((box = (Box) slotScreenInst.items.elementAt(i)) != null && MainCanvas.pointerX >= box.x - 16 && MainCanvas.pointerX <= box.x + 16 && MainCanvas.pointerY >= box.y - 16 && MainCanvas.pointerY <= box.y + 16) {
                    MainCanvas.pointerTapped = false;
                    if (slotScreenInst.ready) {
                        slotScreenInst.selectedIndex = box.index;
                        slotScreenInst.centerButton.action.run2();
                        break;
                    }
                }
            }
        }
        super.handleTouch();
    }

    /**
     * onUpdate animates the new targets: the boxes gather at the screen center when moving starts
     * and return to their home spots when it ends.
     */
    public final void toggleMoving() {
        moving = !moving;
        for (int i = 0; i < items.size(); i++) {
            Box box = (Box) items.elementAt(i);
            if (moving) {
                box.width = MainCanvas.screenWidth / 2;
                box.targetY = MainCanvas.screenHeight / 2;
            } else {
                box.width = box.homeX;
                box.targetY = box.homeY;
            }
        }

    }


    /**
     * Box objects in slot order; each box's index is its position when readState created it.
     */
    Vector items = new Vector();
    int selectedIndex;
    private boolean moving;
    /**
     * Set through setPendingSwap and cleared by the deadline swap in onUpdate.
     */
    private boolean pendingSwap;
    /**
     * Gates tap selection; only the deadline swap sets it, and reset or clearReady clear it.
     */
    private boolean ready;
    MenuItem2 primaryButton;
    private MenuItem2 secondaryButton;
    private MenuItem2 tertiaryButton;
    MenuItem2 backButton = new MenuItem2("", new NoOpTask(this));
    static SlotScreen instance;
    public String labels[];
    /**
     * Seconds since the epoch, checked against the clock in onUpdate.
     */
    long deadline;
    /**
     * Wrapped text from selectItem, blanked once the scroll reaches scrollY.
     */
    public String rows[];
    public int textX;
    public int textY;
    /**
     * The textY value where the upward scroll stops, 20 above the selected box.
     */
    public int scrollY;

    /**
     * These static accessors let other classes reach private state. resetSelectedIndex,
     * clearMoving and clearReady ignore their second argument and always set 0 or false.
     */
    static void setPendingSwap(SlotScreen slotscreen, boolean flag) {
        slotscreen.pendingSwap = flag;
    }

    static int getSelectedIndex(SlotScreen slotscreen) {
        return slotscreen.selectedIndex;
    }

    static void resetSelectedIndex(SlotScreen slotscreen, int i) {
        slotscreen.selectedIndex = 0;
    }

    static void clearMoving(SlotScreen slotscreen, boolean flag) {
        slotscreen.moving = false;
    }

    static void clearReady(SlotScreen slotscreen, boolean flag) {
        slotscreen.ready = false;
    }
}
