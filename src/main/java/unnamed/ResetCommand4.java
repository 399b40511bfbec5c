/*
 * Callback that enters the screen that Display2.getParent returns for the held screen.
 */
package unnamed;

final class ResetCommand4 implements Callback
{
	private Display2 screen;

	ResetCommand4(Display2 messagescreen2)
	{
		screen = messagescreen2;
	}

	public final void run2()
	{
		Display2.getParent(screen).onEnter();
	}
}
