package unnamed;

/**
 * An {@link Action} that calls {@link ConnectionInfo#buildSlotMenu(ConnectionInfo)} with its
 * bound panel when run.
 */
final class MenuCallback implements Action {

    /** The {@link ConnectionInfo} passed to {@code buildSlotMenu} when this action runs. */
    private ConnectionInfo owner;

    /**
     * Create a callback bound to a {@link ConnectionInfo}.
     *
     * @param connectionInfo The {@link ConnectionInfo} to pass to {@code buildSlotMenu} when run.
     */
    MenuCallback(ConnectionInfo connectionInfo) {
        this.owner = connectionInfo;
    }

    /** Rebuild the slot menu of the bound {@link ConnectionInfo}. */
    public final void run2() {
        ConnectionInfo.buildSlotMenu(this.owner);
    }
}
