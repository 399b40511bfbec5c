package unnamed;

public final class Position
{
    public short tileCol;
    public short tileRow;
    public byte size = 8;
    /** Frames left until the cursor blink flips (GameScreen2.onUpdate). */
    public int blinkTimer;
}
