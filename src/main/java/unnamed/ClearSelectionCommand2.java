/*
 * Callback that clears the canvas overlay when run; the screen argument is not kept.
 */
package unnamed;

final class ClearSelectionCommand2 implements Callback
{
	ClearSelectionCommand2(GameScreen2 gamescreen2)
	{
	}

	public final void run2()
	{
		MainCanvas.overlay = null;
	}
}
