/*
 * Menu entry whose draw override shows the icon of the item's effect type, with the item's
 * quantity drawn 8 pixels to its right.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemMenuEntry extends MenuItem2 {
    private final ItemRecord item;

    ItemMenuEntry(MenuScreen7 owner, String text, Callback callback, ItemRecord item) {
        super(text, callback);
        this.item = item;
    }

    @Override
    public final void draw(Graphics g, int x, int y) {
        GameAssets.drawSmallFrame(g, GameAssets.findEffectType(this.item.typeId).icon, x, y, 3);
        Fonts.styles[3].draw(g, String.valueOf(this.item.quantity), x + 8, y + 1, 1);
    }
}
