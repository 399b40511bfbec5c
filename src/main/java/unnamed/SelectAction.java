/*
 * Callback that selects the menu's current entry, with the armed flag fixed at construction, only
 * when its BattleUnit count is positive; otherwise it shows a message.
 */
package unnamed;

final class SelectAction implements Callback {

    private MenuScreen7 target;
    private final boolean armed;

    SelectAction(MenuScreen7 target, boolean armed) {
        this.target = target;
        this.armed = armed;
    }

    public final void run2() {
        if (BattleUnit.counts[target.selected] > 0) {
            target.select(target.selected, armed);
        } else {
            MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
        }
    }
}
