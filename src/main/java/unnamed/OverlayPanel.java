package unnamed;

import java.util.Vector;

// the lines waiting to be shown in the overlay (TurnAdvanceHandler, MenuScreen2.advance)
public final class OverlayPanel {
    public static Vector overlayLines = new Vector();
}
