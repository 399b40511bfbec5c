/*
 * Callback that picks the index-th triple from a flat short array and sends its three values. It
 * then enters the radar screen, resets the main canvas state and sets the status text to the name
 * at the same index.
 */
package unnamed;

final class LevelSelectAction implements Callback
{
    private final short[] positions;
    private final int index;
    private final String[] names;
    
    LevelSelectAction(final GameScreen2 gameScreen2, final short[] positions, final int index, final String[] names) {
        this.positions = positions;
        this.index = index;
        this.names = names;
    }
    
    @Override
    public final void run2() {
        // Entries are packed three per index: index 2 reads elements 6, 7 and 8.
        final short n = this.positions[this.index * 3 + 1];
        final short n2 = this.positions[this.index * 3 + 2];
        PacketSender.getInstance().sendThreeShortsReset(this.positions[this.index * 3], n, n2);
        RadarScreen.getInstance().onEnter();
        MainCanvas.resetState();
        GameScreen2.statusText = this.names[this.index];
    }
}
