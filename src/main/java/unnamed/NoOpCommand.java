package unnamed;

/**
 * Callback that performs no action. Used as a placeholder handler.
 */
final class NoOpCommand implements Callback {

    /**
     * No operation callback.
     * @param owner owning action (unused)
     */
    NoOpCommand(ShowOptionsAction owner) {
    }

    public final void run2() {
        // No operation.
    }
}
