package unnamed;

import java.util.Vector;

final class ResetScreenAction implements Callback
{
    private GridMenuScreen owner;
    
    ResetScreenAction(GridMenuScreen owner) {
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
        GridMenuScreen.stateIndex = this.owner.defaultStateIndex;
        this.owner.resetState();
        MainCanvas.gameScreen.onEnter();
        this.owner.list.removeAllElements();
        GridMenuScreen.setLabels(this.owner, (String[])null);
        GridMenuScreen.setEntries(this.owner, (Vector)null);
        this.owner.pendingChoice = null;
        GridMenuScreen.pendingVector = null;
        this.owner.phase = 0;
        this.owner.nextPhase = 1;
        this.owner.selectingScreen = false;
    }
}
