/*
 * Parses the quantity typed into the HUD text box and clears the overlay, then either reports the
 * item's allowed bounds or opens a confirmation dialog whose PurchaseAction3 receives the parsed
 * amount.
 */
package unnamed;

/** Reads the amount typed for a quantity purchase from a search result and asks to confirm it. */
final class NumberEntryAction implements Callback {
    final StartHostCommand owner;
    private final Item2 item;

    NumberEntryAction(StartHostCommand owner, Item2 item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run2() {
        try {
            int amount = Integer.parseInt(MainCanvas.hud.box.getText());
            MainCanvas.clearOverlay();
            // Only values strictly between minValue and maxValue pass: with minValue 0 and
            // maxValue 10, amounts 1 to 9 proceed.
            if (amount < 0 || amount <= this.item.minValue || amount >= this.item.maxValue) {
                MainCanvas.showMessageUnlessSuppressed(new StringBuffer(Labels.C("")).append(this.item.minValue).append(Labels.C("")).append(this.item.maxValue).toString());
            } else {
                MainCanvas.showDialog(new StringBuffer(Labels.C("")).append(this.item.getInfo().name).append(Labels.C("")).append(amount).append(Labels.C("")).toString(), new PurchaseAction3(this, amount));
            }
        } catch (Exception e) {
            // Empty or non-numeric text makes parseInt throw, so the overlay is cleared here too
            // before the message.
            MainCanvas.clearOverlay();
            MainCanvas.showMessageUnlessSuppressed(Labels.C(""));
        }
    }
}
