/*
 * Singleton screen that shows a scrollable panel of wrapped text over the game screen. setLines
 * wraps the text, picks a font for each line and computes how far the panel may scroll. onUpdate
 * turns held up and down keys into a scroll target 13 pixels (one line) at a time and eases the
 * drawn offset toward that target. paint draws only the lines that fall inside the clipped body of
 * the panel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen5 extends BaseScreen {
    private static MenuScreen5 instance;
    /**
     * Pixel offset the view is moving toward. Keys change it in steps of one 13-pixel line.
     */
    private int scrollTarget;
    private int scrollOffset;
    /**
     * Sixteenths of a pixel carried between frames so that slow easing still adds up.
     */
    private int scrollFrac;
    private int scrollVelocity;
    /**
     * Largest allowed scroll target. It is 10000 until setLines computes the real value.
     */
    private int scrollLimit;
    String[] lines;
    /**
     * Font choice for each line: 0 draws with smallFont, 1 draws with fonts[0].
     */
    private int[] lineStyles;
    private short marginLeft;
    private short marginTop;
    private short panelWidth;
    private short panelHeight;
    
    /**
     * Created on first use. After resetInstance, the next call builds a new screen.
     */
    public static MenuScreen5 getInstance() {
        if (instance == null) {
            return instance = new MenuScreen5();
        }
        return instance;
    }
    
    /**
     * The panel is inset 20 pixels on every side, and its height also gives up
     * BaseScreen.defaultValue. lines stays null until setLines runs, so paint draws only the frame
     * until then.
     */
    public MenuScreen5() {
        this.scrollLimit = 10000;
        this.lines = null;
        this.marginTop = 20;
        this.marginLeft = 20;
        this.panelWidth = (short)(MainCanvas.canvasWidth - (this.marginLeft << 1));
        this.panelHeight = (short)(MainCanvas.canvasHeight - (this.marginTop << 1) - BaseScreen.defaultValue);
        super.rightButton = new MenuItem2(ScreenStrings.decode(""), new ResetPanelAction(this));
        PacketSender.getInstance().sendZeroByteNoFlush(0);
        MainCanvas.refresh();
    }
    
    public final void setLines(final String s) {
        int style = 0;
        // Text is wrapped to the canvas width minus 30 pixels.
        this.lines = Fonts.fonts[0].wrapText(s, MainCanvas.canvasWidth - 30);
        this.lineStyles = new int[this.lines.length];
        // A three-character prefix selects the font for this and the following lines
        for (int i = 0; i < this.lines.length; ++i) {
            if (this.lines[i].startsWith(Labels.decode(""))) {
                this.lines[i] = this.lines[i].substring(3);
                // The style persists, so lines without a prefix inherit the most recent one. Lines
                // before any prefix get style 0.
                style = 0;
            }
            else if (this.lines[i].startsWith(Labels.decode(""))) {
                this.lines[i] = this.lines[i].substring(3);
                style = 1;
            }
            this.lineStyles[i] = style;
        }
        // The content height of 13 pixels per line minus the visible body height. For example, 40
        // lines in a 200-pixel panel give 520 - 165 = 355. For short text the result is negative,
        // and onUpdate then clamps the target to 0 because the lower bound is checked last.
        this.scrollLimit = 13 * this.lines.length - (this.panelHeight - 35);
        MainCanvas.finishLoading();
    }
    
    public final boolean handleKey(final int n) {
        return super.handleKey(n);
    }
    
    public final void paint(final Graphics graphics) {
        // The game screen is painted first, so the panel overlays it.
        MainCanvas.gameScreen.paint(graphics);
        graphics.translate(this.marginLeft, this.marginTop);
        GameAssets.drawHeaderPanel(graphics, 0, 0, this.panelWidth, this.panelHeight);
        Fonts.titleFont.draw(graphics, ScreenStrings.decode(""), this.panelWidth / 2, 6, 2);
        graphics.translate(0, 30);
        // Clips to the body below the 30-pixel header so scrolled lines do not spill over the
        // title.
        graphics.setClip(0, -2, this.panelWidth - 4, this.panelHeight - 32);
        graphics.translate(0, -this.scrollOffset);
        if (this.lines != null) {
            // Only the visible lines are drawn
            final int n;
            int min;
            if ((min = (n = this.scrollOffset / 13) + (this.panelHeight - 35) / 13 + 2) > this.lines.length) {
                min = this.lines.length;
            }
            for (int i = n; i < min; ++i) {
                final Fonts fonts;
                (fonts = ((this.lineStyles[i] == 0) ? Fonts.smallFont : Fonts.fonts[0])).draw(graphics, this.lines[i], 7, i * 13, 0);
            }
        }
        super.paint(graphics);
    }
    
    public final void onEnter() {
        super.onEnter();
    }
    
    public final void onUpdate() {
        final int n = 0;
        final MenuScreen5 menuScreen5 = this;
        // Ease the scroll offset towards the target in 1/16 steps
        if (menuScreen5.scrollOffset != menuScreen5.scrollTarget) {
            // Velocity is four times the remaining distance in sixteenths, so each frame covers a
            // quarter of the gap. For example, a gap of 13 gives 52, which moves 3 pixels and
            // keeps 4 in scrollFrac. The shift floors and the mask keeps a non-negative remainder,
            // so negative gaps stay consistent.
            menuScreen5.scrollVelocity = menuScreen5.scrollTarget - menuScreen5.scrollOffset << 2;
            menuScreen5.scrollFrac += menuScreen5.scrollVelocity;
            menuScreen5.scrollOffset += menuScreen5.scrollFrac >> 4;
            menuScreen5.scrollFrac &= 0xF;
        }
        int scrollTarget = 0;
        // Key 8 scrolls down one line and key 2 up one line. Holding both cancels out.
        if (MainCanvas.keysHeld[8]) {
            final int scrollTarget2 = this.scrollTarget;
            scrollTarget = 1;
            this.scrollTarget = scrollTarget2 + 13;
        }
        if (MainCanvas.keysHeld[2]) {
            this.scrollTarget -= 13;
            scrollTarget = 1;
        }
        // Clamping happens only on a key press, and the lower bound of 0 wins over a negative
        // scrollLimit.
        if (scrollTarget != 0) {
            if (this.scrollTarget > this.scrollLimit) {
                this.scrollTarget = this.scrollLimit;
            }
            if (this.scrollTarget < n) {
                this.scrollTarget = n;
            }
        }
        super.onUpdate();
    }

    /**
     * The argument is ignored; only the shared instance is dropped.
     */
    static void resetInstance(final MenuScreen5 screen) {
        instance = null;
    }
}
