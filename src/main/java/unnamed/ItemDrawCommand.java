package unnamed;

final class ItemDrawCommand implements Action {
    private ConnectionInfo screen;
    private final Item4 item;
    private final int index;

    ItemDrawCommand(ConnectionInfo screen, Item4 item, int index) {
        this.screen = screen;
        this.item = item;
        this.index = index;
    }

    public final void run2() {
        ConnectionInfo.showText(this.screen, this.item.buildStatusText(), this.index % this.screen.columns * 18, this.index / this.screen.columns * 18);
    }
}
