/*
 * Callback that, when the screen's target is a CountdownItem with a marker, shows a dialog
 * carrying a SendSettingCommand for that item.
 */
package unnamed;

final class OpenPlayerCommand implements Callback {
    final GameScreen2 screen;

    OpenPlayerCommand(GameScreen2 screen) {
        this.screen = screen;
    }

    public final void run2() {
        if (this.screen.target != null) {
            CountdownItem item;
            if ((item = (CountdownItem) this.screen.target).marker != null) {
                MainCanvas.showDialog(Labels.C(""), new SendSettingCommand(this, item));
            }

        }
    }
}
