/*
 * Callback that reads an amount from the HUD text field, checks it against the player's gold, and
 * sends it with the owner's selected index before closing the dialog.
 */
package unnamed;

final class ParseIntAction implements Callback {
    private MenuScreen7 owner;
    
    ParseIntAction(final MenuScreen7 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run2() {
        final String text;
        if ((text = MainCanvas.hud.textField.getText()).equals("")) {
            return;
        }
        // Text that is not a number, such as "12a", makes parseInt throw and shows an error
        // notice; empty text has already returned without any notice.
        try {
            final int parseInt = Integer.parseInt(text);
            if (parseInt > MainCanvas.gameScreen.player.gold) {
                MainCanvas.showMessageUnlessSuppressed(new StringBuffer(Strings.get("")).append(MainCanvas.gameScreen.player.gold).append(Strings.get("")).toString());
                return;
            }
            PacketSender.getInstance().sendByteShortFlush(this.owner.selected, parseInt);
            MainCanvas.closeDialog();
        }
        catch (Exception ex) {
            MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
        }
    }
}
