package unnamed;

// One entry of the stage list (ListBuilderAction): goes to the chosen stage's map (op 12),
// the map id from xs and the spot from the next two columns, then waits on the radar screen.
final class SetItemValueCommand implements Callback {
    private final ListBuilderAction owner;
    private final IntArrayHolder stage;
    private final int index;
    private final int stageIndex;

    SetItemValueCommand(ListBuilderAction owner, IntArrayHolder stage, int index, int stageIndex) {
        this.owner = owner;
        this.stage = stage;
        this.index = index;
        this.stageIndex = stageIndex;
    }

    public final void run2() {
        PacketSender.getInstance().sendThreeShortsReset(this.stageIndex, this.stage.ys[this.index], this.stage.widths[this.index]);
        RadarScreen.getInstance().onEnter();
        MainCanvas.resetState();
    }
}
