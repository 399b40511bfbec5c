/*
 * Canvas screen that toggles focus between two input fields. Key code 2 or 8 moves focus to the
 * other field and points the menu's right button at that field's model. Each frame both fields
 * tick, and every key press goes to both fields. Paint draws two labels and then the fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PairSwitcher extends CanvasScreen {
    // first input field
    private final InputField first;
    // second input field
    private final InputField second;

    PairSwitcher(InputField firstField, InputField secondField) {
        this.first = firstField;
        this.second = secondField;
    }

    public final void update() {
        if (MainCanvas.consumeKey(2) || MainCanvas.consumeKey(8)) {
            // Any state other than "first focused" sends focus to the first field, so the toggle
            // also recovers when neither field is focused.
            if (this.first.focused) {
                this.first.focused = false;
                this.second.focused = true;
                ((MenuOverlay) Display2.getInstance()).rightButton = this.second.model;
            } else {
                this.second.focused = false;
                this.first.focused = true;
                ((MenuOverlay) Display2.getInstance()).rightButton = this.first.model;
            }
        }

        this.first.tick();
        this.second.tick();
    }

    public final void handleKey(int key) {
        this.first.keyPressed(key);
        this.second.keyPressed(key);
    }

    public final void paint(Graphics graphics) {
        Fonts.defaultFont.drawText(graphics, Strings.get(""), 10, 26, 0);
        Fonts.defaultFont.drawText(graphics, Strings.get(""), 10, 61, 0);
        this.first.paint(graphics);
        // The clip is narrowed to 140 by 100 only before the second field paints.
        graphics.setClip(0, 0, 140, 100);
        this.second.paint(graphics);
    }
}
