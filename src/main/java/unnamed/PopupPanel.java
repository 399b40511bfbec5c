package unnamed;

import javax.microedition.lcdui.Image;

// the popup edge images GameAssets.loadAll loads at start
public final class PopupPanel {
    public static Image topImage;
    public static Image bottomImage;
}
