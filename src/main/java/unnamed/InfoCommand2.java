/*
 * Callback that shows an item's details as text positioned at the item's grid cell on a
 * MenuScreen7. Type 0 items show the description with the level appended, then the suffix. Every
 * other type shows the description, the suffix and the minutes still left.
 */
package unnamed;

final class InfoCommand2 implements Callback {
    private MenuScreen7 screen;
    private final ShopItem2 item;
    private final int index;

    InfoCommand2(final MenuScreen7 screen, final ShopItem2 item, final int index) {
        this.screen = screen;
        this.item = item;
        this.index = index;
    }

    public final void run2() {
        // An item with an empty suffix shows nothing at all.
        if (!this.item.suffix.equals("")) {
            if (this.item.type == 0) {
                // Column is index % columns and row is index / columns, 18 pixels per cell; for
                // example, index 7 with 3 columns is placed at (18, 36).
                MenuScreen7.showText(this.screen, Item2.prefixEach(new StringBuffer(String.valueOf(this.item.description)).append(Labels.decode("")).append(this.item.level).toString(), Labels.decode("")) + Item2.prefixEach(this.item.suffix, Labels.decode("")), this.index % this.screen.columns * 18, this.index / this.screen.columns * 18);
            }
            else {
                // Remaining time in minutes
                final long n = this.item.durationMin - (System.currentTimeMillis() - this.item.timestamp) / 60000L;
                // Once more than durationMin minutes have passed since timestamp, n becomes
                // negative and is shown as it is.
                MenuScreen7.showText(this.screen, Item2.prefixEach(this.item.description, Labels.decode("")) + Item2.prefixEach(this.item.suffix, Labels.decode("")) + Item2.prefixEach(Labels.decode("") + n + Labels.decode(""), Labels.decode("")), this.index % this.screen.columns * 18, this.index / this.screen.columns * 18);
            }
        }
    }
}
