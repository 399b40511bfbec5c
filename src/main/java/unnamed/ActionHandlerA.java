package unnamed;

// Makes the left entry the active sequence and loads it for the current player and target
final class ActionHandlerA implements Callback
{
    public final void run2()
    {
        GameScreen2.dialogBox = GameScreen2.leftEntry;
        GameScreen2.dialogBox.start(MainCanvas.gameScreen.player, MainCanvas.gameScreen.target, GameScreen2.leftEntry.trackType);
    }
}
