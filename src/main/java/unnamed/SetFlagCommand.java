/*
 * Stores a value in a top slot (when enable is set) or a bottom slot, starts that slot's timer on
 * page 1 or 0 of GameScreen.slots, and saves the config.
 */
package unnamed;

final class SetFlagCommand implements Callback {
    private Config3 owner;
    private final boolean enable;
    private final int index;
    private final int value;

    SetFlagCommand(Config3 owner, boolean enable, int index, int value) {
        this.owner = owner;
        this.enable = enable;
        this.index = index;
        this.value = value;
    }

    public final void run2() {
        if(this.enable) {
            GameScreen2.activePage = 1;
            this.owner.topSlots[this.index] = this.value;
        } else {
            GameScreen2.activePage = 0;
            this.owner.bottomSlots[this.index] = this.value;
        }

        GameScreen.slots[GameScreen2.activePage][this.index].startTimer(this.value, this.enable);
        RecordStoreUtil.saveConfig();
        // activePage only chooses the timer page for this call and is put back to 0 afterwards.
        GameScreen2.activePage = 0;
    }
}
