/*
 * Menu entry that draws an icon instead of its label. The icon id is the iconId of the GameScreen
 * tile at the referenced item's slot, plus 5500.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ImageMenuItem extends MenuItem2 {
    private final Item2 imageRef;

    ImageMenuItem(MenuScreen7 screen, String label, Callback action, Item2 item) {
        super(label, action);
        this.imageRef = item;
    }

    public final void draw(Graphics g, int x, int y) {
        int slot = this.imageRef.slotIndex;
        ImageRegistry.drawIcon(g, (short)(GameScreen.tiles[slot].iconId + 5500), x, y);
    }
}
