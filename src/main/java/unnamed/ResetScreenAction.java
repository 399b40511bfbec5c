/*
 * Backs out of the owner screen. While a confirmation is open it only cancels that; otherwise it
 * clears the screen's lists and pending choices and returns to phase 0 with phase 1 next.
 */
package unnamed;

import java.util.Vector;

final class ResetScreenAction implements Callback
{
    private MenuScreen7 owner;
    
    ResetScreenAction(MenuScreen7 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run2() {
        if (this.owner.confirmMode) {
            this.owner.cancelConfirm();
            return;
        }
        this.owner.entries.removeAllElements();
        this.owner.stock = null;
        // stateIndex is restored before resetState and onEnter run.
        MenuScreen7.stateIndex = this.owner.lastSelected;
        this.owner.resetState();
        MainCanvas.gameScreen.onEnter();
        this.owner.list.removeAllElements();
        MenuScreen7.setLabels(this.owner, (String[])null);
        MenuScreen7.setEntries(this.owner, (Vector)null);
        this.owner.pendingChoice = null;
        MenuScreen7.pendingVector = null;
        this.owner.phase = 0;
        this.owner.nextPhase = 1;
        this.owner.selectingScreen = false;
    }
}
