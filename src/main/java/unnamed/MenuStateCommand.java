/*
 * Callback that either takes a MenuScreen2 out of right mode, restoring its buttons and blanking
 * its text lines, or otherwise resets the menu and re-enters its child.
 */
package unnamed;

final class MenuStateCommand implements Callback {
    private MenuScreen2 menu;

    MenuStateCommand(MenuScreen2 menu) {
        this.menu = menu;
    }

    public final void run2() {
        if (this.menu.rightMode) {
            this.menu.rightMode = false;
            ((MenuOverlay) this.menu).centerButton = this.menu.openMenuItem;
            this.menu.itemScroll.reset();
            this.menu.lines = new String[]{""};

            // Screen modes 5 and 6 get different right buttons; any other mode keeps the current
            // right button.
            if (this.menu.screenMode == 5) {
                ((MenuOverlay) this.menu).rightButton = this.menu.startItem;
            } else if (this.menu.screenMode == 6) {
                ((MenuOverlay) this.menu).rightButton = this.menu.backItem;
            }

        } else {
            this.menu.resetState();
            this.menu.child.onEnter();
        }
    }
}
