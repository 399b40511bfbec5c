package unnamed;

public final class FrameData2 {

    public byte kind;
    public short endX;
    public short endY;
    public short startX;
    public short startY;
}
