package unnamed;

final class ConfirmAction implements Callback {

    private MenuScreen6 screen;

    ConfirmAction(MenuScreen6 menu) {
        this.screen = menu;
    }

    public final void run2() {
        if (!MenuScreen6.isOpen(this.screen) || MainCanvas.busy) {
            this.screen.handler.run2();
        } else {
            MenuScreen6.setOpen(this.screen, false);
            ((MenuOverlay) this.screen).centerButton = this.screen.centerItem;
            ((MenuOverlay) this.screen).leftButton = this.screen.leftItem;
            this.screen.dialog.show();
        }
    }
}
