/*
 * Callback that, if the HUD text field is not empty, shows a notice and sends the text through
 * PacketSender with a zero byte and a zero int.
 */
package unnamed;

final class SaveNameAction2 implements Callback {
    SaveNameAction2(final TextBoxAction textBoxAction) {
    }

    public final void run2() {
        final String text;
        if (!(text = MainCanvas.hud.textField.getText()).equals("")) {
            MainCanvas.showMessageUnlessSuppressed(Messages.get(""));
            PacketSender.getInstance().sendStringOrInt(text, (byte) 0, 0);
        }
    }
}
