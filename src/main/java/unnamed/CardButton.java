/*
 * Menu button drawn as a card; when the card is highlighted, a filled 16-pixel square centred on
 * the point is drawn behind it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class CardButton extends MenuItem2 {
    private final Item2 card;

    CardButton(MenuScreen7 screen, String label, Callback callback, Item2 card) {
        super(label, callback);
        this.card = card;
    }

    public final void draw(Graphics g, int x, int y) {
        if (this.card.highlighted) {
            g.setColor(7706352);
            g.fillRect(x - 8, y - 8, 16, 16);
        }

        this.card.drawItem(g, x, y);
    }
}
