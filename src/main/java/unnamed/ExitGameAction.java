package unnamed;

final class ExitGameAction implements Callback {
    ExitGameAction(GameScreen2 gameScreen) {
    }

    // Flag autoplay as busy, reset state, stop the game canvas, disconnect the
    // network client, load level 0, and enter the item list screen.
    @Override
    public final void run2() {
        AutoPlayer3.busy = true;
        MainCanvas.resetState();
        MainCanvas.instance.stop();
        NetworkClient.getInstance().disconnect();
        LevelMap.loadLevel(0, null);
        ItemListScreen2.getInstance().onEnter();
    }
}
