/*
 * Shows a confirmation dialog naming the owner screen's selected BattleUnit, with a
 * RemoveEntryTask built from this action as its callback.
 */
package unnamed;

final class ShowEntryAction  implements Callback
{
    final MenuScreen3 owner;

    ShowEntryAction(MenuScreen3 screen)
	{
       owner = screen;
	}

	public final void run2()
	{
		// selectedIndex must be a valid index into items, or elementAt throws.
		MainCanvas.showDialog(
		new StringBuffer(Labels.S(""))
		.append(((BattleUnit)owner.items.elementAt(owner.selectedIndex)).name)
		.append(Labels.S(""))
		.toString(),
		new RemoveEntryTask(this));
	}

}
