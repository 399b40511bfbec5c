/*
 * Data for one shop entry: text parts, level, type, id, a timed duration and a kind that picks its
 * icon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ShopItem2 {
    public String suffix;
    public String description;
    public byte level;
    public byte type;
    public short itemId;
    /**
     * Start time in milliseconds. InfoCommand2 subtracts the minutes elapsed since then from
     * durationMin to get the minutes left.
     */
    public long timestamp;
    public int durationMin;
    public byte kind;
    public String name;
    public byte count;                  // how many to buy (StartAction2)
    
    public ShopItem2() {
        this.suffix = "";
        this.description = "";
        this.kind = 0;
    }
    
    public final void draw(final Graphics graphics, final int n, final int n2) {
        // Icon image id is 7500 plus kind.
        ImageRegistry.draw(graphics, (short)(7500 + this.kind), n, n2);
    }
}
