package unnamed;

/**
 * Reads a count, checks the total cost against gold (mode 0) or coins (mode 1), and then either
 * shows a message at the selected cell or asks for confirmation with an AddStockAction that
 * carries the count.
 */
final class TrainOrderHandler implements Callback {
    private final DisplayConfig entry;
    private final DisplayConfig config;
    private final int slot;
    final SlotAction owner;

    TrainOrderHandler(SlotAction owner, DisplayConfig entry, DisplayConfig config, int slot) {
        this.owner = owner;
        this.entry = entry;
        this.config = config;
        this.slot = slot;
    }

    public final void run2() {
        try {
            int amount;
            // A negative count returns without any message.
            if ((amount = Integer.parseInt(MainCanvas.hud.input.getText())) < 0) {
                return;
            }
            // For example, a unit price of 25 and a count of 4 give 100, which is checked against
            // gold in mode 0; other modes skip the check.
            if ((entry.mode == 0 && entry.unitPrice * amount > MainCanvas.gameScreen.player.gold)
                    || entry.mode == 1 && entry.unitPrice * amount > MainCanvas.gameScreen.player.coins) {
                MenuScreen7.showText(owner.view, Strings.get(""),
                        owner.view.selected % owner.view.columns * 18, owner.view.selected / owner.view.columns * 18);
                return;
            }
            // The prompt names the count, the title, the total and a currency word chosen by mode.
            MainCanvas.showDialog(new StringBuffer(Strings.get("")).append(amount).append(Strings.get("")).append(entry.titleText)
                    .append(Strings.get("")).append(entry.unitPrice * amount).append(entry.mode == 0
                            ? Strings.get("") : Strings.get(""))
                    .append(Strings.get("")).toString(),
                    new AddStockAction(this, config, slot, amount, entry));
            return;
        }
        catch (Exception e) {
            // Reached when the text is not a number.
            MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
            return;
        }
    }
}
