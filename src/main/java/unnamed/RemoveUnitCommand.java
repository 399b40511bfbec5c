package unnamed;

final class RemoveUnitCommand implements Action {
    private ConnectionInfo screen;
    private final Item2 unit;

    RemoveUnitCommand(ConnectionInfo screen, Item2 unit) {
        this.screen = screen;
        this.unit = unit;
    }

    public final void run2() {
        EffectGroup group = EffectGroup.findById(this.unit.spawnX);
        group.usage++;
        this.screen.entries.removeElement(this.unit);
    }
}
