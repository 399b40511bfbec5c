/*
 * Moves one unit of a stock record into the owner's selected entries, merging records by typeId.
 */
package unnamed;

final class StackEntryAction implements Callback
{
    private MenuScreen7 game;
    private final ItemRecord entry;
    
    StackEntryAction(MenuScreen7 owner, ItemRecord entry) {
        this.game = owner;
        this.entry = entry;
    }
    
    // Moves one item of the entry's type from the stock into the selected entries
    @Override
    public final void run2() {
        final ItemRecord item = this.entry;
        --item.quantity;
        // The record leaves the stock when its count reaches 0, for example when it started at 1.
        if (this.entry.quantity <= 0) {
            this.game.stock.removeElement(this.entry);
        }
        boolean found = false;
        for (int i = 0, size = this.game.entries.size(); i < size; ++i) {
            ItemRecord record;
            // Only the first entry with the same typeId is incremented.
            if ((record = (ItemRecord)this.game.entries.elementAt(i)).typeId == this.entry.typeId) {
                ++record.quantity;
                found = true;
                break;
            }
        }
        // With no match, a new record of quantity 1 is appended.
        if (!found) {
            final ItemRecord added;
            (added = new ItemRecord(this.entry.typeId)).quantity = 1;
            this.game.entries.addElement(added);
        }
        this.game.scrollToCursor(-1);
    }
}
