/*
 * Closes the board's detail view and refreshes hotkeys if one is showing; otherwise re-enters the
 * board's previous screen and then leaves the board.
 */
package unnamed;

final class PauseToggleAction implements Callback {
    private Board pauseMenu;

    PauseToggleAction(Board board) {
        this.pauseMenu = board;
    }

    // Resume when paused; otherwise show the menu and pause.
    public final void run2() {
        if (this.pauseMenu.showingDetail) {
            this.pauseMenu.showingDetail = false;
            this.pauseMenu.updateHotkeys();
            return;
        }
        this.pauseMenu.previousScreen.onEnter();
        this.pauseMenu.onLeave();
    }
}
