/*
 * Moves one unit of an item record into the screen's item list. With fewer than six entries
 * listed, it first checks freeSlots(false), and a non-negative result shows a message and stops.
 * Otherwise the record loses one unit and leaves the records list at zero, and a new entry built
 * from altId with the record's typeId is appended. It then adds a unit to the first listed entry
 * of that typeId, or appends a copy of the record with quantity one if none matched.
 */
package unnamed;

final class ItemMergeAction implements Callback {
    private MenuScreen7 screen;
    private final ItemRecord record;

    ItemMergeAction(MenuScreen7 gridScreen, ItemRecord record) {
        this.screen = gridScreen;
        this.record = record;
    }

    public final void run2() {
        if (screen.items.size() < 6) {
           if (screen.freeSlots(false) >= 0) {
              MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
              return;
           }

           --this.record.quantity;
           if (this.record.quantity <= 0) {
              screen.records.removeElement(this.record);
           }

           ItemRecord item;
           (item = new ItemRecord(this.record.altId)).typeId = this.record.typeId;
           screen.items.addElement(item);
        }

        boolean merged = false;
        // size is read after any append above, so both loops cover the new entry.
        int size = screen.items.size();

        for(int i = 0; i < size; ++i) {
           ItemRecord target;
           if ((target = (ItemRecord)screen.items.elementAt(i)).typeId == this.record.typeId) {
              target.quantity++;
              merged = true;
              break;
           }
        }

        // Entries whose quantity is zero are taken out of the list.
        for(int i = 0; i < size; ++i) {
           ItemRecord empty;
           if ((empty = (ItemRecord)screen.items.elementAt(i)).quantity == 0) {
              screen.items.removeElement(empty);
           }
        }

        if (!merged) {
           ItemRecord entry = new ItemRecord(this.record.typeId);
           ItemRecord.copyInto(this.record, entry);
           entry.quantity = 1;
           screen.items.addElement(entry);
        }
    }
}
