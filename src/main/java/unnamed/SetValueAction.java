/*
 * Callback that applies the stored value to one slot of the game screen's current row in
 * GameScreen.slots, prints row, slot and value, then saves the configuration.
 */
package unnamed;

final class SetValueAction implements Callback {

    private final int slot;
    private final int value;

    SetValueAction(MenuBuilderAction owner, int slot, int value) {
        this.slot = slot;
        this.value = value;
    }

    @Override
    public final void run2() {
        GameScreen.slots[MainCanvas.gameScreen.currentIndex][slot].showLevel(value);
        System.out.println(MainCanvas.gameScreen.currentIndex + Labels.label("") + slot + Labels.label("") + value);
        RecordStoreUtil.saveConfig();
    }
};
