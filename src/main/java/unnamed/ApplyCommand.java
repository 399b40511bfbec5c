/*
 * Runs the action of the right button on the MenuOverlay held by the given controller, then closes
 * the menu.
 */
package unnamed;

final class ApplyCommand implements Callback {

    private MenuController profile;

    ApplyCommand(MenuController action) {
        profile = action;
    }

    public final void run2() {
        ((MenuOverlay) profile.controller).rightButton.action.run2();
        MainCanvas.closeMenu();
    }
}
