package unnamed;

final class ExitPromptAction implements Callback {
    ExitPromptAction(GridMenuScreen screen) {
    }

    public final void run2() {
        MainCanvas.showDialog(Labels.get(""), new ExitConfirmAction(this));
    }
}
