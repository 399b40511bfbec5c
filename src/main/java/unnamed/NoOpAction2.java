package unnamed;

final class NoOpAction2 implements Callback {

    NoOpAction2(Board board) {
    }

    // Empty action; used as a no-op callback
    public final void run2() {
    }
}
