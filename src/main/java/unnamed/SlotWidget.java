package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A menu item that draws one {@link EffectGroup} slot of a {@link ConnectionInfo} panel: its
 * icon, an optional animated bar, and its count.
 */
final class SlotWidget extends MenuItem2 {

    /** The {@link ConnectionInfo} panel whose page offset and selection are compared with this slot. */
    private MenuScreen7 panel;

    /** The {@link EffectGroup} held in this slot (its type id selects the icon; its count is printed). */
    private final ItemRecord slot;

    /** The absolute slot index this widget represents (used to test against the panel selection). */
    private final int slotIndex;

    /** Supplies the animated bar's progress and palette index. */
    private final DisplayConfig anim;

    /**
     * Create a slot widget.
     *
     * @param panel     The {@link ConnectionInfo} panel that currently holds the selection.
     * @param name      The widget's display name.
     * @param action    The action invoked when the slot is selected.
     * @param slot      The {@link EffectGroup} to display in this slot.
     * @param slotIndex The absolute slot index this widget represents.
     * @param anim      The {@link DisplayConfig} providing the animated bar for this slot.
     */
    SlotWidget(MenuScreen7 panel, String name, Callback action, ItemRecord slot, int slotIndex, DisplayConfig anim) {
        super(name, action);
        this.panel     = panel;
        this.slot      = slot;
        this.slotIndex = slotIndex;
        this.anim      = anim;
    }

    /**
     * Draw this slot: a dark fill when it is not the selected slot, its icon, an animated bar
     * when a palette index is set, and the count to the right.
     *
     * @param g The {@link Graphics} context to draw with.
     * @param x The x coordinate of the slot.
     * @param y The y coordinate of the slot.
     */
    public final void draw(Graphics g, int x, int y) {
        DisplayConfig effectType = GameAssets.findEffectType(this.slot.typeId);
        if (effectType == null) {
            return;
        }
        int pageOffset = 0;
        if (MenuScreen7.currentData[MenuScreen7.stateIndex] == 0) {
            pageOffset = this.panel.rowSpacing * 42;
        }
        boolean isSelected = this.slotIndex - pageOffset == this.panel.selected;
        if (!isSelected) {
            g.setColor(3276851);
            g.fillRect(x - 7, y - 7, 16, 16);
        }
        GameAssets.drawBlueFrame(g, effectType.icon, x, y);
        if (this.anim.sortOrder != -1) {
            GameAssets.drawBorderedBar(g, x - 9, y - 9, 17, 17, this.anim.maxItems,
                    DisplayConfig.palette[this.anim.sortOrder], 16516369);
            this.anim.maxItems += 3;
            if (this.anim.maxItems > 68) {
                this.anim.maxItems = 0;
            }
        }
        Fonts.fonts[3].draw(g, new StringBuffer(String.valueOf(this.slot.quantity)).toString(), x + 8, y + 1, 1);
    }
}
