/*
 * Callback that sends a four-field packet holding the screen's map id, a zero byte, the tile index
 * and a zero short.
 */
package unnamed;

final class SetTileAction implements Callback {
    private final GameScreen world;
    private final int tileIndex;

    SetTileAction(MenuScreen7 gridMenuScreen, final GameScreen screen, final int n) {
        super();
        this.world = screen;
        this.tileIndex = n;
    }

    public final void run2() {
        // The cast to byte wraps indexes above 127; 200 is sent as -56.
        PacketSender.getInstance().sendFourFields(this.world.mapId, (byte)0, (byte)this.tileIndex, (short)0);
    }
}
