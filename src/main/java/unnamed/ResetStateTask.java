package unnamed;

// Resets the game screen and clears the held contents screen's line count
// and selection.
final class ResetStateTask implements Callback
{
    private ContentsScreen state;

    ResetStateTask(ContentsScreen contents)
    {
        state = contents;
    }

    public final void run2()
    {
        MainCanvas.gameScreen.reset();
        ContentsScreen contents = state;
        state.lineCount = 0;
        contents.selected = 0;
    }
}
