/*
 * Resets the canvas screen when run; the panel argument is ignored.
 */
package unnamed;

// Api: MainCanvas.resetScreen().
final class ScreenResetTask implements Callback
{
    ScreenResetTask(DialogPanel hud)
    {
    }

    /* Api: MainCanvas.resetScreen() */
    public final void run2()
    {
        MainCanvas.resetScreen();
    }
}
