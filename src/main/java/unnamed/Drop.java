package unnamed;

public final class Drop {

    public int slot;
    public int amount;
    public int count;
    public long time;
    public short x;
    public short y;
    public boolean taken;
    public String title;
    public String caption;
    public short id;
    public int kind;                  // compared with a Building's tileKind
    public int iconId;                // image id, drawn at iconId + 5500
    public long durationMs;           // how long a use of this item runs (StatusIcon draws its progress)
    public int capacity;              // most that count may reach
}
