/*
 * Callback that calls exit on the MenuScreen6 it was built with.
 */
package unnamed;

final class ExitTask implements Callback
{

    private MenuScreen6 screen;

    ExitTask(MenuScreen6 pkt)
    {
        screen = pkt;
    }

    public final void run2()
    {
        screen.exit();
    }
}
