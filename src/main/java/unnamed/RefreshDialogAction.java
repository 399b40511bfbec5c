package unnamed;

// Refreshes the cursor of the options screen
final class RefreshDialogAction implements Callback {

    private OptionsScreen2 owner;

    // Constructs the action with a reference to the options screen
    RefreshDialogAction(OptionsScreen2 screen) {
        owner = screen;
    }

    // Refreshes the cursor sprite in the options screen
    public final void run2() {
        owner.cursor.refresh();
    }
}
