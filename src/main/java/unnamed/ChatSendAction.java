/*
 * Callback that names the owner screen's current target, read through a cast to BattleUnit, as
 * both message tag and selected tab, then enters the inventory.
 */
package unnamed;

final class ChatSendAction implements Callback {
    private GameScreen2 owner;

    ChatSendAction(final GameScreen2 screen) {
        super();
        this.owner = screen;
    }

    public final void run2() {
        Inventory.getInstance().appendMessage("", ((BattleUnit)this.owner.target).name);
        Inventory.getInstance().selectTab(((BattleUnit)this.owner.target).name);
        Inventory.getInstance().onEnter();
    }
}
