/*
 * A 10-by-10 grid of 16-pixel cells, drawn over the game screen, in which one cell is picked.
 * readLabels fills the per-cell text from a stream and paint draws the panel, the highlighted
 * cell, the cell images and the labels. handleTouch moves the selection with keys, or jumps to a
 * tapped cell and fires the left button's action. onEnter calls onLeave, which builds both buttons
 * and recomputes the grid origin that paint and handleTouch read.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CellPickerScreen extends BaseScreen {
    public Vector labels = new Vector();
    /**
     * Cell index from 0 to 99, where the row is selected / 10 and the column is selected % 10.
     */
    byte selected;
    private static CellPickerScreen instance;
    private int originX;
    private int originY;

    public static CellPickerScreen getInstance() {
        return instance == null ? (instance = new CellPickerScreen()) : instance;
    }

    /**
     * Reads a count byte and then that many value bytes, turning each value into a label with a
     * prefix added for values below 10. The Vector is replaced before reading, so a read failure
     * keeps only the labels read up to that point. A count of zero or less leaves the list empty.
     */
    public final void readLabels(ByteStreamHolder holder) {
        try {
            this.labels = new Vector();
            byte count = holder.getDataIn().readByte();

            for(int i = 0; i < count; ++i) {
                byte value = holder.getDataIn().readByte();
                this.labels.addElement(new StringBuffer(String.valueOf(value < 10 ? Delimiters.text("") : "")).append(value).toString());
            }
        } catch (Exception e) {
        }

    }

    public final void paint(Graphics g) {
        MainCanvas.gameScreen.paint(g);
        MainCanvas.resetClip(g);
        int x = this.originX;
        int y = this.originY;
        // The 171-pixel panel leaves about a 5-pixel margin around the 160-pixel grid.
        GameAssets.drawTiledPanel(g, x - 5, y - 5, 171, 171);
        g.setColor(16777215);
        // Shifting left by 4 multiplies by the 16-pixel cell size. For example, selected 37 gives
        // column 7 at x + 112 and row 3 at y + 48. The highlight is filled before the cell images
        // are drawn on top of it.
        g.fillRect(x + (this.selected % 10 << 4), y + (this.selected / 10 << 4), 16, 16);

        int i;
        for(i = 0; i < 100; ++i) {
            g.drawImage(GameAssets.bannerImage, x + (i % 10 << 4), y + (i / 10 << 4), 0);
        }

        // Label i sits in cell i, inset 3 pixels across and 2 down.
        for(i = 0; i < this.labels.size(); ++i) {
            String label = (String)this.labels.elementAt(i);
            Fonts.fonts[1].draw(g, label, x + 3 + (i % 10 << 4), y + 2 + (i / 10 << 4), 0);
        }

        super.paint(g);
    }

    public final void onUpdate() {
        MainCanvas.gameScreen.onUpdate();
        super.onUpdate();
    }

    /**
     * Only one key is handled per call, and its flag is cleared so that a press moves the
     * selection once. Wrapping jumps to the far end rather than the same column: 95 plus 10
     * becomes 0, and 5 minus 10 becomes 99.
     */
    public final void handleTouch() {
        if(MainCanvas.keysPressed[8]) {
            MainCanvas.keysPressed[8] = false;
            this.selected += 10;
            if(this.selected > 99) {
                this.selected = 0;
            }
        } else if(MainCanvas.keysPressed[4]) {
            MainCanvas.keysPressed[4] = false;
            --this.selected;
            if(this.selected < 0) {
                this.selected = 99;
            }
        } else if(MainCanvas.keysPressed[6]) {
            MainCanvas.keysPressed[6] = false;
            ++this.selected;
            if(this.selected > 99) {
                this.selected = 0;
            }
        } else if(MainCanvas.keysPressed[2]) {
            MainCanvas.keysPressed[2] = false;
            this.selected -= 10;
            if(this.selected < 0) {
                this.selected = 99;
            }
        }

        // The tapped cell is 10 * row + column, from pointer offsets divided by 16. For example,
        // an offset of (35, 50) gives column 2, row 3, cell 32. Clearing touchHeld stops a held
        // touch from firing again, and the left button's action then acts on the new selection.
        if(MainCanvas.isPointerInside(this.originX, this.originY, 160, 160) && MainCanvas.touchHeld) {
            int column = (MainCanvas.pointerX - this.originX) / 16;
            this.selected = (byte)(10 * ((MainCanvas.pointerY - this.originY) / 16) + column);
            if(this.selected <= 0) {
                this.selected = 0;
            }

            if(this.selected > 99) {
                this.selected = 99;
            }

            MainCanvas.touchHeld = false;
            if(this.leftButton != null) {
                this.leftButton.action.run2();
            }
        }

        super.handleTouch();
    }

    /**
     * Reuses onLeave so that entering also rebuilds the buttons and the origin.
     */
    public final void onEnter() {
        super.onEnter();
        this.onLeave();
    }

    public final void onLeave() {
        super.onLeave();
        this.leftButton = new MenuItem2(Labels.text(""), new SelectItemAction3(this));
        this.rightButton = new MenuItem2(Labels.text(""), new ResetAction2(this));
        // Centres the 160-pixel grid across the canvas and within the height less 35, never
        // placing it above y = 10.
        this.originX = MainCanvas.centerX - 80;
        this.originY = (MainCanvas.canvasHeight - 35) / 2 - 80;
        if(this.originY < 10) {
            this.originY = 10;
        }

    }
}
