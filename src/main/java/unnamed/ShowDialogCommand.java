/*
 * Callback that shows a dialog carrying a ResetCommand built from itself.
 */
package unnamed;

final class ShowDialogCommand implements Callback {
    ShowDialogCommand(MenuScreen7 screen) {
    }

    public final void run2() {
        MainCanvas.showDialog(Delimiters.S(""), new ResetCommand(this));
    }
}
