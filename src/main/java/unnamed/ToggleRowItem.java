/*
 * On key 2 or 8, each update swaps focus between the two input fields and points the overlay's
 * right button at the newly focused field's model, then updates both fields. Key presses are
 * passed to both fields, and painting draws two labels and then each field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen holding two dialog boxes; keys 2 and 8 move the focus between them.
 */
final class ToggleRowItem extends CanvasScreen {

    private final InputField first;
    private final InputField second;

    ToggleRowItem(GameScreen2 camera, InputField left, InputField right) {
        this.first = left;
        this.second = right;
    }

    public final void update() {
        // With ||, a true consumeKey(2) skips consuming key 8 in the same update.
        if (MainCanvas.consumeKey(2) || MainCanvas.consumeKey(8)) {
            // If neither field is focused, this branch gives focus to the first one.
            if (first.focused) {
                first.focused = false;
                second.focused = true;
                ((MenuOverlay) Display2.getInstance()).rightButton = second.model;
            } else {
                first.focused = true;
                second.focused = false;
                ((MenuOverlay) Display2.getInstance()).rightButton = first.model;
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
        Fonts.font.drawText(g, Delimiters.lookup(""), 10, 26, 0);
        Fonts.font.drawText(g, Delimiters.lookup(""), 10, 61, 0);
        first.paint(g);
        // The clip set before the second field paints limits its drawing to a 140 by 100 area at
        // the origin.
        g.setClip(0, 0, 140, 100);
        second.paint(g);
    }
}
