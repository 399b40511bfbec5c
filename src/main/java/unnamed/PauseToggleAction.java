package unnamed;

final class PauseToggleAction implements Callback {
    private Board pauseMenu;

    PauseToggleAction(Board board) {
        this.pauseMenu = board;
    }

    // Resume when paused; otherwise show the menu and pause.
    public final void run2() {
        if (this.pauseMenu.paused) {
            this.pauseMenu.paused = false;
            this.pauseMenu.resumeGame();
            return;
        }
        this.pauseMenu.menu.show();
        this.pauseMenu.pauseGame();
    }
}
