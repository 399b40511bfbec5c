/*
 * Singleton overlay that shows wrapped text under a title inside an inset panel, scrolled by held
 * keys. setText wraps the text, sets the scroll bounds, resets the scroll and installs the screen
 * as MainCanvas.overlay. reset runs each update: it moves a line cursor with keysHeld[2] or [8],
 * turns the cursor into a target pixel offset, and eases scrollOffset toward that target. paint
 * then draws only the lines inside the clipped window. The scroll state is static, so all
 * instances share it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextScreen extends BaseScreen2 {

    private static TextScreen instance;

    private String[] lines;
    private String title;

    private int panelX      = 50;
    private int panelY      = 20;
    private int panelWidth  = MainCanvas.canvasWidth  - 100;
    /**
     * The panel is inset 50 px on each side, 20 px at the top, and the bottom is raised by
     * BaseScreen.defaultValue as well.
     */
    private int panelHeight = MainCanvas.canvasHeight  - 40 - BaseScreen.defaultValue;

    // smooth scroll in pixels
    private static int targetScroll;   // where we want to scroll to
    private static int scrollOffset;   // current scroll position
    private static int scrollFraction; // accumulates sub-pixel movement
    private static int scrollStep;     // recalculated each update while scrolling
    private static int maxScroll;      // hard limit

    // line-based tracking for key scrolling
    private static int topLine = 0;

    /**
     * Half the visible text height in 14 px lines; for panelHeight 200, (170 / 2) / 14 gives 6.
     */
    private static int linesPerPage = 0;

    public static TextScreen getInstance() {
        if (instance == null) {
            instance = new TextScreen();
            return instance;
        }
        return instance;
    }

    public TextScreen() {
        this.rightButton = new MenuItem2(Delimiters.decode(""), new ClearSlotCommand(this));
        linesPerPage = (panelHeight - 30) / 2 / 14;
    }

    public final void setText(String txt, String title) {
        this.lines = Fonts.font.wrap(txt, panelWidth - 15);
        this.title = title;
        // Text height minus visible height plus a 15 px margin; 30 lines with panelHeight 200 give
        // 420 - 175 + 15 = 260, and short text floors at 0.
        maxScroll = lines.length * 14 - (panelHeight - 25) + 15;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        targetScroll = 0;
        scrollOffset = 0;
        // Starts at linesPerPage, the lowest value reset allows.
        topLine = linesPerPage;
        MainCanvas.overlay = this;
    }

    public final void paint(Graphics graphics) {
        MainCanvas.resetClip(graphics);
        GameAssets.drawHeaderPanel(graphics, panelX, panelY, panelWidth, panelHeight);
        Fonts.titleFont.draw(graphics, title, panelX + panelWidth / 2,
                panelY + 2, 2);
        // Moves the origin below the 25 px title, clips to the text area, then shifts up by
        // scrollOffset, so line i at 5 + i*14 scrolls into view.
        graphics.translate(panelX, panelY + 25);
        graphics.setClip(0, 0, panelWidth, panelHeight - 30);
        graphics.translate(0, -scrollOffset);

        // Only visible lines are drawn; scrollOffset 100 gives firstLine 7, and lastLine is capped
        // at lines.length.
        int firstLine = scrollOffset / 14;
        int lastLine = firstLine + panelHeight / 14 + 1;
        if (lastLine >= lines.length) {
            lastLine = lines.length;
        }
        for (int i = firstLine; i < lastLine; i++) {
            Fonts.font.draw(graphics, lines[i], 7, 5 + i * 14, 0);
        }
        super.paint(graphics);
    }

    public final void reset() {
        boolean keyBeingHeld = false;

        if (MainCanvas.keysHeld[2]) {
            topLine--;
            if (topLine < linesPerPage) {
                topLine = linesPerPage;
            }
            keyBeingHeld = true;
        } else if (MainCanvas.keysHeld[8]) {
            keyBeingHeld = true;
            // Moving down stops once the scroll reaches maxScroll, and topLine is capped at
            // lines.length - linesPerPage + 1.
            if (scrollOffset < maxScroll) {
                topLine++;
            }
            if (topLine > lines.length - linesPerPage + 1) {
                topLine = lines.length - linesPerPage + 1;
            }
        }

        if (keyBeingHeld) {
            // The target puts topLine near mid-panel; topLine 10 with panelHeight 200 gives 140 -
            // 87 = 53, clamped to 0..maxScroll.
            targetScroll = topLine * 14 - (panelHeight - 25) / 2;
            if (targetScroll < 0) {
                targetScroll = 0;
            }
            if (targetScroll > maxScroll) {
                targetScroll = maxScroll;
            }
        }

        if (scrollOffset != targetScroll) {
            // Each update moves about a quarter of the remaining distance; the low 4 bits of
            // scrollFraction carry the sub-pixel part. From offset 0 to target 53: step 212,
            // offset +13, fraction 4.
            scrollStep = (targetScroll - scrollOffset) << 2;
            scrollFraction += scrollStep;
            scrollOffset += scrollFraction >> 4;
            scrollFraction &= 15;
        }
        // Touch input is handled after the scroll update on every pass.
        super.handleTouch();
    }
}
