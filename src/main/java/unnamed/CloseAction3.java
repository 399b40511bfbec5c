/*
 * Runs the right-button action of the menu overlay reached through the choice's owner task, then
 * hides the loading indicator.
 */
package unnamed;

final class CloseAction3  implements Callback
{
	private ChoiceAction owner;

	CloseAction3(ChoiceAction choice)
	{
		owner = choice;
	}

	public final void run2()
	{
		ChoiceAction choice = owner;
		ShowMenuTask menu = choice.owner;
		((MenuOverlay)menu.menu).rightButton.action.run2();
		MainCanvas.hideLoading();
	}
}
