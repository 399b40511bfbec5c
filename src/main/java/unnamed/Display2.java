/*
 * Singleton dialog screen drawn over another screen. init sets its box, text and buttons, onEnter
 * remembers the covered screen as parent, and paint draws that parent first, then a header panel,
 * the text and an optional CanvasScreen overlay. Updates reach the parent unless it is the pause
 * menu. Keys reach only the overlay, so overlay must be set before any key arrives.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Display2 extends BaseScreen {

    public static Display2 getInstance() {
        if(instance == null)
            return instance = new Display2();
        else
            return instance;
    }

    public Display2() {
    }

    public final void onEnter() {
        // Re-entering while already current keeps the old parent, so parent never points at this
        // screen and paint cannot call itself.
        if(MainCanvas.currentScreen != this)
            parent = MainCanvas.currentScreen;
        super.onEnter();
    }

    public final void init(int x, int y, int width, int height, String text, MenuItem2 item) {
        state = 0;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.text = text;
        centerButton = item;
        // The left button always runs a reset on this screen; centerButton is whatever the caller
        // passed.
        leftButton = new MenuItem2(Strings.text(""), new ResetCommand4(this));
    }

    public final void onUpdate() {
        if(parent != MainCanvas.pauseMenu)
            parent.onUpdate();
        if(overlay != null)
            overlay.update();
    }

    public final boolean onKey(int keyCode) {
        overlay.handleKey(keyCode);
        return false;
    }

    // MainCanvas hands the current screen's keys to handleKey: the form's fields take them here
    public final boolean handleKey(int keyCode) {
        return onKey(keyCode);
    }

    public final void paint(Graphics g) {
        parent.paint(g);
        MainCanvas.resetClip(g);
        // Everything drawn after this is placed relative to the box's top-left corner.
        g.translate(x, y);
        GameAssets.drawHeaderPanel(g, 0, 0, width, height);
        // state 0 draws with the title font near the top edge; any other value uses the first
        // plain font slightly lower.
        if(state == 0)
            Fonts.titleFont.drawText(g, text, width / 2, 3, 2);
        else
            Fonts.fonts[0].drawText(g, text, width / 2, 6, 2);
        if(overlay != null)
            overlay.paint(g);
        super.paint(g);
    }

    public final void attach(BaseScreen screen) {
        parent = screen;
        super.onEnter(screen);
    }

    private int x;
    private int y;
    private int width;
    private int height;
    private BaseScreen parent;
    private String text;
    public int state;
    public CanvasScreen overlay;
    public static Display2 instance;

    static BaseScreen getParent(Display2 screen)
    {
        return screen.parent;
    }
}
