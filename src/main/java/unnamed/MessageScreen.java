/*
 * Shows a centred 150-by-170 message panel as one shared instance. It draws over the screen that
 * was current when it was entered and keeps that screen updating. showMessage fills it with
 * wrapped text and showRecord with labelled fields of a record, and both end in layoutLines, which
 * resets scrolling. Each handleTouch call moves a row cursor with keys 2 and 8, turns it into a
 * pixel scroll target and eases scrollPos toward it. paint draws the title, then the lines shifted
 * up by scrollPos.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MessageScreen extends BaseScreen
{
    private static MessageScreen instance = null;
    /**
     * Body rows, drawn 14 pixels apart; showMessage and showRecord replace the whole vector.
     */
    private Vector lines;

    private short width;

    private short height;

    /**
     * Screen painted and updated beneath the panel; set on the first onEnter and cleared through
     * setOverlay.
     */
    private BaseScreen overlay;

    /**
     * showMessage sets this to 2 and showRecord sets it to 0; paint chooses its layout from it.
     */
    int mode=0;
    private int selectedIndex=-1;
    private short itemIndex=-1;

    private String title;

    private String body="";
    /**
     * Scroll state is static, so it is shared by every instance and is not reset by resetInstance.
     */
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;

    /**
     * Row cursor that handleTouch keeps at or above rowsVisible when moving up and at or below
     * lines.size() - rowsVisible + 1 when moving down.
     */
    private static int topRow=0;
    private static int rowsVisible=0;

    int textOffset = 0;
    int scrollDirection = 1;


    public static MessageScreen getInstance()
    {
        if (instance == null)
        {
            instance = new MessageScreen();
            return instance;
        }
        return instance;
    }

    public final void onEnter()
    {
        // Only the first entry records the backdrop; later entries keep it until setOverlay clears
        // it.
        if (this.overlay == null)
            this.overlay = MainCanvas.currentScreen;

        super.onEnter();
    }

    public MessageScreen()
    {
        rightButton = new MenuItem2(Labels.get(""), new ResetAction5(this));
        leftButton = new MenuItem2(Labels.get(""), new BuildMenuAction(this));

        width = 150;
        height = 170;
        // (170 - 30) / 2 / 14 = 5 with these sizes.
        rowsVisible = (height - 30) / 2 / 14;
    }

    public final void showMessage(String title, String msg)
    {
        this.title = title;
        this.mode = 2;

        this.lines = new Vector();
        // Text wraps to width - 15 = 135 pixels.
        String[] rows = Fonts.wrapFonts[0].wrap(msg, width - 15);
        for (int i = 0; i < rows.length; i++)
        {
            lines.addElement(rows[i]);
        }

        layoutLines();
    }

    private void layoutLines()
    {
        // This is the content height minus the 145-pixel view, plus 20 pixels of slack. For
        // example, 12 lines give 168 - 145 + 20 = 43, while 8 or fewer lines go negative and clamp
        // to 0, so the text does not scroll.
        maxScroll = lines.size()*14 - (height-25) + 20;
        if (maxScroll < 0)
            maxScroll = 0;

        scrollTarget = 0;
        scrollPos = 0;

        // With the cursor at rowsVisible, the first computed target is 5 * 14 - 72 = -2, which
        // clamps to 0, the top.
        topRow = rowsVisible;
    }

    public final void showRecord(ItemData2 rec)
    {
        title = rec.title.toUpperCase();
        mode = 0;

        itemIndex = rec.id;

        lines = new Vector();

        body = rec.iconPath;

        lines.addElement(Strings.get("") + rec.name);
        lines.addElement(Strings.get("") + rec.category);

        lines.addElement(Strings.get("") + MainCanvas.formatNumber(rec.startTime));
        lines.addElement(Strings.get("") + rec.price);

        lines.addElement(Strings.get("") + rec.duration);
        lines.addElement(Strings.get("") + rec.cooldown);
        lines.addElement(Strings.get("") + rec.description);

        // Picks the 12-pixel icon row drawn above the lines in mode 0; -1 draws no icon.
        selectedIndex = rec.slot;

        // Only expanded records append the wrapped soundPath text after the seven fixed lines.
        if (rec.expanded)
        {
            String[] rows = Fonts.wrapFonts[0].wrap(rec.soundPath, width - 15);
            for (int i = 0; i < rows.length; i++)
            {
                lines.addElement(rows[i]);
            }
        }

        layoutLines();
    }

    public final void handleTouch()
    {
        boolean changed = false;
        // Key 2 moves the cursor up one row per call. Key 8 moves it down only while scrollPos is
        // still short of maxScroll.
        if (MainCanvas.keysHeld[2])
        {
            topRow--;
            if (topRow<rowsVisible)
                topRow=rowsVisible;

            changed = true;
        }
        else if (MainCanvas.keysHeld[8])
        {
            changed = true;
            if (scrollPos < maxScroll)
            {
                topRow++;
            }

            if (topRow > lines.size() - rowsVisible+1)
                topRow = lines.size() - rowsVisible+1;
        }

        if (changed)
        {
            // Converts the row to pixels so that the cursor row sits near mid-panel: topRow 8
            // gives 112 - 72 = 40. The result is then clamped to 0..maxScroll.
            scrollTarget = topRow*14 - (height-25) /2;
            if (scrollTarget < 0)
                scrollTarget = 0;

            if (scrollTarget > maxScroll)
                scrollTarget = maxScroll;
        }

        // ease the scroll position towards the target
        if (scrollPos != scrollTarget)
        {
            // Each call moves a quarter of the remaining distance in sixteenths of a pixel. Whole
            // pixels go into scrollPos, and the low four bits stay in scrollVelocity. For example,
            // from 0 toward 40, velocity 160 moves 10 pixels and leaves 0, then 120 moves 7 pixels
            // and leaves 8.
            scrollDelta = (scrollTarget - scrollPos) << 2;
            scrollVelocity += scrollDelta;
            scrollPos += (scrollVelocity >> 4);
            scrollVelocity &= 0xf;
        }

        super.handleTouch();
        // Keeps the screen underneath running while the message is shown.
        if (overlay != null)
        {
            overlay.onUpdate();
        }
    }

    public final void paint(Graphics g)
    {
        // The backdrop is painted first so the panel appears over it.
        if (overlay != null)
        {
            overlay.paint(g);
        }

        MainCanvas.resetClip(g);
        // Moves the origin to the panel's top-left corner so the panel is centred on the canvas.
        g.translate(MainCanvas.centerX - width / 2, MainCanvas.centerY - height / 2);
        GameAssets.drawHeaderPanel(g, 0, 0, width, height);

        g.setClip(0, 0, width, height);
        Fonts.titleFont.drawText(g, title, width >> 1, 4, 2);

        // The body clip starts below the 27-pixel title band, and translating by -scrollPos
        // scrolls the content under it.
        g.setClip(0, 27, width, height-30);
        g.translate(0, -scrollPos);

        int yTop = 34;

        if (mode == 2)
        {
            if (itemIndex != -1)
            {
                // Icon ids are the item index plus 1000; the icon pushes the text down 6 pixels.
                ImageRegistry.drawIcon(g, (short)(1000 + itemIndex), width/2, 34);
                yTop += 6;
            }

            if (mode == 0
                    && !body.equals(""))
            {
                int strWidth;

                if ((strWidth = Fonts.listFont.stringWidth(body)) > width)
                {
                    if (scrollDirection == 1)
                    {
                        textOffset--;
                    } else
                    {
                        textOffset++;
                    }

                    if (Math.abs(textOffset) > strWidth / 2 - width / 2 + 10)
                    {
                        scrollDirection = -scrollDirection;
                    }
                }

                g.setClip(3, 0, width - 6, height );
                Fonts.bodyFont.drawText(g, body, (width >> 1) + textOffset, yTop, 2);
                yTop += 14;
            }

            for (int i = 0; i < lines.size(); i++)
            {
                String line = (String)lines.elementAt(i);
                Fonts.listFont.drawText(g, line, 5, yTop, 0);
                yTop += 14;
            }
        }
        else
        {
            if (selectedIndex > -1)
            {
                // Record layout: the cell at row selectedIndex of the right panel image comes
                // before the text lines.
                g.drawRegion(GameAssets.rightPanelImage, 0, 12 * selectedIndex, 12, 12, 0, 5, yTop, 20);
                yTop += 15;
            }

            for (int i = 0; i < lines.size(); i++)
            {
                String line = (String)lines.elementAt(i);
                Fonts.listFont.drawText(g, line, 5, yTop, 0);
                yTop += 14;
            }
        }


        super.paint(g);
    }

    static BaseScreen getOverlay(MessageScreen screen) {
        return screen.overlay;
    }

    static void setOverlay(MessageScreen screen, BaseScreen overlay) {
        // Clears the stored overlay so the next onEnter captures whatever screen is current then.
        screen.overlay = null;
    }

    static Vector getLines(MessageScreen screen) {
        return screen.lines;
    }

    static void resetInstance(MessageScreen screen) {
        // Drops the shared instance so the next getInstance builds a new one.
        instance = null;
    }

    static int getMode(MessageScreen screen) {
        return screen.mode;
    }

    static void setBody(MessageScreen screen, String body) {
        screen.body = body;
    }

    static short getItemIndex(MessageScreen screen) {
        return screen.itemIndex;
    }
}
