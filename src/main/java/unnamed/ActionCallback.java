package unnamed;

/**
 * An {@link Action} that calls {@code placeTile} on a {@link GameScreen2}'s chat client with a fixed
 * position and type, then flushes the frame.
 */
final class ActionCallback implements Callback {

    /** The {@link GameScreen2} whose chat client is used. */
    private GameScreen2 owner;

    /** X coordinate passed to {@code placeTile}. */
    private final int x;

    /** Y coordinate passed to {@code placeTile}. */
    private final int y;

    /** Type id passed to {@code placeTile}. */
    private final short tileType;

    /**
     * Create a callback that places one tile when run.
     *
     * @param camera   The {@link GameScreen2} providing the chat client.
     * @param x        X coordinate to place at.
     * @param y        Y coordinate to place at.
     * @param tileType Type id of the tile to place.
     */
    ActionCallback(GameScreen2 camera, int x, int y, short tileType) {
        this.owner    = camera;
        this.x        = x;
        this.y        = y;
        this.tileType = tileType;
    }

    /** Place the configured tile through the chat client, then flush the frame. */
    public final void run2() {
        this.owner.chatClient.placeTile(this.x, this.y, this.tileType);
        MainCanvas.flushFrame();
    }
}
