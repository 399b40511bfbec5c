package unnamed;

// Starts the center handler with the current player and target
final class StartGameAction implements Callback {

    public final void run2() {
        // Makes the center handler the active one and starts it at its spawn point
        (GameScreen2.dialogBox = GameScreen2.centerHandler).start(MainCanvas.gameScreen.player, MainCanvas.gameScreen.target, GameScreen2.centerHandler.trackType);
    }
}
