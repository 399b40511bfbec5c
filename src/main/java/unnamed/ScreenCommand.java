/*
 * Callback that refreshes the parent of the MainMenuAction3 it was built with.
 */
package unnamed;

final class ScreenCommand implements Callback {
    private MainMenuAction3 owner;

    ScreenCommand(MainMenuAction3 owner) {
        this.owner = owner;
    }

    public final void run2() {
        MainMenuAction3 action;
        (action = owner).parent.refresh();
    }
}
