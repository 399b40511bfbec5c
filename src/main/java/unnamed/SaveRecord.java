package unnamed;

public final class SaveRecord {
    public short level;
    public int timestamp = (int)(System.currentTimeMillis() / 1000L);
    public String name;
    public String label;                // text shown beside a boost entry (ItemWidget, ScrollingTextItem)
    public byte slot;
    public byte flags;

    public SaveRecord() {
    }
    /** Boost entries (GameScreen2.powerUps/bonusSlots): how many are held, the item shown, seconds left. */
    public short count;
    public short itemId;
    public int remaining;
}
