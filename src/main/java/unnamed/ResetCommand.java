package unnamed;

final class ResetCommand implements Action {

    ResetCommand(ShowDialogCommand command) {}

    public final void run2() {
        MenuView.getInstance().sendByte((byte) 1);
        GameCanvas.closeMenu();
        GameCanvas.gameScreen.onEnter();
    }
}
