package unnamed;

// Sends the selected entry's name, removes the entry from the owner's item
// list, steps the selection back one, and re-lays-out the menu.
final class RemoveEntryTask implements Callback
{

    RemoveEntryTask(ShowEntryAction showentryaction)
    {
        owner = showentryaction;
    }

    /* Api: MenuScreen3.selectedIndex, MenuScreen3.relayout() */
    public final void run2()
    {
        PacketSender packetsender = PacketSender.getInstance();
        ShowEntryAction showentryaction = owner;
        packetsender.sendStringNoFlush(((BattleUnit)showentryaction.owner.items.elementAt(MenuScreen3.selectedIndex)).name);
        ShowEntryAction showentryaction1 = owner;
        showentryaction1.owner.items.removeElementAt(MenuScreen3.selectedIndex);
        MenuScreen3.selectedIndex--;
        MainCanvas.resetScreen();
        ShowEntryAction showentryaction2 = owner;
        MenuScreen3.relayout(showentryaction2.owner);
    }

    private ShowEntryAction owner;
}
