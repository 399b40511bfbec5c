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
}
