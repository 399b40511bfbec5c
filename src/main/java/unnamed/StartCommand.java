/*
 * Callback that shows a message when nothing is highlighted. Otherwise, unless the menu is already
 * opened, it sends the highlighted item's power with code 4 and shows a message.
 */
package unnamed;

final class StartCommand implements Callback
{
	private MenuScreen2 menu;

	StartCommand(MenuScreen2 menu2)
	{
		menu = menu2;
	}

	public final void run2()
	{
		if (MenuScreen2.highlightItem == null)
		{
            MainCanvas.showMessageUnlessSuppressed(Labels.label(""));
            return;
        }
		if (!menu.opened)
		{
            PacketSender.getInstance().sendShortIntInt(MenuScreen2.highlightItem.power, 4, 0, 0);
            MainCanvas.showMessageUnlessSuppressed(Labels.label(""));

        }
	}
}
