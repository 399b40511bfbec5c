/*
 * Plain data holder with public fields and no behaviour; step starts at 1, mode at 0, and every
 * other field at Java defaults.
 */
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
  /** Monster attack record (GameScreen2.handleMonsterAttack). */
  public short sourceId;
  public short targetId;
  public byte sound;
  public int movementType;
  public byte movementCapability;
  public byte movementCapabilityEffect;
}
