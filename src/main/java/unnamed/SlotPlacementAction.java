/*
 * Shows the label for an index at a grid cell given as one linear position.
 */
package unnamed;

final class SlotPlacementAction implements Callback
{
    private MenuScreen7 owner;
    private final int index;
    private final int pos;
    
    SlotPlacementAction(MenuScreen7 owner, int index, int pos) {
        this.owner = owner;
        this.index = index;
        this.pos = pos;
    }
    
    /**
     * pos splits into column pos % columns and row pos / columns; with 5 columns, pos 7 gives
     * column 2, row 1, drawn at 36, 18.
     */
    @Override
    public final void run2() {
        // Grid cells are 18 pixels wide and high
        MenuScreen7.showText(this.owner, MenuScreen7.buildLabel(this.owner, this.index), this.pos % this.owner.columns * 18, this.pos / this.owner.columns * 18);
    }
}
