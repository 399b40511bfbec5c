/*
 * Callback that calls onAltTwo on the MenuScreen6 it was built with.
 */
package unnamed;

final class ViewRefreshTask implements Callback
{
    private MenuScreen6 screen;

    ViewRefreshTask(MenuScreen6 pkt)
    {
        screen = pkt;
    }

    public final void run2()
    {
        screen.onAltTwo();
    }
}
