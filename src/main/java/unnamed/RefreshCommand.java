/*
 * Callback that calls refresh on the MenuScreen7 it was created with.
 */
package unnamed;

final class RefreshCommand implements Callback {
    private MenuScreen7 owner;

    RefreshCommand(MenuScreen7 owner) {
        this.owner = owner;
    }

    public final void run2() {
        owner.refresh();
    }
}
