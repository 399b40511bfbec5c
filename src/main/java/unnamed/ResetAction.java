package unnamed;

final class ResetAction implements Callback
{
    private GridMenuScreen owner;
    
    ResetAction(GridMenuScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run2() {
        this.owner.resetMenus();
        MainCanvas.resetCanvas();
    }
}
