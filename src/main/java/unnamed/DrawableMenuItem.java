/*
 * Menu item that takes its label and action from MenuItem2 but hands all drawing to a separate
 * Item2 at the given coordinates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class DrawableMenuItem extends MenuItem2
{
    private final Item2 drawer;
    
    DrawableMenuItem(MenuScreen7 screen, String label, Callback action, Item2 drawer) {
        super(label, action);
        this.drawer = drawer;
    }
    
    public final void draw(Graphics g, int x, int y) {
        this.drawer.drawItem(g, x, y);
    }
}
