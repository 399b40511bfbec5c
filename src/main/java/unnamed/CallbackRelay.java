/*
 * Callback whose run2 opens the slot menu for the Config3 screen it was given.
 */
package unnamed;

final class CallbackRelay implements Callback {

    private Config3 owner;

    CallbackRelay(Config3 screen) {
        owner = screen;
    }

    @Override
    public void run2() {
        Config3.openSlotMenu(owner);
    }
}
