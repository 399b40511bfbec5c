package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemIcon extends MenuItem {
    private final Item4 item;

    ItemIcon(GridMenuScreen gridMenuScreen, String _name, Callback _action, Item4 _item) {
        super(_name, _action);
        item = _item;
    }

    public final void draw(Graphics _g, int dx, int dy) {
        ImageRegistry.draw(_g, (short)(Player.tiles[item.slotIndex].lastTick + 5500), dx, dy);
    }
}
