/*
 * Abstract canvas that draws the subclass's content through Paint, then overlays a red line of
 * text that moves 2 pixels left on each frame and restarts at the right edge once it has fully
 * left the screen, while repaint keeps the animation running.
 */
package ixtatec.microedition.MrKiet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    String text;
    int limit, width = getWidth();
    int scrollX = width;

    public Canvas() {
        text = CipherTableThread.decryptString("");
        limit = Font.getDefaultFont().stringWidth(text);
    }

    protected abstract void Paint(Graphics g);

    protected void paint(Graphics g) {

        Paint(g);
        if (scrollX <= -limit) {
            scrollX = width;
        }
        scrollX -= 2;
        g.setColor(0xff0000);
        g.drawString(text, scrollX, 0, 0);

        repaint();
    }
}
