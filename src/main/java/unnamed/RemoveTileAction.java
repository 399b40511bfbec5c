package unnamed;

final class RemoveTileAction implements Callback {
    private MenuScreen7 view;
    private final Item2 tile;
    private final int index;

    RemoveTileAction(MenuScreen7 menuScreen, Item2 item, int slot) {
        this.view = menuScreen;
        this.tile = item;
        this.index = slot;
    }

    // Tile-removal confirm: send the tile's power value, show a text, and drop
    // the entry from the view's item list.
    public final void run2() {
        PacketSender.getInstance().sendShortFlush4(this.tile.power);
        MainCanvas.showText(Strings.get(""), true);
        this.view.items.removeElementAt(this.index);
    }
}
