package unnamed;

public final class Position
{
    public short tileCol;
    public short tileRow;
    public byte size = 8;
}
