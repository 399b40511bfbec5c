/*
 * Parses two text fields as integers. If the first is not less than the second, it shows a
 * confirmation dialog whose OpenMenuAction callback receives both numbers and the parent item.
 */
package unnamed;

final class RangeSubmitAction implements Callback {
    private final InputField startText;
    private final InputField endText;
    private final Item2 parentMenu;

    RangeSubmitAction(InputField startText, InputField endText, Item2 parentMenu) {
        this.startText = startText;
        this.endText = endText;
        this.parentMenu = parentMenu;
    }

    @Override
    public final void run2() {
        int from;
        int to;
        try {
            // Both fields are trimmed before parsing, so surrounding spaces are accepted. Any
            // parse failure shows a message and returns.
            from = Integer.parseInt(this.startText.getText().trim());
            to = Integer.parseInt(this.endText.getText().trim());
        } catch (Exception e) {
            MainCanvas.showMessageUnlessSuppressed(Labels.S(""));
            return;
        }
        // Equal values pass: 5 and 5 go on to the dialog, while 3 and 7 are rejected.
        if (from < to) {
            MainCanvas.showMessageUnlessSuppressed(Labels.S(""));
            return;
        }
        MainCanvas.showDialog(new StringBuffer(Labels.S(""))
                .append(this.startText.getText().trim())
                .append(Labels.S(""))
                .toString(), new OpenMenuAction(this, this.parentMenu, from, to));
    }
}
