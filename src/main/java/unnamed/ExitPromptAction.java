/*
 * Callback that opens a confirmation dialog whose accept action is ExitConfirmAction.
 */
package unnamed;

final class ExitPromptAction implements Callback {
    ExitPromptAction(MenuScreen7 screen) {
    }

    public final void run2() {
        MainCanvas.showDialog(Labels.get(""), new ExitConfirmAction(this));
    }
}
