package unnamed;

// Activates the bound screen once when it is active; otherwise shows a message.
final class ActivateScreenAction implements Callback {
    private MenuScreen2 screen;

    ActivateScreenAction(MenuScreen2 menuScreen) {
        this.screen = menuScreen;
    }

    public final void run2() {
        if (!MenuScreen2.allSlotsFilled(this.screen)) {
            MainCanvas.showMessageUnlessSuppressed(Strings2.get(""));
            return;
        }

        if (MenuScreen2.allSlotsFilled(this.screen) && !this.screen.closing) {
            MenuScreen2.buildBeams(this.screen);
            this.screen.spawnReady = true;
            this.screen.closing = true;
        }
    }
}
