/*
 * Callback that moves the chat client to the owner's target, dividing both coordinates by 16, so x
 * 40 becomes cell 2.
 */
package unnamed;

final class MoveCursorCommand implements Callback {

    MoveCursorCommand(GameScreen2 gamescreen) {
        owner = gamescreen;
    }

    public final void run2() {
        owner.chatClient.moveTo(owner.target.posX / 16, owner.target.posY / 16);
    }

    private GameScreen2 owner;
}
