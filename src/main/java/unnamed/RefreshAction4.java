/*
 * Callback that asks its MenuScreen7 to redo its layout.
 */
package unnamed;

final class RefreshAction4 implements Callback {
    private MenuScreen7 target;

    RefreshAction4(MenuScreen7 target) {
        this.target = target;
    }

    public final void run2() {
        target.refreshLayout();
    }
}
