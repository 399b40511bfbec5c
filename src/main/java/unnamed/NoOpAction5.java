/*
 * Callback whose run2 does nothing when it is invoked.
 */
package unnamed;

final class NoOpAction5 implements Callback {
    NoOpAction5(MenuScreen7 screen) {
    }

    @Override
    public final void run2() {
        // intentionally empty
    }
}
