package unnamed;

// Navigates back from an options submenu
final class ReturnToGameAction implements Callback {

    ReturnToGameAction(OptionsAction source) {
    }

    // Navigates back to the previous screen
    public final void run2() {
        MainCanvas.goBack();
    }
}
