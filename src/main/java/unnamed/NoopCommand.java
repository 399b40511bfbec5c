/*
 * Callback that does nothing when run; its constructor ignores the screen.
 */
package unnamed;

final class NoopCommand implements Callback {

    NoopCommand(InventoryScreen inventoryscreen) {
    }

    public final void run2() {
    }
}
