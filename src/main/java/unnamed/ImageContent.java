/*
 * Paints a server-sent image centred near the top of the dialog with an input field below it. Each
 * tick and each key press goes straight to that field, which holds the typed text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Body of the image dialog (GameScreen2.showImageDialog): the server's picture above the answer field. */
final class ImageContent extends CanvasScreen {
    private final GameScreen2 owner;
    private final InputField field;
    private final Image image;
    private final int width;

    ImageContent(GameScreen2 owner, InputField field, Image image, int width) {
        this.owner = owner;
        this.field = field;
        this.image = image;
        this.width = width;
    }

    public final void update() {
        this.field.tick();
    }

    public final void handleKey(int key) {
        this.field.keyPressed(key);
    }

    public final void paint(Graphics g) {
        // The image is centred on width/2 with its top edge 26 pixels down. The field is painted
        // afterwards, so it lies on top wherever the two meet.
        g.drawImage(this.image, this.width / 2, 26, Graphics.TOP | Graphics.HCENTER);
        this.field.paint(g);
    }
}
