/*
 * Callback that opens the HUD input prompt, handled by a ParseInputTask, and makes the HUD the
 * active overlay.
 */
package unnamed;

final class MenuOpenTask implements Callback
{

    final Board board;

    MenuOpenTask(Board b)
    {
        board = b;
    }

    public final void run2()
    {
        int a = 3;
        int b = 10;
        MainCanvas.hud.showInput(Messages.decode(""), new ParseInputTask(this), a, b, true);
        MainCanvas.overlay = MainCanvas.hud;
    }
}
