package unnamed;

// Commits the current setting selection and refreshes the game screen
final class CloseAndRefreshAction implements Callback {

    private Config3 panel;

    // Constructs the action with a reference to the options panel
    CloseAndRefreshAction(Config3 s) {
        panel = s;
    }

    // Applies the selected option values and calls onEnter on the game screen
    public final void run2() {
        panel.applyValues();
        MainCanvas.gameScreen.onEnter();
    }
}
