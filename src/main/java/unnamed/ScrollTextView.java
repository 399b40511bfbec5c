/*
 * A popup panel that shows wrapped text, either as a scrolling box or as a titled panel. setText,
 * setLines and setTitledText load the lines and buttons, then call layout, which sizes the
 * viewport and scroll limit. reset advances the arrow animation and turns the up and down keys
 * into a cursor move and an eased scroll, and paint draws from that state. The scroll fields are
 * static, so all instances share one scroll position and limit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 文本展示界面，支持多行文本滚动显示
public final class ScrollTextView extends BaseScreen2{
    private String[] lines;
    /**
     * Each entry is passed as the drawRegion transform for the arrow image; frameIndex cycles
     * through 0..3 on each reset call.
     */
    private static final int[] frameOffsets = new int[]{0, 7, 3, 6};
    private int frameIndex = 0;
    public boolean showArrow = true;
    public boolean active;
    private int contentY;
    private int offsetY;
    private int cursor;
    private int viewHeight;
    private int clipHeight;
    /**
     * These static fields are shared by every instance; layout overwrites maxScroll and
     * visibleLines, and the setters do not reset scrollPosition or scrollMomentum.
     */
    private static int targetScroll;
    private static int scrollPosition;
    private static int scrollMomentum;
    private static int scrollDelta;
    private static int maxScroll;
    /**
     * Half the viewport height counted in 13-pixel lines; the cursor is kept between this value
     * and lines.length minus it.
     */
    private static int visibleLines = 0;
    private String[] titles;
    private boolean hasTitle;
    private int titleHeight;

    public ScrollTextView() {
    }

    /** Cleared by GameScreen2 when a turn ends while this popup is up. */
    public boolean open;

    public final void setMenu(String text, MenuItem2 hotkeys, MenuItem2 lastTick, MenuItem2 rightKey) {
        setText(text, hotkeys, lastTick, rightKey);
    }

    /**
     * Wraps the text at 100 pixels after passing it to SunHud and checkNotification; starting the
     * cursor at visibleLines makes the first scroll target 0.
     */
    public final void setText(String text, MenuItem2 hotkeys, MenuItem2 lastTick, MenuItem2 rightKey) {
        SunHud.setLastMessage(text);
        MenuActionThread2.checkNotification(text);
        this.lines = Fonts.mainFont.wrap(text, 100);
        this.leftButton = hotkeys;
        this.centerButton = lastTick;
        this.rightButton = rightKey;
        this.layout();
        this.cursor = visibleLines;
        this.hasTitle = false;
    }

    /**
     * Takes lines that are already split and skips wrapping; only the left button is set, and the
     * centre and right buttons are cleared.
     */
    public final void setLines(String[] lines, MenuItem2 hotkeys, MenuItem2 lastTick, MenuItem2 rightKey) {
        this.lines = lines;
        this.leftButton = hotkeys;
        this.centerButton = null;
        this.rightButton = null;
        this.layout();
        this.cursor = visibleLines;
        this.hasTitle = false;
    }

    public final void setTitledText(String text, String[] titles, MenuItem2 hotkeys, MenuItem2 lastTick, MenuItem2 rightKey) {
        this.lines = Fonts.mainFont.wrap(text, MainCanvas.canvasWidth - 60);
        this.leftButton = hotkeys;
        this.centerButton = lastTick;
        this.rightButton = rightKey;
        this.titles = titles;
        this.layout();
        this.cursor = visibleLines;
        // Allows 20 pixels per title and per body line, for example 2 titles and 3 lines give 100.
        this.titleHeight = titles.length * 20 + 20 * this.lines.length;
        this.hasTitle = true;
    }

    /**
     * Worked case with showArrow and 2 lines: viewHeight 40 and contentY 65; the text is 26 pixels
     * high, below 40, so contentY grows by 20-13 to 72 and clipHeight drops to 26; maxScroll is
     * 26-40, clamped to 0; visibleLines is 40/2/13 = 1.
     */
    private void layout() {
        this.viewHeight = 90;
        this.offsetY = MainCanvas.centerY - 42;
        this.contentY = 15;
        if (this.showArrow) {
            this.viewHeight = 40;
            this.contentY += 50;
        }

        this.clipHeight = this.viewHeight;
        if (this.lines.length * 13 < this.viewHeight) {
            this.contentY += this.viewHeight / 2 - this.lines.length * 13 / 2;
            this.clipHeight -= this.viewHeight - this.lines.length * 13;
        }

        if ((maxScroll = this.lines.length * 13 - this.viewHeight) < 0) {
            maxScroll = 0;
        }

        visibleLines = this.viewHeight / 2 / 13;
    }

    @Override
    public final void paint(Graphics g) {
        MainCanvas.resetClip(g);
        g.translate(0, this.offsetY);
        int panelY;
        int i;
        if (this.hasTitle) {
            MainCanvas.resetClip(g);
            // Centres the panel vertically, for example centerY 160 and titleHeight 100 give 90,
            // and keeps it at least 10 pixels from the top.
            panelY = MainCanvas.centerY - this.titleHeight / 2 - 20;
            if (panelY <= 10) {
                panelY = 10;
            }

            GameAssets.drawTiledPanel(g, 20, panelY, MainCanvas.canvasWidth - 40, this.titleHeight + 20);

            for(i = 0; i < this.titles.length; ++i) {
                Fonts.mainFont.drawText(g, this.titles[i], MainCanvas.centerX, panelY + 10 + i * 20, 2);
            }

            for(i = 0; i < this.lines.length; ++i) {
                Fonts.fontList[0].drawText(g, this.lines[i], MainCanvas.centerX, panelY + 42 + (this.titles.length - 1) * 20 + i * 20 - 4, 2);
            }

            g.translate(0, this.offsetY);
        } else {
            GameAssets.drawTiledPanel(g, MainCanvas.centerX - 70, 12, 140, 100);
            if (this.showArrow) {
                g.drawRegion(GameAssets.scrollImage, 0, 0, 25, 25, frameOffsets[this.frameIndex], MainCanvas.centerX, 47, 3);
            }

            // Moves the origin to the top of the text, clips to the visible height, and then
            // shifts up by scrollPosition, so line i at i*13 scrolls within the clip.
            g.translate(0, this.contentY);
            g.setClip(0, 0, MainCanvas.canvasWidth, this.clipHeight);
            g.translate(0, -scrollPosition);
            Fonts.smallFont.drawText(g, Strings.get(""), MainCanvas.canvasWidth, 0, 1);
            Fonts.smallFont.drawText(g, Strings.get(""), 0, 0, 0);

            for(i = 0; i < this.lines.length; ++i) {
                Fonts.mainFont.drawText(g, this.lines[i], MainCanvas.centerX, i * 13, 2);
            }
        }

        super.paint(g);
    }

    @Override
    public final void reset() {
        ++this.frameIndex;
        if (this.frameIndex > 3) {
            this.frameIndex = 0;
        }

        boolean scrolled = false;
        // Index 2 moves the cursor up and index 8 moves it down; a downward move only takes effect
        // while the scroll has not reached maxScroll.
        if (MainCanvas.keysHeld[2]) {
            --this.cursor;
            if (this.cursor < visibleLines) {
                this.cursor = visibleLines;
            }

            scrolled = true;
        } else if (MainCanvas.keysHeld[8]) {
            scrolled = true;
            if (scrollPosition < maxScroll) {
                ++this.cursor;
            }

            if (this.cursor > this.lines.length - visibleLines) {
                this.cursor = this.lines.length - visibleLines;
            }
        }

        if (scrolled) {
            // Puts the cursor line at mid-viewport, for example cursor 5 and viewHeight 90 give
            // 65-45 = 20, then clamps to 0..maxScroll.
            targetScroll = this.cursor * 13 - this.viewHeight / 2;
            if (targetScroll < 0) {
                targetScroll = 0;
            }

            if (targetScroll > maxScroll) {
                targetScroll = maxScroll;
            }
        }

        // Eases in sixteenths of a pixel: from 0 toward 20, delta is 80 and the position moves 5;
        // next, with 15 remaining, delta is 60 and it moves 3 while 12 is kept in scrollMomentum,
        // so each step covers about a quarter of the remaining distance.
        if (scrollPosition != targetScroll) {
            scrollDelta = targetScroll - scrollPosition << 2;
            scrollMomentum += scrollDelta;
            scrollPosition += scrollMomentum >> 4;
            scrollMomentum &= 15;
        }

        super.reset();
    }
}
