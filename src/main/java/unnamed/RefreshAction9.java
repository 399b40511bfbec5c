/*
 * Asks its target MenuScreen7 to rebuild itself.
 */
package unnamed;

final class RefreshAction9 implements Callback
{
    private MenuScreen7 target;
    
    RefreshAction9(MenuScreen7 target) {
        this.target = target;
    }

    public final void run2() {
        this.target.rebuild();
    }
}
