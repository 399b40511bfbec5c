package unnamed;

/**
 * An item record held in the global item table.
 */
public final class ItemRecord {
    public int quantity = 0;
    public short typeId;
    public short altId;
    private int flags;
    /** Marks the item as equipped. */
    public boolean marked = false;

    public ItemRecord() {}

    /** Creates a record whose type id is the low byte of the argument, sign-extended. */
    public ItemRecord(int unsignedByteTypeId) {
        typeId = (byte) unsignedByteTypeId;
    }

    /** Linear scan of the global item table. */
    public static ItemRecord findById(short id) {
        for (int i = 0; i < GameScreen.itemRecords.size(); i++) {
            ItemRecord r = (ItemRecord) GameScreen.itemRecords.elementAt(i);
            if (r.typeId == id) return r;
        }
        return null;
    }

    /** Linear scan of the global item table by alternate id. */
    public static ItemRecord findByAltId(short altId) {
        for (int i = 0; i < GameScreen.itemRecords.size(); i++) {
            ItemRecord r = (ItemRecord) GameScreen.itemRecords.elementAt(i);
            if (r.altId == altId) return r;
        }
        return null;
    }

    /** Copies type id, quantity, flags and alternate id into {@code to} and returns it. */
    public static ItemRecord copyInto(ItemRecord from, ItemRecord to) {
        to.typeId = from.typeId;
        to.quantity = from.quantity;
        to.flags = from.flags;
        to.altId = from.altId;
        return to;
    }
}
