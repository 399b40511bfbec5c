/*
 * Callback whose run2 does nothing when it is invoked.
 */
package unnamed;

final class EmptyAction implements Callback {
    EmptyAction(Config3 screen) {
    }

    @Override
    public final void run2() {
        // intentionally empty
    }
}
