package unnamed;

final class ChangeSelectionAction implements Callback
{
    private GridMenuScreen owner;
    
    ChangeSelectionAction(GridMenuScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run2() {
    	MainCanvas.gameScreen.chatClient.sendRequest(((MenuItem)BattleUnit.battleUnits.elementAt(this.owner.cursor)).code, (byte) 0);
    }
}
