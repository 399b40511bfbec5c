/*
 * Holds a unit's name, label and description text, three levels, cost, extra and a count, all set
 * from the constructor arguments.
 */
package unnamed;

public final class UnitEntry {
    public String name;
    public String label;
    // the entry's text appended to an item's description (Item2)
    public String text;
    public byte levelA;
    public byte levelB;
    public short levelC;
    public short cost;
    public short extra;
    public short count;

    public UnitEntry(byte kind, String name, String type, String info, String code, String label, int cost, int extra) {
        this.name = name;
        this.label = label;
        this.text = info;
        // A type matching the lookup string sets all three levels to 2; any other type sets them
        // to 3.
        if (type.equals(Strings.get(""))) {
            levelA = 2;
            levelB = 2;
            levelC = 2;
        } else {
            levelA = 3;
            levelB = 3;
            levelC = 3;
        }
        // The cast keeps only the low 16 bits, so 40000 becomes -25536.
        this.cost = (short)cost;
        this.extra = (short)extra;
        count = 0;
    }
}
