/*
 * Callback that flags AutoPlayer3 busy, clears the overlay, enters the item list screen and
 * disconnects, in that order.
 */
package unnamed;

final class LogoutTask
    implements Callback
{
    LogoutTask(GameScreen2 gamescreen2)
    {
    }

    public final void run2()
    {
        AutoPlayer3.busy = true;
        MainCanvas.overlay = null;
        ItemListScreen2.getInstance().onEnter();
        NetworkClient.getInstance().disconnect();
    }
}
