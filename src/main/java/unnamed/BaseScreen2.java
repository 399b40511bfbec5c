/*
 * Abstract menu overlay that paints as its parent does, ignores key codes, and resets by calling
 * the parent's touch handling.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen2 extends MenuOverlay
{
    public void paint(Graphics g) {
        super.paint(g);
    }

    public void onKey(int keyCode) {
    }

    public void reset() {
        super.handleTouch();
    }
}
