package unnamed;

final class OpenPlayerCommand implements Action {
    final Camera screen;

    OpenPlayerCommand(Camera screen) {
        this.screen = screen;
    }

    public final void run2() {
        if (this.screen.target != null) {
            CountdownItem item;
            if ((item = (CountdownItem) this.screen.target).marker != null) {
                GameCanvas.showDialog(Labels.C(""), new SendSettingCommand(this, item));
            }

        }
    }
}
