package unnamed;

final class ShowDialogCommand implements Action {
    ShowDialogCommand(ConnectionInfo screen) {
    }

    public final void run2() {
        GameCanvas.showDialog(Delimiters.S(""), new ResetCommand(this));
    }
}
