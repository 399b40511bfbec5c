/*
 * Callback that charges the player the cost from computeCost(0), sends byte 1 over the chat client
 * and refreshes the canvas.
 */
package unnamed;

final class RefreshCommand4 implements Callback {
    private TitleLookupAction owner;

    RefreshCommand4(final TitleLookupAction owner) {
        this.owner = owner;
    }

    public final void run2() {
        this.owner.owner.screen.player.gold -= this.owner.owner.screen.player.computeCost(0);
        this.owner.owner.screen.chatClient.sendByteSimple(1);
        MainCanvas.refresh();
    }
}
