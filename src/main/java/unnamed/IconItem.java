package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen that wraps an input field: it draws an image near the top, then lets the field paint over
 * it, and forwards updates and key presses to the field.
 */
final class IconItem extends CanvasScreen
{
    private final InputField view;
    private final Image icon;
    private final int width;
    
    IconItem(final GameScreen2 gameScreen2, final InputField view, final Image icon, final int width) {
        this.view = view;
        this.icon = icon;
        this.width = width;
    }
    
    @Override
    public final void update() {
        this.view.onUpdate();
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        // Anchor 17 is HCENTER plus TOP, so the image's top centre sits at x = width / 2, y = 30.
        graphics.drawImage(this.icon, this.width / 2, 30, 17);
        this.view.paint(graphics);
    }
    
    @Override
    public final void handleKey(final int n) {
        this.view.keyPressed(n);
    }
}
