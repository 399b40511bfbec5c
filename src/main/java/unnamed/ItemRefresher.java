/*
 * Asks source's chatClient to refresh using the id of source.target, which must be a BattleUnit.
 */
package unnamed;

final class ItemRefresher implements Callback {

    ItemRefresher(GameScreen2 gameScreen2) {
        this.source = gameScreen2;
    }

    public final void run2() {
        this.source.chatClient.sendRefresh(((BattleUnit) this.source.target).id);
    }
    private GameScreen2 source;
}
