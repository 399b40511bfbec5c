/*
 * Singleton grid menu drawn as a panel over the screen that was current when it opened. layout
 * fixes cell size and padding, setItems computes the scroll limit, key handling moves the cursor
 * and sets a scroll target that onUpdate eases toward, and paint draws only rows near the view.
 * Scroll state is static, so every instance shares it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListMenu extends BaseScreen
{
    private static ListMenu instance;
    private int marginTop;
    private int top;
    private int padX;
    private int padY;
    private int width;
    private int height;
    private int columns;
    private int cellSize;
    public int cursor;
    private BaseScreen parent;
    public Vector items;
    private String title;
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    
    public static ListMenu getInstance() {
        if (ListMenu.instance == null) {
            return ListMenu.instance = new ListMenu();
        }
        return ListMenu.instance;
    }
    
    @Override
    public final void onEnter() {
        // Remembered so paint can draw that screen underneath the panel; paint needs this set
        // first.
        this.parent = MainCanvas.currentScreen;
        super.onEnter();
    }
    
    public ListMenu() {
        this.leftButton = new MenuItem2(Strings.O(""), new ExitCommand4(this));
        this.rightButton = new MenuItem2(Strings.O(""), new ElementActionRunner(this));
    }
    
    /**
     * The first two arguments are ignored; the panel always sits at 20, 20. For width 200 and 4
     * columns, cellSize is 194 / 4 = 48 and the leftover 2 pixels give padding 1 on each side.
     * Must run before setItems, which divides by columns.
     */
    public final void layout(final int marginTop, final int top, final int width, final int height, final int columns) {
        this.marginTop = 20;
        this.top = 20;
        this.width = width;
        this.height = height;
        this.columns = columns;
        this.cellSize = (width - 6) / columns;
        this.padY = (width - 6 - this.cellSize * columns) / 2;
        this.padX = this.padY;
    }
    
    public final void setItems(final Vector items, final String title) {
        this.title = title;
        this.items = items;
        int n = 0;
        if (items.size() % this.columns != 0) {
            n = 1;
        }
        // Rows are rounded up, then the visible height (height - 32) is subtracted. For 10 items
        // in 4 columns, 3 rows of 48 is 144; with height 150 the limit is 144 - 118 = 26.
        ListMenu.maxScroll = (items.size() / this.columns + n) * this.cellSize - (this.height - 32);
        if (ListMenu.maxScroll < 0) {
            ListMenu.maxScroll = 0;
        }
    }
    
    @Override
    public final void onUpdate() {
        // ease the scroll position toward the target
        if (ListMenu.scrollPos != ListMenu.scrollTarget) {
            // Fixed-point easing: four times the remaining distance is added to the velocity, the
            // position moves by velocity / 16, and the low 4 bits are kept as a fraction. From 0
            // toward 100, the first step moves 25, about a quarter of the gap each update.
            ListMenu.scrollDelta = ListMenu.scrollTarget - ListMenu.scrollPos << 2;
            ListMenu.scrollVelocity += ListMenu.scrollDelta;
            ListMenu.scrollPos += ListMenu.scrollVelocity >> 4;
            ListMenu.scrollVelocity &= 0xF;
        }
    }
    
    @Override
    public final void handleTouch() {
        boolean b = false;
        if (MainCanvas.consumeKey(2)) {
            b = true;
            // Up only moves when the cursor is not in the first row.
            if (this.cursor / this.columns > 0) {
                this.cursor -= this.columns;
            }
        }
        else if (MainCanvas.consumeKey(4)) {
            b = true;
            --this.cursor;
            if (this.cursor < 0) {
                this.cursor = 0;
            }
        }
        else if (MainCanvas.consumeKey(6)) {
            b = true;
            ++this.cursor;
            if (this.cursor >= this.items.size()) {
                this.cursor = this.items.size() - 1;
            }
        }
        else if (MainCanvas.consumeKey(8)) {
            b = true;
            // Down only moves when a cell exists directly below the cursor.
            if (this.cursor / this.columns < this.items.size() / this.columns && this.cursor + this.columns < this.items.size()) {
                this.cursor += this.columns;
            }
        }
        if (b) {
            // Centres the cursor's row in the view, clamped to 0..maxScroll. Cursor 9 in 4 columns
            // with cellSize 48 and height 150 gives 2 * 48 - 59 = 37.
            ListMenu.scrollTarget = this.cursor / this.columns * this.cellSize - (this.height - 31) / 2;
            if (ListMenu.scrollTarget < 0) {
                ListMenu.scrollTarget = 0;
            }
            if (ListMenu.scrollTarget > ListMenu.maxScroll) {
                ListMenu.scrollTarget = ListMenu.maxScroll;
            }
        }
        super.handleTouch();
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        this.parent.paint(graphics);
        MainCanvas.resetClip(graphics);
        GameAssets.drawHeaderPanel(graphics, this.marginTop, this.top, this.width, this.height);
        Fonts.titleFont.drawString(graphics, this.title, this.marginTop + this.width / 2, this.top + 2, 2);
        graphics.translate(this.marginTop + 3 + this.padX, this.top + 26 + this.padY);
        graphics.setClip(0, 0, this.width - (this.padX << 1), this.height - 30 - this.padY);
        graphics.translate(0, -ListMenu.scrollPos);
        GameAssets.drawRedBox(graphics, this.cursor % this.columns * this.cellSize, this.cursor / this.columns * this.cellSize, this.cellSize, this.cellSize);
        // Only rows near the view are drawn: the first visible row, plus the visible row count and
        // 2 more for partly shown rows. With height 150 and cellSize 48 that is 4 rows, 16 items
        // in 4 columns.
        int n = ListMenu.scrollPos / this.cellSize * this.columns;
        if (n <= 0) {
            n = 0;
        }
        int n2 = n + ((this.height - 31) / this.cellSize + 2) * this.columns;
        if (n2 > this.items.size()) {
            n2 = this.items.size();
        }
        for (int i = n; i < n2; ++i) {
            final MenuItem2 menuItem2;
            // Null entries leave an empty, unframed cell.
            if ((menuItem2 = (MenuItem2)this.items.elementAt(i)) != null) {
                graphics.setColor(GameAssets.borderColors[0]);
                graphics.drawRect(i % this.columns * this.cellSize, i / this.columns * this.cellSize, this.cellSize, this.cellSize);
                menuItem2.draw(graphics, i % this.columns * this.cellSize + this.cellSize / 2, i / this.columns * this.cellSize + this.cellSize / 2);
            }
        }
        super.paint(graphics);
    }
    
    /**
     * Static accessors let callbacks reach the private fields; the clearing helpers ignore their
     * second argument and always set the field to null.
     */
    static BaseScreen getParent(final ListMenu listMenu) {
        return listMenu.parent;
    }
    
    static void clearTitle(final ListMenu listMenu, final String s) {
        listMenu.title = null;
    }
    
    static void clearParent(final ListMenu listMenu, final BaseScreen baseScreen) {
        listMenu.parent = null;
    }
}
