package unnamed;

final class MenuStateCommand implements Callback {
    private MenuScreen2 menu;

    MenuStateCommand(MenuScreen2 menu) {
        this.menu = menu;
    }

    public final void run2() {
        if (this.menu.pendingOpen) {
            this.menu.pendingOpen = false;
            ((MenuOverlay) this.menu).centerButton = this.menu.centerLabel;
            this.menu.monsters.clear();
            this.menu.lines = new String[]{""};

            if (this.menu.kind == 5) {
                ((MenuOverlay) this.menu).leftButton = this.menu.leftImage;
            } else if (this.menu.kind == 6) {
                ((MenuOverlay) this.menu).leftButton = this.menu.rightImage;
            }

        } else {
            this.menu.hideOverlay();
            this.menu.recipes.run2();
        }
    }
}
