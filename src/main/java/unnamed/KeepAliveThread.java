package unnamed;

// Calls pingServer(19) on the game screen.
public class KeepAliveThread extends Thread implements Callback
{

    @Override
    public final void run2()
    {
        MainCanvas.gameScreen.pingServer(19);
    }
}
