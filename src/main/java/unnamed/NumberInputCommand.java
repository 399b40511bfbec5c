/*
 * Callback that parses the HUD text box as an integer and clears input. A number in range opens a
 * confirmation dialog whose RefreshCallback carries the number; otherwise a message built from the
 * item's limits is shown.
 */
package unnamed;

final class NumberInputCommand implements Callback {

    NumberInputCommand(ShowDialogTask2 showdialogtask2, Item2 item2) {
        parent = showdialogtask2;
        item = item2;
    }

    public final void run2() {
        try {
            int i = Integer.parseInt(MainCanvas.hud.box.getText());
            MainCanvas.resetInput();
            // Both bounds are exclusive: with minValue 0 and maxValue 10, only 1 through 9 pass.
            if (i >= 0 && i > item.minValue && i < item.maxValue) {
                MainCanvas.showDialog((new StringBuffer(Strings.O(""))).append(item.getInfo().name).append(Strings.O(""))
                                .append(i).append(Strings.O("")).toString(),
                        new RefreshCallback(this, i));
            } else {
                MainCanvas.showMessageUnlessSuppressed((new StringBuffer(Strings.O(""))).append(item.minValue).append(Strings.O(""))
                        .append(item.maxValue).toString());
            }
        } catch (Exception exception) {
            // Any parse failure, such as empty or non-numeric text, also clears input before the
            // error message is shown.
            MainCanvas.resetInput();
            MainCanvas.showMessageUnlessSuppressed(Strings.O(""));
        }
    }

    final ShowDialogTask2 parent;
    private final Item2 item;
}
