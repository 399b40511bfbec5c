/*
 * Menu item that draws its target item, first filling a 16-by-16 square centred on the draw point
 * when the target is highlighted.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class HighlightButton extends MenuItem2
{
    private final Item2 target;
    
    HighlightButton(final MenuScreen7 gameView, final String s, final Callback callback, final Item2 target) {
        super(s, callback);
        this.target = target;
    }
    
    public final void draw(final Graphics graphics, final int n, final int n2) {
        if (this.target.highlighted) {
            graphics.setColor(7706352);
            // The offset of 8 centres the square: drawn at (40, 40), it covers pixels 32 to 47 on
            // each axis.
            graphics.fillRect(n - 8, n2 - 8, 16, 16);
        }
        this.target.drawItem(graphics, n, n2);
    }
}
