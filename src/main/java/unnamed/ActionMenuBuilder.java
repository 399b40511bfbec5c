package unnamed;

import java.util.Vector;

final class ActionMenuBuilder implements Callback {
    final Board owner;

    ActionMenuBuilder(Board board) {
        this.owner = board;
    }

    public final void run2() {
        owner.busy = false;
        Vector<MenuItem2> entries = new Vector<MenuItem2>();
        
        if (!Board.isLocked(this.owner) && (((Vector) Board.tabItems.elementAt(Board.getTab(this.owner))).size() > 0) && (this.owner.selectedIndex > -1)) {
            if (this.owner.selectedIndex < 0) {
                return;
            }

            Item2 e;
            if (!(e = (Item2)((Vector) Board.tabItems.elementAt(Board.getTab(this.owner))).elementAt(this.owner.selectedIndex)).isNamed()) {
                entries.addElement(new MenuItem2(Strings.decode(""), new PacketAction(this, e)));
                if (this.owner.canSplit()) {
                    entries.addElement(new MenuItem2(Strings.decode(""), new StartHostCommand(this, e)));
                }
            }
        }

        if (Board.canResume(this.owner)) {
            entries.addElement(new MenuItem2(Strings.decode(""), new ResumeAction4(this)));
        }
        if (Board.getViewMode(this.owner) != 0) {
            entries.addElement(new MenuItem2(Strings.decode(""), new BackAction2(this)));
        }
        if (Board.getViewMode(this.owner) != 1) {
            entries.addElement(new MenuItem2(Strings.decode(""), new ReleaseAction(this)));
        }
        
        if (((Vector) Board.tabItems.elementAt(Board.getTab(this.owner))).size() > 0) {
            entries.addElement(new MenuItem2(Strings.decode(""), new CancelAction(this)));
        }
        if (Board.tabWidths[Board.getTab(this.owner)] > 0) {
            if (Board.tabHeights[Board.getTab(this.owner)] < Board.tabWidths[Board.getTab(this.owner)]-1) {
                entries.addElement(new MenuItem2(Strings.decode(""), new CounterIncrementAction(this)));
            }
            if (Board.tabHeights[Board.getTab(this.owner)] > 0) {
                entries.addElement(new MenuItem2(Strings.decode(""), new DecrementCounterAction(this)));
            }
        }     

        MainCanvas.messageBox.show(entries, 0);
    }
}
