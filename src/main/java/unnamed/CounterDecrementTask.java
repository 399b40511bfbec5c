/*
 * Callback that moves one unit of an item record from the owner's entries list into its commands
 * list, merging by typeId, then repositions the owner's cursor.
 */
package unnamed;

final class CounterDecrementTask implements Callback
{
    private MenuScreen7 owner;
    private final ItemRecord entry;


    CounterDecrementTask(MenuScreen7 menuScreen7, ItemRecord itemRecord)
    {
        owner = menuScreen7;
        entry = itemRecord;
    }

    public final void run2()
    {
        entry.quantity--;

        // A record whose quantity falls to zero or below leaves entries; for example, quantity 1
        // becomes 0 and is removed.
        if (entry.quantity <= 0)
        {
            owner.entries.removeElement(entry);
        }

        boolean found = false;
        int i = 0;

        // Only the first commands record with the same typeId is incremented, and the break ends
        // the scan. With no match, a new record with quantity 1 is appended.
        for (int size = owner.commands.size(); i < size; ++i)
        {
            ItemRecord record;
            if ((record = (ItemRecord) owner.commands.elementAt(i)).typeId == entry.typeId)
            {
                record.quantity++;
                found = true;
                break;
            }
        }

        if (!found)
        {
            ItemRecord newRecord;
            (newRecord = new ItemRecord(entry.typeId)).quantity = 1;
            owner.commands.addElement(newRecord);
        }

        owner.repositionCursor(-1);
    }
}
