package unnamed;

import java.util.Vector;

// If a list entry is selected, shows a number input for it in the HUD panel
// and installs the panel as the active overlay.
final class OpenPageTask implements Callback
{
    final OpenListCommand owner;

    OpenPageTask(OpenListCommand openlistcommand)
    {
        owner = openlistcommand;
    }

    public final void run2()
    {
        if(owner.board.selectedIndex < 0)
            return;
        OpenListCommand openlistcommand = owner;
        OpenListCommand openlistcommand1 = owner;
        Item2 item2 = (Item2)((Vector)Board.pages.elementAt(Board.getTabIndex(openlistcommand1.board))).elementAt(openlistcommand.board.selectedIndex);
        MainCanvas.hud.show(DialogStrings.O(""), new NumberInputAction(this, item2), 3, 10, true);
        MainCanvas.overlay = MainCanvas.hud;
    }
}
