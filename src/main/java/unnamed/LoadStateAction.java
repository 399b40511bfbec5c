package unnamed;

// Makes the chosen sequence the active one and loads it for the current player and target
final class LoadStateAction implements Callback
{
    private final DialogSequence dialog;

    LoadStateAction(DialogSequence dialog)
    {
        this.dialog = dialog;
    }

    public final void run2()
    {
        GameScreen2.dialogBox = this.dialog;
        GameScreen2.dialogBox.start(MainCanvas.gameScreen.player, MainCanvas.gameScreen.target, this.dialog.trackType);
    }
}
