package unnamed;

// Runs the overlay's right-button action and navigates back
final class ReturnToMenuAction implements Callback {

    private MenuScreen7 canvas;

    // Constructs the action with a reference to the menu screen
    ReturnToMenuAction(MenuScreen7 screen) {
        canvas = screen;
    }

    // Runs the right-button action of the overlay and navigates back
    public final void run2() {
        ((MenuOverlay) canvas).rightButton.action.run2();
        MainCanvas.goBack();
    }
}
