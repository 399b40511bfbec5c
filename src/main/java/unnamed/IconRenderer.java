package unnamed;

import javax.microedition.lcdui.Graphics;

/** Draws the icon of a custom menu button at the given place. */
interface IconRenderer {
    void draw(Graphics g, int x, int y);
}
