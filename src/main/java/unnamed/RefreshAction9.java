package unnamed;

final class RefreshAction9 implements Callback
{
    private GridMenuScreen target;
    
    RefreshAction9(GridMenuScreen target) {
        this.target = target;
    }

    public final void run2() {
        this.target.rebuild();
    }
}
