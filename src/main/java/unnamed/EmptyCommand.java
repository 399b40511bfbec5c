/*
 * A callback whose run does nothing; the screen argument is ignored.
 */
package unnamed;

final class EmptyCommand implements Callback {

    EmptyCommand(ItemMenuScreen screen) {
    }

    public final void run2() {
    }
}
