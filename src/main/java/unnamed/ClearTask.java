package unnamed;

final class ClearTask implements Callback {

    ClearTask(OverlayScreen screen) {}

    public final void run2()
    {
        MainCanvas.overlay = null;
    }

}
