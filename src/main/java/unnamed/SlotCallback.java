package unnamed;

/**
 * Callback that shows a slot's label at the slot's position in the menu grid.
 */
final class SlotCallback implements Callback {
    private MenuScreen7 owner;
    private final int index;
    private final int slot;

    SlotCallback(MenuScreen7 menuScreen7, int index, int slot) {
        this.owner = menuScreen7;
        this.index = index;
        this.slot = slot;
    }

    public final void run2() {
        // Calculate the screen position for the slot (18px grid cell size) and show its label
        MenuScreen7.showText(owner, MenuScreen7.buildLabel(owner, this.index), this.slot % this.owner.columns * 18, this.slot / this.owner.columns * 18);
    }
}
