/*
 * Menu entry for one bonus slot, drawn as an icon followed by the slot's label clipped to the
 * cell. When this entry is selected and the owning MenuScreen7 is not scrolling, a label wider
 * than the view moves left 2 pixels per draw. It jumps back past its start to pause before
 * repeating. The scroll position lives on the owner, so all entries share it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ScrollingTextItem extends MenuItem2 {
    private MenuScreen7 owner;
    private final int itemIndex;
    private final int selectedIndex;

    ScrollingTextItem(final MenuScreen7 menu, final String s, final Callback callback, final int itemIndex, final int selectedIndex) {
        super(s, callback);
        this.owner = menu;
        this.itemIndex = itemIndex;
        this.selectedIndex = selectedIndex;
    }
    
    public final void draw(final Graphics graphics, final int renderX, final int renderY) {
        graphics.setClip(renderX - owner.cellWidth / 2, renderY - owner.cellHeight / 2, owner.cellWidth, owner.cellHeight);
        // Icon image id is 1600 plus the slot index, placed 9 pixels in from the cell's left edge.
        ImageRegistry.draw(graphics, (short)(1600 + itemIndex), renderX - owner.cellWidth / 2 + 9, renderY);
        int pullback = 0;
        // The selected entry scrolls its text when it is wider than the cell
        if (selectedIndex == owner.selected && !owner.scrolling) {
            int strW;
            // The label overflows when it is wider than viewWidth minus half a cell and 16 pixels.
            if ((strW = Fonts.defaultFont.stringWidth(MainCanvas.gameScreen.bonusSlots[this.itemIndex].label)) > owner.viewWidth - (owner.cellWidth / 2 + 16)) {
                owner.textScroll += 2;
                if (owner.textScroll > strW - (owner.cellWidth / 2 + 30)) {
                    // Resetting to -20 holds the text still for 10 draws, because pullback stays 0
                    // while textScroll is negative. For example, with cellWidth 100 and a
                    // 200-pixel label, the reset happens once textScroll passes 120.
                    owner.textScroll = -20;
                }
            }
            pullback = owner.textScroll;
            if (owner.textScroll < 0) {
                pullback = 0;
            }
        }
        // Second clip starts 18 pixels in and is 20 narrower, so the label never covers the icon.
        graphics.setClip(renderX - owner.cellWidth / 2 + 18, renderY - owner.cellHeight / 2, owner.cellWidth - 20, owner.cellHeight);
        Fonts.defaultFont.draw(graphics, MainCanvas.gameScreen.bonusSlots[itemIndex].label, renderX - owner.cellWidth / 2 + 18 - pullback, renderY - Fonts.defaultFont.lineHeight() / 2, 0);
    }
}
