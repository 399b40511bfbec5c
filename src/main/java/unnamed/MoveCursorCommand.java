package unnamed;

final class MoveCursorCommand implements Callback {

    MoveCursorCommand(GameScreen2 gamescreen) {
        owner = gamescreen;
    }

    public final void run2() {
        owner.chatClient.moveTo(((UiComponent) owner.target).posX / 16, ((UiComponent) owner.target).posY / 16);
    }

    private GameScreen2 owner;
}
