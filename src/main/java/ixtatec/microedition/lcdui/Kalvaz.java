package ixtatec.microedition.lcdui;

import javax.microedition.lcdui.Canvas;

/**
 * The canvas the game draws on; MIDP's key events go on to the game's
 * own KeyPressed/KeyReleased handlers.
 */
public abstract class Kalvaz extends Canvas {

    public abstract void KeyPressed(int keyCode);

    public abstract void KeyReleased(int keyCode);

    protected void keyPressed(int keyCode) {
        KeyPressed(keyCode);
    }

    protected void keyReleased(int keyCode) {
        KeyReleased(keyCode);
    }
}
