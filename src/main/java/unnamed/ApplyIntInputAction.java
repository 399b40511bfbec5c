/*
 * Reads the HUD input field as an integer and passes it to the panel's paintItem together with the
 * stored item and index. Blank or negative input does nothing, and unparsable input shows a
 * message.
 */
package unnamed;

final class ApplyIntInputAction implements Callback {
    private MenuScreen7 panel;
    private final Item2 target;
    private final short index;

    ApplyIntInputAction(MenuScreen7 panel, Item2 target, short index) {
        this.panel = panel;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run2() {
        String text;
        try {
            text = MainCanvas.hud.inputField.getText();
            if (text.equals("")) {
                return;
            }
            // Integer.parseInt throws on text such as "12a" or "+", which the catch below turns
            // into a message.
            int value = Integer.parseInt(text);
            if (value < 0) {
                return;
            }
            this.panel.paintItem(this.target, this.index, value, true);
        } catch (Exception e) {
            MainCanvas.showMessageUnlessSuppressed(Labels.S(""));
        }
    }
}
