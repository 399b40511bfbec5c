package unnamed;

final class MoveCursorCommand implements Callback {

    MoveCursorCommand(GameScreen2 gamescreen) {
        owner = gamescreen;
    }

    public final void run2() {
        owner.chatClient.moveTo(((UiComponent) owner.target).tileX / 16, ((UiComponent) owner.target).tileY / 16);
    }

    private GameScreen2 owner;
}
