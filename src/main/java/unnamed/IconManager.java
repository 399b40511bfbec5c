package unnamed;

import java.util.Enumeration;

// Keeps the ground object images in check: the sheet left unused the longest gives its image up once it
// has not been drawn for three minutes; SpriteObject asks for it again when it is needed.
public final class IconManager {
    private static IconManager instance;

    public static IconManager getInstance() {
        if (instance == null) {
            instance = new IconManager();
        }
        return instance;
    }

    public final void flushOldestTile() {
        ImageSheet oldest = null;
        for (Enumeration e = GameAssets.itemEntryList(); e.hasMoreElements();) {
            ImageSheet sheet = (ImageSheet) e.nextElement();
            if (sheet.image != null && (oldest == null || sheet.lastUsed < oldest.lastUsed)) {
                oldest = sheet;
            }
        }
        if (oldest != null && System.currentTimeMillis() - oldest.lastUsed > 180000L) {
            oldest.image = null;
        }
    }
}
