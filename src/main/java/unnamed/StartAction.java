/*
 * Creates a MenuScreen2, lays out its slots with 5 and false, and sets the stored GameScreen2 as
 * its child.
 */
package unnamed;

final class StartAction  implements Callback
{
	private GameScreen2 owner;

	StartAction(GameScreen2 screen)
	{
		owner = screen;
	}

	public final void run2()
	{
		MenuScreen2 menuScreen = new MenuScreen2();
		menuScreen.layoutSlots((byte)5, false);
		menuScreen.setChild(owner);
	}
}
