package unnamed;

final class UnitMoveCommand implements Action {
    private ConnectionInfo screen;
    private final EffectGroup unit;
    private final int x;
    private final int y;

    UnitMoveCommand(ConnectionInfo screen, EffectGroup unit, int x, int y) {
        this.screen = screen;
        this.unit = unit;
        this.x = x;
        this.y = y;
    }

    public final void run2() {
        if (ConnectionInfo.mode != 0 && ConnectionInfo.mode != 2) {
            this.screen.showEquipInfo(this.unit.typeId, this.x, this.y);
        } else {
            this.screen.showItemInfo(this.unit.typeId, this.x, this.y);
        }

    }
}
