package unnamed;

// Clear the visibility flag on the bound options screen.
final class ClearOptionsFlagAction implements Callback {
    private MenuScreen4 options;

    ClearOptionsFlagAction(MenuScreen4 menuScreen) {
        this.options = menuScreen;
    }

    public final void run2() {
        this.options.visible = false;
    }
}
