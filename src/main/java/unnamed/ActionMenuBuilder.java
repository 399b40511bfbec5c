/*
 * Builds and shows a context menu of actions for the owning board when run as a callback. It
 * clears the board's detail flag, then adds entries in a fixed order: item actions for a selected
 * unnamed item on a non-top-level tab, a top-level entry, entries chosen by content mode, an entry
 * when the current page holds items, and counter up/down entries bounded by the tab's slot limit.
 * The collected list goes to the shared message box in mode 0.
 */
package unnamed;

import java.util.Vector;

final class ActionMenuBuilder implements Callback {
    final Board owner;

    ActionMenuBuilder(Board board) {
        this.owner = board;
    }

    public final void run2() {
        owner.showingDetail = false;
        Vector<MenuItem2> entries = new Vector<MenuItem2>();
        
        // Item actions need a non-top-level board, a non-empty page for the current tab, and a
        // selection index of at least 0 into that page.
        if (!Board.isTopLevel(this.owner) && (((Vector) Board.pages.elementAt(Board.getTabIndex(this.owner))).size() > 0) && (this.owner.selectedIndex > -1)) {
            if (this.owner.selectedIndex < 0) {
                return;
            }

            Item2 e;
            if (!(e = (Item2)((Vector) Board.pages.elementAt(Board.getTabIndex(this.owner))).elementAt(this.owner.selectedIndex)).isNamed()) {
                entries.addElement(new MenuItem2(Strings.decode(""), new ItemMessageAction(this, e)));
                // The second item entry is offered only when the board reports the item usable.
                if (this.owner.canUseItem()) {
                    entries.addElement(new MenuItem2(Strings.decode(""), new StartHostCommand(this, e)));
                }
            }
        }

        if (Board.isTopLevel(this.owner)) {
            entries.addElement(new MenuItem2(Strings.decode(""), new ResumeAction4(this)));
        }
        // Mode 0 hides this entry and mode 1 hides the next one; any other mode shows both.
        if (Board.getContentMode(this.owner) != 0) {
            entries.addElement(new MenuItem2(Strings.decode(""), new BackAction2(this)));
        }
        if (Board.getContentMode(this.owner) != 1) {
            entries.addElement(new MenuItem2(Strings.decode(""), new ReleaseAction(this)));
        }
        
        if (((Vector) Board.pages.elementAt(Board.getTabIndex(this.owner))).size() > 0) {
            entries.addElement(new MenuItem2(Strings.decode(""), new CancelAction(this)));
        }
        if (Board.slotLimits[Board.getTabIndex(this.owner)] > 0) {
            // With a limit of 5, increment appears while the count is 0 to 3, so it can reach at
            // most 4; decrement appears only above 0.
            if (Board.slotCounts[Board.getTabIndex(this.owner)] < Board.slotLimits[Board.getTabIndex(this.owner)]-1) {
                entries.addElement(new MenuItem2(Strings.decode(""), new CounterIncrementAction(this)));
            }
            if (Board.slotCounts[Board.getTabIndex(this.owner)] > 0) {
                entries.addElement(new MenuItem2(Strings.decode(""), new DecrementCounterAction(this)));
            }
        }     

        MainCanvas.messageBox.show(entries, 0);
    }
}
