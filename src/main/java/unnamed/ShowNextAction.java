/*
 * Callback that asks the screen's chat client to show the next entry for the current target's id.
 */
package unnamed;

final class ShowNextAction implements Callback {

    private GameScreen2 owner;

    ShowNextAction(GameScreen2 owner) {
        this.owner = owner;
    }

    public final void run2() {
        owner.chatClient.showNext(owner.target.id);
    }
}
