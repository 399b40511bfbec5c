package unnamed;

final class ResetAction7 implements Callback
{
    private GridMenuScreen owner;

    ResetAction7(GridMenuScreen screen) { owner = screen; }

    public final void run2() { ((MenuOverlay)owner).rightButton.action.run2(); MainCanvas.resetState(); }
}
