/*
 * Callback that clears a menu screen's state, sends the player's id through the chat client, and
 * swaps the screen's left button for one whose command wraps this action.
 */
package unnamed;

final class ExecuteAction
implements Callback {
    private MenuScreen7 screen;

    public final void run2() {
        this.screen.clearState();
        MainCanvas.gameScreen.chatClient.sendFourShort(MainCanvas.gameScreen.player.id);
        ((MenuOverlay)this.screen).leftButton = new MenuItem2(Labels.get(""), new ClearStateCommand2(this));
    }

    /**
     * Gives the wrapping command access to the screen.
     */
    static MenuScreen7 getScreen(ExecuteAction action) {
        return action.screen;
    }

    ExecuteAction(MenuScreen7 menuScreen7) {
        this.screen = menuScreen7;
    }
}
