package unnamed;

final class ConfirmAction implements Callback {

    private MenuScreen6 screen;

    ConfirmAction(MenuScreen6 menu) {
        this.screen = menu;
    }

    public final void run2() {
        if (!MenuScreen6.isMessageShown(this.screen) || MainCanvas.loading) {
            this.screen.handler.run2();
        } else {
            MenuScreen6.clearMessage(this.screen, false);
            ((MenuOverlay) this.screen).centerButton = this.screen.exitItem;
            ((MenuOverlay) this.screen).leftButton = this.screen.menuItem;
            this.screen.dialog.show();
        }
    }
}
