/*
 * Takes a number typed into the HUD input and adds it to the phase of one extra item on the task's
 * panel. It then charges a fixed gold amount, returns the panel to page 0, and shows the item's
 * status text over the selected cell.
 */
package unnamed;

final class QuantityInputHandler implements Callback {
    private PlaceItemTask task;
    private final int index;
    private final int amount;

    /**
     * index selects the entry in panel.extraItems; amount is the gold charged once per accepted
     * input, whatever value was typed.
     */
    QuantityInputHandler(PlaceItemTask placeTask, int index, int amount) {
        task = placeTask;
        this.index = index;
        this.amount = amount;
    }

    @Override
    public final void run2() {
        try {
            int value = Integer.parseInt(MainCanvas.hud.input.getText());
            // Only 0 to 999 is accepted; values outside that range show a message and change
            // nothing.
            if (value < 0) {
                MainCanvas.showMessageUnlessSuppressed(Messages.get(""));
                return;
            }
            if (value > 999) {
                MainCanvas.showMessageUnlessSuppressed(Messages.get(""));
                return;
            }
            Item2 item = (Item2) task.panel.extraItems.elementAt(index);
            item.phase += value;
            MainCanvas.gameScreen.player.gold -= (long) amount;
            MainCanvas.refresh();
            PlaceItemTask taskCopy = task;
            task.panel.page = 0;
            task.panel.refresh();
            PlaceItemTask taskCopy1 = task;
            PlaceItemTask taskCopy2 = taskCopy1;
            PlaceItemTask taskCopy3 = task;
            PlaceItemTask taskCopy4 = taskCopy3;
            PlaceItemTask taskCopy5 = task;
            PlaceItemTask taskCopy6 = taskCopy5;
            PlaceItemTask taskCopy7 = task;
            PlaceItemTask taskCopy8 = taskCopy7;
            PlaceItemTask taskCopy9 = task;
            // The selected cell's column is selected % columns and its row is selected / columns,
            // each times 18; for example, selected 7 with 3 columns gives x 18 and y 36.
            MenuScreen7.showText(taskCopy1.panel, item.buildStatusText(),
                    taskCopy3.panel.selected % taskCopy5.panel.columns * 18,
                    taskCopy7.panel.selected / taskCopy9.panel.columns * 18);
            return;
        }
        catch (Exception e) {
            MainCanvas.showMessageUnlessSuppressed(Messages.get(""));
            return;
        }
    }
}
