/*
 * Callback that starts a timer on one slot cell of the current game-screen index, logs the change,
 * and then saves the config.
 */
package unnamed;

final class ToggleCellAction implements Callback
{
	private final int row;
	private final int col;
	private final boolean value;
	
	ToggleCellAction(MenuScreen7 menu, int i, int j, boolean k)
	{
		row = i;
		col = j;
		value = k;
	}

	@Override
	public final void run2()
	{
		// row picks the slot within the current index's array; col and value are passed on to the
		// timer.
		GameScreen.slots[MainCanvas.gameScreen.currentIndex][row].startTimer(col, value);
		System.out.println((new StringBuilder()).append(MainCanvas.gameScreen.currentIndex).append(Messages.decode("")).append(row).append(Messages.decode("")).append(col).append(Messages.decode("")).append(value).toString());
		// The save comes after the timer change, so the new state is what gets stored.
		RecordStoreUtil.saveConfig();
	}
}
