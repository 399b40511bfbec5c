package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget2

{    public boolean visible;

    public abstract void configure(int x, int y, int width, int height, byte align, Actor borderColor, Actor bgColor);


    public abstract void setState(int state);

    public abstract void update();

    public abstract void render(Graphics g);

    /** Set once the widget has run its course; GameScreen2 then drops it from its bullet list. */
    public boolean finished;

    public final void draw(Graphics g) {
        render(g);
    }
}
