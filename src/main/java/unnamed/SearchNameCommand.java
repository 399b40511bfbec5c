package unnamed;

/** Takes the typed name of the name-search form into the board. */
final class SearchNameCommand implements Callback {
    private Board owner;

    SearchNameCommand(Board owner) {
        this.owner = owner;
    }

    public final void run2() {
        this.owner.inputText = MainCanvas.hud.box.getText();
        MainCanvas.clearOverlay();
    }
}
