/*
 * Holds one item's quantity, kind, texts and price; the text fields start empty rather than null,
 * and the owner argument is unused.
 */
package unnamed;

public final class ItemData
{
    public int quantity;
    public short kind;
    public String name;
    public String label;
    public String[] lines;
    public int price;
    
    public ItemData(ItemMenuScreen owner) {
        this.name = "";
        this.lines = new String[] { "" };
        this.label = "";
    }
}
