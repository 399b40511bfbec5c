package unnamed;

/** Soft key that does nothing (shown while the description is open). */
final class NoOpCommand2 implements Callback {
    NoOpCommand2(MenuScreen2 owner) {
    }

    public final void run2() {
    }
}
