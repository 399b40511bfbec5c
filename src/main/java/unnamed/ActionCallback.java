package unnamed;

/**
 * An {@link Action} that calls {@code placeTile} on a {@link Camera}'s chat client with a fixed
 * position and type, then flushes the frame.
 */
final class ActionCallback implements Action {

    /** The {@link Camera} whose chat client is used. */
    private Camera owner;

    /** X coordinate passed to {@code placeTile}. */
    private final int x;

    /** Y coordinate passed to {@code placeTile}. */
    private final int y;

    /** Type id passed to {@code placeTile}. */
    private final short tileType;

    /**
     * Create a callback that places one tile when run.
     *
     * @param camera   The {@link Camera} providing the chat client.
     * @param x        X coordinate to place at.
     * @param y        Y coordinate to place at.
     * @param tileType Type id of the tile to place.
     */
    ActionCallback(Camera camera, int x, int y, short tileType) {
        this.owner    = camera;
        this.x        = x;
        this.y        = y;
        this.tileType = tileType;
    }

    /** Place the configured tile through the chat client, then flush the frame. */
    public final void run2() {
        this.owner.chatClient.placeTile(this.x, this.y, this.tileType);
        GameCanvas.flushFrame();
    }
}
