/*
 * Callback that passes the owner screen's current target, cast to UiComponent, and that target's
 * itemId to GameScreen2.onItemCommand.
 */
package unnamed;

final class ItemCommand2 implements Callback {
    private GameScreen2 owner;

    ItemCommand2(GameScreen2 owner) {
        this.owner = owner;
    }

    public final void run2() {
        GameScreen2.onItemCommand(((UiComponent) owner.target).itemId, owner.target);
    }
}
