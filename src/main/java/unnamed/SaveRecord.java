package unnamed;

public final class SaveRecord {
    public short level;
    public int timestamp = (int)(System.currentTimeMillis() / 1000L);
    public String name;
    public byte slot;
    public byte flags;

    public SaveRecord() {
    }
}
