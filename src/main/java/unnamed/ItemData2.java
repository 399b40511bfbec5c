package unnamed;

public final class ItemData2 {
    public short id;
    public String title;
    public String name;
    public String description;
    public String iconPath;
    public String soundPath;
    public byte category;
    public short stackLimit;
    public long startTime;
    public long cooldown;
    public boolean locked = false;
    public long duration;
    public byte slot = -1;
    public int price;
    public boolean expanded;            // MessageScreen adds the detail lines while set
    public int count;                   // the amount shown after the start time in MenuScreen3's list
}
