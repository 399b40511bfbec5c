package unnamed;

final class EmptyAction implements Callback {
    EmptyAction(SettingsScreen screen) {
    }

    @Override
    public final void run2() {
        // intentionally empty
    }
}
