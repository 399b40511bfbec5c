/*
 * Callback that opens a confirmation dialog whose accept action is ResetConfirmAction.
 */
package unnamed;

final class ConfirmPromptAction implements Callback {
    ConfirmPromptAction(MenuScreen7 screen) {
    }

    public final void run2() {
        MainCanvas.showDialog(Strings.get(""), new ResetConfirmAction(this));
    }
}
