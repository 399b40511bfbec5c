/*
 * Clears the canvas overlay when run; the screen argument is ignored.
 */
package unnamed;

// Clears the overlay.
final class ClearDialogTask implements Callback
{
    ClearDialogTask(GameScreen2 gamescreen2)
    {
    }

    public final void run2()
    {
        MainCanvas.overlay = null;
    }
}
