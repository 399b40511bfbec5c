package unnamed;

final class StartHostCommand implements Action {
    final ActionMenuBuilder owner;
    private final Item4 item;

    StartHostCommand(ActionMenuBuilder owner, Item4 item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run2() {
        GameCanvas.hud.show(Labels.C(""), new NumberEntryAction(this, this.item), 3, 10, true);
        Dialog2 dialog = GameCanvas.overlay = GameCanvas.hud;
    }
}
