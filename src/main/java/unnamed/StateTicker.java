package unnamed;

// first entry of OpenMenuCommand's menu: asks first, then RefreshAction8 runs the screen's right button
final class StateTicker implements Callback {
    final OpenMenuCommand command;

    StateTicker(OpenMenuCommand command) {
        this.command = command;
    }

    public final void run2() {
        MainCanvas.showDialog(Labels.C(""), new RefreshAction8(this));
    }
}
