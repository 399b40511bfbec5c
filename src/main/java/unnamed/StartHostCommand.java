/*
 * Callback that shows the HUD with a NumberEntryAction for the item and makes the HUD the active
 * overlay.
 */
package unnamed;

final class StartHostCommand implements Callback {
    final ActionMenuBuilder owner;
    private final Item2 item;

    StartHostCommand(ActionMenuBuilder owner, Item2 item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run2() {
        MainCanvas.hud.show(Labels.C(""), new NumberEntryAction(this, this.item), 3, 10, true);
        MainCanvas.overlay = MainCanvas.hud;
    }
}
