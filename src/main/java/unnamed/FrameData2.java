package unnamed;

public final class FrameData2 {

    public byte kind;
    public short endX;
    public short endY;
    public short startX;
    public short startY;
    /** Object dropped by an attack (GameScreen2.handleMonsterAttack creates it). */
    public byte objectType;
    public short objectId;
    public short objectX;
    public short objectY;
    public short objectParam;
}
