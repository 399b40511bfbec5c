/*
 * Checks the screen's item counts, then sends its filled button slots, slot 2 first, together with
 * six per-slot quantities. It then clears the slots and entries and runs the right button's
 * action.
 */
package unnamed;

import java.util.Vector;

final class SubmitItemsAction implements Callback {

    private MenuScreen7 screen;

    SubmitItemsAction(MenuScreen7 menu) {
        this.screen = menu;
    }

    @Override
    public final void run2() {
        // Needs at least 5 items counted with true, and at least layerIndex counted with false;
        // that figure is placed in the message.
        if (this.screen.countItems(true) < 5) {
            MainCanvas.showMessageUnlessSuppressed(Strings.text(""));
            return;
        }
        if (this.screen.countItems(false) < MenuScreen7.layerIndex) {
            MainCanvas.showMessageUnlessSuppressed(Strings.text("") + MenuScreen7.layerIndex + Strings.text(""));
            return;
        }

        Vector collected = new Vector();
        // Slot 2 leads the vector; the loop then appends the other non-null slots in index order.
        if (MenuScreen7.getButtons(this.screen)[2] != null) {
            collected.addElement(MenuScreen7.getButtons(this.screen)[2]);
        }

        int i = 0;
        for (i = 0; i < MenuScreen7.getButtons(this.screen).length; i++) {
            if (i != 2 && MenuScreen7.getButtons(this.screen)[i] != null) {
                collected.addElement(MenuScreen7.getButtons(this.screen)[i]);
            }
        }

        // the last character of each entry's title is its 1-based slot
        byte[] quantities = new byte[6];
        int total = this.screen.entries.size();

        for (i = 0; i < total; i++) {
            ItemRecord entry;
            DisplayConfig config = GameAssets.findEffectType((entry = (ItemRecord) this.screen.entries.elementAt(i)).typeId);
            // For example, a title ending in "3" stores its quantity at index 2. A later entry for
            // the same slot overwrites it, and a last character outside 1 to 6 throws.
            quantities[Integer.parseInt(config.titleText.substring(config.titleText.length() - 1)) - 1] = (byte) entry.quantity;
        }

        for (i = 0; i < quantities.length; i++) {
            System.out.println(quantities[i]);
        }

        PacketSender.getInstance().sendVectorBytes(collected, quantities);
        MainCanvas.showText(Strings.text(""), false);

        for (int j = 0; j < MenuScreen7.getButtons(this.screen).length; j++) {
            MenuScreen7.getButtons(this.screen)[j] = null;
        }
        if (this.screen.entries != null) {
            this.screen.entries.removeAllElements();
        }
        this.screen.rightButton.action.run2();
    }
}
