package unnamed;

final class CallbackRelay implements Callback {

    private SettingsScreen owner;

    CallbackRelay(SettingsScreen screen) {
        owner = screen;
    }

    @Override
    public void run2() {
        SettingsScreen.selectSlot(owner);
    }
}
