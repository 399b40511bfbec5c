package unnamed;

import javax.microedition.lcdui.Image;

// the touch keypad's background, loaded once when the canvas first sees a pointer
public final class TouchGraphics {
    public static Image background;
}
