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
}
