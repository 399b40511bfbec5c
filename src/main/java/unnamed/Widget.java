/*
 * Base visual element with slot, rank and visibility; tick and paint do nothing here.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Widget
{
    public int slot;
    public int rank;
    public boolean visible;
    
    public void tick() {
    }
    
    public void paint(final Graphics graphics) {
    }
}
