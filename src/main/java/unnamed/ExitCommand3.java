/*
 * Callback that sends a disconnect, enters the radar screen aimed at the screen's current key, and
 * clears both pending flags.
 */
package unnamed;

final class ExitCommand3 implements Callback
{
	private GameScreen2 screen;

	ExitCommand3(GameScreen2 gamescreen2)
	{
		screen = gamescreen2;
	}

	public final void run2()
	{
        PacketSender.getInstance().sendDisconnect();
        RadarScreen.getInstance().onEnter();
        RadarScreen.getInstance().setTarget(screen.currentKey, 0, 0);
		GameScreen2.pendingAction = false;
		GameScreen2.pendingConfirm = false;
	}
}
