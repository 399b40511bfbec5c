package unnamed;

/** Spawn/move record of a monster: where it stands, its health and its sprite (see Wanderer.initFrom). */
public final class FrameRect {
    public short targetId;
    public short y;
    public short width;
    public int height;
    public int moveDelay;
    public int startHealth;
    public int maxHealth;
    public int frameIndex;
    public short spriteIndex;
}
