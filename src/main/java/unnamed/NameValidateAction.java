/*
 * Sends the text only when it is 4 to 15 characters long. The packet also carries the row, that
 * row's cost for the current side, the side and the level, and a status text is shown afterwards.
 * Any other length shows a message instead.
 */
package unnamed;

final class NameValidateAction implements Callback {
    private OptionsScreen2 owner;

    NameValidateAction(OptionsScreen2 screen) {
        this.owner = screen;
    }

    public final void run2() {
        if (owner.cursor.getText().length() >= 4 && owner.cursor.getText().length() <= 15) {
            PacketSender.getInstance().sendStringFour(owner.cursor.getText(), owner.row, OptionsScreen2.settingsGrid[owner.row][OptionsScreen2.side].cost, OptionsScreen2.side, OptionsScreen2.level);
            MainCanvas.showText(Strings.decode(""), true);
        } else {
            MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
        }
    }
}
