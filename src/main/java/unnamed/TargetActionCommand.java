package unnamed;

final class TargetActionCommand implements Action {
    private ConnectionInfo screen;
    private final Object target;
    private final int x;
    private final int y;

    TargetActionCommand(ConnectionInfo screen, Object target, int x, int y) {
        this.screen = screen;
        this.target = target;
        this.x = x;
        this.y = y;
    }

    public final void run2() {
        if (this.target instanceof Item4) {
            ConnectionInfo.showButton(this.screen, (Item4) this.target, this.screen.selectable, this.x, this.y);
        } else {
            int length = Player.tiles.length;

            for (int i = 0; i < length; ++i) {
                if (Player.tiles[i].kind == ((Building) this.target).kind) {
                    ConnectionInfo.showText(this.screen, ConnectionInfo.buildLabel(this.screen, i), this.x, this.y);
                    return;
                }
            }
        }

    }
}
