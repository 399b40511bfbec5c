package unnamed;

/**
 * An {@link Action} that calls {@link ConnectionInfo#buildSlotMenu(ConnectionInfo)} with its
 * bound panel when run.
 */
final class MenuCallback implements Callback {

    /** The {@link ConnectionInfo} passed to {@code buildSlotMenu} when this action runs. */
    private MenuScreen7 owner;

    /**
     * Create a callback bound to a {@link ConnectionInfo}.
     *
     * @param connectionInfo The {@link ConnectionInfo} to pass to {@code buildSlotMenu} when run.
     */
    MenuCallback(MenuScreen7 connectionInfo) {
        this.owner = connectionInfo;
    }

    /** Rebuild the slot menu of the bound {@link ConnectionInfo}. */
    public final void run2() {
        MenuScreen7.buildSlotMenu(this.owner);
    }
}
