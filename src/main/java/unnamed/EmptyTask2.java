/*
 * Callback whose run2 does nothing when invoked.
 */
package unnamed;

final class EmptyTask2 implements Callback {

    EmptyTask2(MenuScreen7 screen) {
    }

    public final void run2() {
    }
}
