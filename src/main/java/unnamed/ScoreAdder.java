/*
 * When run, adds the amount fixed at construction to the player's gold; the dispatcher argument is
 * not stored.
 */
package unnamed;

final class ScoreAdder implements Callback {
    private final int amount;

    ScoreAdder(PacketDispatcher packetDispatcher, int amount) {
        this.amount = amount;
    }

    public final void run2() {
        MainCanvas.gameScreen.player.gold += this.amount;
    }
}
