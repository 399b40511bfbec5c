/*
 * Callback whose run2 does nothing; the MenuScreen6 argument is not kept.
 */
package unnamed;

final class NoOpCallback implements Callback {
    NoOpCallback(MenuScreen6 menuScreen) {
    }

    public final void run2() {
    }
}
