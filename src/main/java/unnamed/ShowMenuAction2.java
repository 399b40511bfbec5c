/*
 * Callback that opens the game screen's chat client for MenuScreen7.currentOwner with mode 2.
 */
package unnamed;

final class ShowMenuAction2
    implements Callback
{

    ShowMenuAction2(MenuScreen7 pm)
    {
    }

    public final void run2()
    {
        MainCanvas.gameScreen.chatClient.open(MenuScreen7.currentOwner, (byte)2);
    }
}
