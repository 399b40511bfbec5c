/*
 * Callback that, when run, has the item menu screen it was built with show its popup.
 */
package unnamed;

final class StopAction2 implements Callback {
    private ItemMenuScreen target;

    StopAction2(final ItemMenuScreen target) {
        this.target = target;
    }

    public final void run2() {
        this.target.showPopup();
    }
}
