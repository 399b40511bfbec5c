package unnamed;

// Activates the bound screen once when it is active; otherwise shows a message.
final class ActivateScreenAction implements Callback {
    private MenuScreen2 screen;

    ActivateScreenAction(MenuScreen2 menuScreen) {
        this.screen = menuScreen;
    }

    public final void run2() {
        if (!this.screen.isActive(this.screen)) {
            MainCanvas.showMessageUnlessSuppressed(Strings2.get(""));
            return;
        }

        if (this.screen.isActive(this.screen) && !this.screen.activated) {
            this.screen.activateSelf(this.screen);
            this.screen.dirty = true;
            this.screen.activated = true;
        }
    }
}
