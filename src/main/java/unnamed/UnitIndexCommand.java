package unnamed;

final class UnitIndexCommand implements Action {
    private ConnectionInfo screen;
    private final EffectGroup unit;
    private final int index;

    UnitIndexCommand(ConnectionInfo screen, EffectGroup unit, int index) {
        this.screen = screen;
        this.unit = unit;
        this.index = index;
    }

    @Override
    public final void run2() {
        this.screen.selectUnit(this.unit.typeId, this.index);
    }
}
