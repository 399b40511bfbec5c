package unnamed;

/**
 * A stack of one material (an entry of {@link GameScreen#tiles}) offered in a trade list.
 */
public final class Building {
    public byte tileIndex;
    public int tileKind;
    public int amount;
}
