package unnamed;

final class ShowMenuAction2
    implements Callback
{

    ShowMenuAction2(MenuScreen7 pm)
    {
    }

    public final void run2()
    {
        MainCanvas.gameScreen.chatClient.open(MainCanvas.gameScreen.currentScreen.menuOwner, (byte)2);
    }
}
