/*
 * Shows info for an item type at the pixel position of its grid cell.
 */
package unnamed;

final class PlaceAction implements Callback
{
    private MenuScreen7 owner;
    private final ItemRecord item;
    private final int index;
    
    PlaceAction(MenuScreen7 owner, ItemRecord item, int index) {
        this.owner = owner;
        this.item = item;
        this.index = index;
    }
    
    public final void run2() {
        // Each cell is 18 pixels wide and tall. For example, index 7 with 5 columns gives x = 2*18
        // = 36 and y = 1*18 = 18.
        this.owner.showItemInfo(this.item.typeId, this.index % this.owner.columns * 18, this.index / this.owner.columns * 18);
    }
}
