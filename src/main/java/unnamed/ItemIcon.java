/*
 * Menu entry that renders as an icon: draw looks up the tile at the item's slotIndex and draws
 * image id iconId plus 5500 at the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemIcon extends MenuItem2 {
    private final Item2 item;

    ItemIcon(MenuScreen7 gridMenuScreen, String _name, Callback _action, Item2 _item) {
        super(_name, _action);
        item = _item;
    }

    public final void draw(Graphics _g, int dx, int dy) {
        ImageRegistry.draw(_g, (short)(GameScreen.tiles[item.slotIndex].iconId + 5500), dx, dy);
    }
}
