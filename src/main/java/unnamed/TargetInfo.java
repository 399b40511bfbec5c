package unnamed;

/**
 * One unit split off an {@link ItemRecord} stack (a summoned/placed token or a stall entry):
 * the record's alternate id, its type and the price or power paid with it.
 */
public final class TargetInfo {
    public short itemId;
    public short spawnX;
    public int count;

    public TargetInfo() {
    }

    public TargetInfo(short itemId) {
        this.itemId = itemId;
    }

    /** A list of stacks (ItemRecord, a trade's offer) as targets by their kind; any other list as it is. */
    public static java.util.Vector fromRecords(java.util.Vector items) {
        if (items.size() == 0 || !(items.elementAt(0) instanceof ItemRecord)) {
            return items;
        }
        java.util.Vector targets = new java.util.Vector();
        for (int i = 0; i < items.size(); i++) {
            targets.addElement(new TargetInfo(((ItemRecord) items.elementAt(i)).typeId));
        }
        return targets;
    }
}
