package unnamed;

public final class Box {
    public int x;
    public int y;
    public int width;
    public int height;
    public int top;
    public int left;
    public int color;
    public int flags = 0;
}
