/*
 * Holds one menu row with a label, two images and an input flag; every entry starts blinking and
 * gets a random rank from GameAssets.randomInt(10).
 */
package unnamed;

import java.util.Vector;

public final class MenuEntry
{
    public Vector items;
    public String label;
    public boolean hasInput;
    public boolean blinking;
    public MenuItem2 image;
    public MenuItem2 altImage;
    public int rank;
    
    public MenuEntry(final String label, final MenuItem2 image, final MenuItem2 altImage, final boolean selectable) {
        this.label = label;
        this.image = image;
        this.altImage = altImage;
        this.hasInput = selectable;
        this.blinking = true;
        this.rank = GameAssets.randomInt(10);
    }
}
