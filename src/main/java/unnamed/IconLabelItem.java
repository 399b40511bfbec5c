package unnamed;

import javax.microedition.lcdui.Graphics;

// MenuItem that displays an icon image alongside a text label
final class IconLabelItem extends MenuItem2 {

    private final int iconId;
    private final String label2;

    // Constructs an icon-label item with the given icon ID and display label
    IconLabelItem(MenuScreen7 menuScreen7, String label, Callback onSelect, int iconIndex, String label2) {
        super(label, onSelect);
        this.iconId = iconIndex;
        this.label2 = label2;
    }

    // Draws the icon image at the given position followed by the label text to the right
    public final void draw(Graphics g, int x, int y) {
        ImageRegistry.draw(g, (short) iconId, x, y);

        Fonts.fonts[3].drawString(g, label2, x + 8, y + 1, 1);
    }
}
