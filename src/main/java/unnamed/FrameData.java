package unnamed;

public final class FrameData
{
  public short sizeX;
  public short sizeY;
  public byte offset;
  public FrameData2[] subItems;
  public int duration;
  public byte flags;
  public byte step = 1;
  public byte mode = 0;
}
