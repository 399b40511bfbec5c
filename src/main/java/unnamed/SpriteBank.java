package unnamed;

// the sheet GameAssets.loadAll loads at start
public final class SpriteBank {
    public static SpriteSheet sheet;
}
