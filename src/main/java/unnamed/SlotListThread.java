/*
 * Keeps up to 30 saved item names in the record store and runs a background loop that acts on
 * matching items. Each instance is a menu callback whose action code picks the job: 2004 starts
 * the loop, 2003 shows the main menu, 2002 lists the slots, 2001 shows all names, 2000 stores the
 * current item's name, and a value below 2000 clears that slot. The slot array and running flag
 * are static, so all instances share them.
 */
package unnamed;

import java.util.Vector;

public class SlotListThread extends Thread implements Callback {

	private Item2 entry;
	int action;
	private static String slots[] = new String[30];
	private static boolean running = false;

	static {
		// Slots load once at class initialisation, each from a key made of a prefix plus its
		// index.
		for (int i = 0; i < slots.length; i++) {
			slots[i] = RecordStoreUtil.readString(SlotStrings.decode("") + i);
		}

	}

	SlotListThread(Item2 entry, int action) {
		this.entry = entry;
		this.action = action;
	}

	@Override
	public final void run2() {
		if (action == 2004) {
			running = true;
			MainCanvas.currentScreen = MainCanvas.gameScreen;
			start();
		} else
		if (action == 2003) {
			showMenu();
		} else
		if (action == 2002) {
			showSlots();
		} else
		if (action == 2001) {
			String msg = "";
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] != null) {
					msg = msg + slots[i] + SlotStrings.decode("");
				}
			}

			MainCanvas.showMessageUnlessSuppressed(msg);
		} else
		if (action == 2000) {
			String itemName = GameAssets.findItemById(entry.itemId).name;
			// Duplicates are only checked in slots before the first empty one, where the name is
			// then stored; a full array falls through to the final message.
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] != null && slots[i].equals(itemName)) {
					MainCanvas.showMessageUnlessSuppressed(itemName + SlotStrings.decode(""));
					return;
				}
				if (slots[i] == null) {
					slots[i] = itemName;
					saveSlots();
					return;
				}
			}

			MainCanvas.showMessageUnlessSuppressed(SlotStrings.decode(""));
		} else
		if (action < 2000) {
			MainCanvas.showMessageUnlessSuppressed((new StringBuffer()).append(SlotStrings.decode("")).append(slots[action]).append(SlotStrings.decode("")).toString());
			slots[action] = null;
			saveSlots();
			showSlots();
		}
	}

	public void showSlots() {
		Vector v = new Vector();
		for (int i = 0; i < slots.length; i++) {
			String slot = slots[i] != null ? slots[i] : MenuStrings.decode("");
			v.addElement(new MenuItem2(slot, new SlotListThread(entry, i)));
		}

		MainCanvas.messageBox.show(v, 3);
	}

	public void showMenu() {
		Vector v = new Vector();
		v.addElement(new MenuItem2(SlotStrings.decode(""), new SlotListThread(entry, 2004)));
		v.addElement(new MenuItem2(SlotStrings.decode(""), new SlotListThread(entry, 2001)));
		v.addElement(new MenuItem2(SlotStrings.decode(""), new SlotListThread(entry, 2002)));
		MainCanvas.messageBox.show(v, 3);
	}

	private void saveSlots() {
		for (int i = 0; i < slots.length; i++) {
			RecordStoreUtil.saveString(SlotStrings.decode("") + i, slots[i]);
		}

	}

	@Override
	public final void run() {
		// Runs until running is cleared: when the game screen stops being current, the effect list
		// empties, a full pass finds no match, or an exception occurs.
		for (int i = 0; running;) {
			try {
				MainCanvas.showText(SlotStrings.decode(""), true);
				if (MainCanvas.currentScreen != MainCanvas.gameScreen) {
					running = false;
					return;
				}
				int size = BattleUnit.effectList.size();
				if (size == 0) {
					running = false;
					MainCanvas.overlay = null;
					return;
				}
				if (i >= size) {
					i = 0;
				}
				Item2 item = (Item2) BattleUnit.effectList.elementAt(i);
				UnitData def = GameAssets.findItemById(item.itemId);
				// On a match it sends the item's power, waits 200 ms and rescans from index 0.
				if (containsAny(def.name, slots)) {
					MainCanvas.showText(SlotStrings.decode("") + def.name, true);
					PacketSender.getInstance().sendShortFlush6(item.power);
					Thread.sleep(200L);
					i = 0;
				} else {
					i++;
					if (i >= size) {
						MainCanvas.overlay = null;
						running = false;
						return;
					}
				}
			} catch (Exception e) {
				MainCanvas.overlay = null;
				running = false;
				continue;
			}
		}

	}

	private boolean containsAny(String src, String keywords[]) {
		if (src == null || keywords == null) {
			return false;
		}
		for (int j = 0; j < keywords.length; j++) {
			String keyword = keywords[j];
			// Null and empty names are skipped, since an empty keyword would match every name.
			if (keyword != null && keyword.length() != 0 && src.indexOf(keyword) != -1) {
				return true;
			}
		}

		return false;
	}
}
