/*
 * Implements a Callback whose run2 puts the screen reached through owner.owner back to its start:
 * it resets the message box and MainCanvas, clears the SlotScreen selection and flags, restores
 * default buttons, zeroes scroll and selection, and empties the row, label and item content.
 */
package unnamed;

// 重置
final class ResetHandler implements Callback {
    private RunAction owner;

    ResetHandler(RunAction outer) {
        this.owner = outer;
    }

    public final void run2() {
        MainCanvas.gameScreen.messageBox.setState((byte)2, (byte)100);
        MainCanvas.resetState();
        SlotScreen.resetSelectedIndex(owner.owner, 0);
        SlotScreen.clearMoving(owner.owner, false);
        SlotScreen.clearReady(owner.owner, false);
        SlotScreen.setPendingSwap(owner.owner, false);
        owner.owner.centerButton = owner.owner.primaryButton;
        owner.owner.rightButton = owner.owner.backButton;
        owner.owner.textX = 0;
        owner.owner.scrollY = 0;
        owner.owner.selectedIndex = 0;
        byte index;
        // rows and labels may be null, so each is checked; their strings are blanked in place,
        // which keeps the array lengths.
        if (owner.owner.rows != null) {
            for(index = 0; index < owner.owner.rows.length; ++index) {
                owner.owner.rows[index] = "";
            }
        }

        owner.owner.items.removeAllElements();
        if (owner.owner.labels != null) {
            for(index = 0; index < owner.owner.labels.length; ++index) {
                owner.owner.labels[index] = "";
            }

        }
    }
}
