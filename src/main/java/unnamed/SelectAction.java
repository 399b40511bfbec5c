package unnamed;

final class SelectAction implements Callback {

    private GridMenuScreen target;
    private final boolean armed;

    SelectAction(GridMenuScreen target, boolean armed) {
        this.target = target;
        this.armed = armed;
    }

    public final void run2() {
        if (BattleUnit.counts[target.cursor] > 0) {
            target.select(target.cursor, armed);
        } else {
            MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
        }
    }
}
