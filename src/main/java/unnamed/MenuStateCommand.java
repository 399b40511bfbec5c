package unnamed;

final class MenuStateCommand implements Action {
    private GameScreen menu;

    MenuStateCommand(GameScreen menu) {
        this.menu = menu;
    }

    public final void run2() {
        if (this.menu.pendingOpen) {
            this.menu.pendingOpen = false;
            ((MenuState) this.menu).centerButton = this.menu.centerLabel;
            this.menu.monsters.clear();
            this.menu.lines = new String[]{""};

            if (this.menu.kind == 5) {
                ((MenuState) this.menu).leftButton = this.menu.leftImage;
            } else if (this.menu.kind == 6) {
                ((MenuState) this.menu).leftButton = this.menu.rightImage;
            }

        } else {
            this.menu.hideOverlay();
            this.menu.recipes.run2();
        }
    }
}
