package unnamed;

// Sends a request for the unit currently targeted on the screen
final class ShowPlayerAction implements Callback {

    private GameScreen2 screen;

    // Creates an action for the given screen
    ShowPlayerAction(GameScreen2 owner) {
        screen = owner;
    }

    // Sends the id of the targeted unit through the chat client
    public final void run2() {
        screen.chatClient.sendShortByte2(((BattleUnit) screen.target).id, 0);
    }
}
