/*
 * Callback that calls submitInput on the Inventory it was built with.
 */
package unnamed;

final class RefreshCommand2 implements Callback {
    private Inventory target;

    RefreshCommand2(Inventory target) {
        this.target = target;
    }

    public final void run2() {
        this.target.submitInput();
    }
}
