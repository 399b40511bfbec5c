/*
 * Callback that prints the record's type id, the amount and the mode to standard output, then
 * applies the same values by running an ApplySettingTask directly.
 */
package unnamed;

final class DebugPrintAction implements Callback {
    private final ItemRecord slot;
    private final int amount;
    private final byte mode;

    DebugPrintAction(MenuScreen7 screen, ItemRecord itemRecord, int i, byte b) {
        this.slot = itemRecord;
        this.amount = i;
        this.mode = b;
    }

    @Override
    public final void run2() {
        System.out.println(this.slot.typeId + Strings.decode("") + this.amount + Strings.decode("") + this.mode);
        new ApplySettingTask(this, this.slot, this.amount, this.mode).run2();
    }
}
