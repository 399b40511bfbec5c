package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen holding two dialog boxes; keys 2 and 8 move the focus between them.
 */
final class ToggleRowItem extends CanvasScreen {

    private final DialogBox first;
    private final DialogBox second;

    ToggleRowItem(Camera camera, DialogBox left, DialogBox right) {
        this.first = left;
        this.second = right;
    }

    public final void update() {
        if (GameCanvas.consumeKey(2) || GameCanvas.consumeKey(8)) {
            if (first.focused) {
                first.focused = false;
                second.focused = true;
                ((MenuState) Display2.getInstance()).rightButton = second.model;
            } else {
                first.focused = true;
                second.focused = false;
                ((MenuState) Display2.getInstance()).rightButton = first.model;
            }
        }
        first.update();
        second.update();
    }

    public final void handleKey(int key) {
        first.keyPressed(key);
        second.keyPressed(key);
    }

    public final void paint(Graphics g) {
        Font2.font.drawText(g, Delimiters.lookup(""), 10, 26, 0);
        Font2.font.drawText(g, Delimiters.lookup(""), 10, 61, 0);
        first.paint(g);
        g.setClip(0, 0, 140, 100);
        second.paint(g);
    }
}
