/*
 * Callback that shows the HUD prompt with a SubmitAction bound to this command and makes the HUD
 * the active overlay.
 */
package unnamed;

final class OpenDialogCommand implements Callback {
    final BuildMenuAction owner;
    /**
     * SubmitAction reaches the build-menu action through this field.
     */
    final BuildMenuAction action;       // the same action under the name SubmitAction reads

    OpenDialogCommand(final BuildMenuAction owner) {
        this.owner = owner;
        this.action = owner;
    }

    public final void run2() {
        MainCanvas.hud.show(Labels.decode(""), new SubmitAction(this), 0, 50, false);
        MainCanvas.overlay = MainCanvas.hud;
    }
}
