/*
 * Holds a vector of items with optional label and icon vectors and two byte settings. The
 * two-vector constructor makes the icon vector double as the item vector.
 */
package unnamed;

import java.util.Vector;

public final class ItemGroup
{
    public Vector items = new Vector();
    public Vector labels = new Vector();
    public Vector icons = new Vector();
    public byte first = 0;
    public byte mode = 0;
    
    public ItemGroup(Vector items) {
        this.items = items;
    }

    public ItemGroup(Vector icons, Vector labels) {
        this.icons = icons;
        this.labels = labels;
        this.items = icons;
    }
}
