/*
 * Callback that moves one unit of a record into the menu's entries, or releases it when instant is
 * set, then refreshes the menu status. Before a move, any button whose code covers the record's
 * type stops it with a message once the entries hold that button's limit. A matching entry gains
 * one; otherwise a copy with quantity 1 is added. The source record is removed from commands when
 * its quantity reaches zero.
 */
package unnamed;

final class TradeCommand implements Callback
{
	private MenuScreen7 menu;

	private final boolean instant;

	private final ItemRecord record;

	TradeCommand(MenuScreen7 menu7, boolean flag, ItemRecord itemrecord)
	{
		menu = menu7;
		instant = flag;
		record = itemrecord;
	}

	@Override
	public final void run2()
	{
		if (!instant)
		{
			int total = 0;

            int i;
            int size = menu.buttons.size();
			for (i = 0; i < size; i++)
			{
				ResultRecord result = (ResultRecord) menu.buttons.elementAt(i);
				// A code covers type ids from code to code + 5; for example code 10 covers types
				// 10 to 15.
				if (record.typeId - result.code >= 0 && record.typeId - result.code <= 5)
				{
					int size1 = menu.entries.size();
					for (int j = 0; j < size1; j++)
					{
						ItemRecord otherRecord = (ItemRecord) menu.entries.elementAt(j);
						if (otherRecord.typeId - result.code >= 0 && otherRecord.typeId - result.code <= 5)
							total += otherRecord.quantity;
					}

					if (total >= result.limit)
					{
						MainCanvas.showMessageUnlessSuppressed(Strings.text(""));
						return;
					}
				}
			}

			boolean foundMatch = false;

			int size1 = menu.entries.size();
			for (i = 0; i < size1; i++)
			{
				ItemRecord entry = (ItemRecord) menu.entries.elementAt(i);
				if (entry.typeId == record.typeId)
				{
					entry.quantity++;
					foundMatch = true;
					break;
				}
			}

			if (!foundMatch)
			{
				ItemRecord entry = new ItemRecord(record.typeId);
				ItemRecord.copyInto(record, entry);
				entry.quantity = 1;
				menu.entries.addElement(entry);
			}

			record.quantity--;
			if (record.quantity <= 0) {
                menu.commands.removeElement(record);
            }
		}
		else
			MenuScreen7.releaseItem(menu, record);
		MenuScreen7.refreshStatus(menu);
	}
}
