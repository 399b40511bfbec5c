package unnamed;

/**
 * A background thread that, every 250 ms while AutoPlayer3.running is true, uses restoring items
 * and sends action keys for the player on the game screen. A pass acts only when the game screen
 * is current, hp is at least 2 and no map transition is running. It then clears the overlay and
 * applies the item ids that chooseItemA (energy) and chooseItemB (hp) return. After that it sends
 * key bytes while a target exists. Any exception ends only the current pass, and the loop goes on.
 */
public class AutoFeeder extends Thread implements Callback {

	public AutoFeeder()
	{

	}

	/**
	 * The Callback hook does nothing here; all the work happens in run.
	 */
	public final void run2() {

	}

	public final void run() {
		// The key count is read once from the player's kind when the thread starts, so a later
		// change of kind is not picked up.
		int num = LookupTables.names[MainCanvas.gameScreen.player.kind].length;
		while (AutoPlayer3.running) {
			try {
				Thread.sleep(250);
				if (MainCanvas.currentScreen == MainCanvas.gameScreen) {
					if (MainCanvas.gameScreen.player.hp >= 2
							&& !LevelMap.transitioning) {
						MainCanvas.overlay = null;
						Thread.sleep(1);
						int itemA;
						int itemB;
						// The energy item goes first, then the hp item; -1 means there is nothing
						// to use.
						if ((itemA = chooseItemA()) != -1) {
							MainCanvas.gameScreen.applySkill(itemA);
						}
						if ((itemB = chooseItemB()) != -1) {
							MainCanvas.gameScreen.applySkill(itemB);
						}

						// Sends each key index in turn and stops as soon as the target is gone;
						// the block table is checked with the index shifted down by 4.
						for (int i = 0; i < num; i++) {
							if (MainCanvas.gameScreen.target == null) {
								break;
							}

							if (!isBlocked(i - 4)) {
								AutoPlayer3.sendKey((byte) i);
								Thread.sleep(5);
							}
						}
					}
				}
			} catch (Exception e) {

			}
		}
	}

	private int chooseItemA() {
		int[] itemIds = { 1, 2, 3, 21, 22, 93, 94 };
		int[] healthNeeded = { 80, 300, 1000, 1500, 3000, 7000, 15000 };
		int myTime = MainCanvas.gameScreen.player.energy;
		int timeLimit = MainCanvas.gameScreen.player.maxEnergy;
		// A limit of zero or less, or a bar that is already full, gives -1.
		if (timeLimit > 0) {
			if (myTime < timeLimit) {
				if (timeLimit < 30000) {
					// Example: maxEnergy 2000 and energy 500 give needed 1500; the scan starts at
					// id 94 and the first owned item whose threshold is at most 1500 wins, such as
					// id 21 at 1500.
					int needed = timeLimit - myTime;

					/* try to use best item */
					for (int i = itemIds.length - 1; i >= 0; i--) {
						int itemId = itemIds[i];
						if (MainCanvas.gameScreen.player.statCounts[itemId] > 0) {
							if (needed >= healthNeeded[i]) {
								return itemId;
							}
						}
					}

					// No owned item fits the gap, so this falls back to the smallest owned item.
					for (int i = 0; i < itemIds.length; i++) {
						int itemId = itemIds[i];
						if (MainCanvas.gameScreen.player.statCounts[itemId] > 0) {
							return itemId;
						}
					}

					return -1;
				} else if (timeLimit < 60000) {
					/* use only if at most 50% of the limit */
					int perc = (myTime * 100) / timeLimit;
					// Integer division rounds down: at limit 40000, energy 20399 gives 50 and
					// still uses an item, while 20400 gives 51 and waits.
					if (perc > 50) {
						return -1;
					}

					/* try to use best item */
					for (int i = itemIds.length - 1; i >= 0; i--) {
						int itemId = itemIds[i];
						if (MainCanvas.gameScreen.player.statCounts[itemId] > 0) {
							return itemId;
						}
					}

					return -1;
				} else {
					/* use only if at most 75% of the limit */

					int perc = (myTime * 100) / timeLimit;
					if (perc > 75) {
						return -1;
					}

					/* try to use best item */
					for (int i = itemIds.length - 1; i >= 0; i--) {
						int itemId = itemIds[i];
						if (MainCanvas.gameScreen.player.statCounts[itemId] > 0) {
							return itemId;
						}
					}

					return -1;
				}
			} else {
				return -1;
			}
		}

		return -1;
	}

	/**
	 * Same rules as chooseItemA, applied to hp and maxHp with the hp item ids.
	 */
	private int chooseItemB() {
		int[] itemIds = { 4, 5, 6, 23, 24, 95, 96 };
		int[] healthNeeded = { 80, 300, 1000, 1500, 3000, 7000, 15000 };
		int myHp = MainCanvas.gameScreen.player.hp;
		int healthLimit = MainCanvas.gameScreen.player.maxHp;
		if (healthLimit > 0) {
			if (myHp < healthLimit) {
				if (healthLimit < 30000) {
					int needed = healthLimit - myHp;

					/* try to use best item */
					for (int i = itemIds.length - 1; i >= 0; i--) {
						int itemId = itemIds[i];
						if (MainCanvas.gameScreen.player.statCounts[itemId] > 0) {
							if (needed >= healthNeeded[i]) {
								return itemId;
							}
						}
					}

					for (int i = 0; i < itemIds.length; i++) {
						int itemId = itemIds[i];
						if (MainCanvas.gameScreen.player.statCounts[itemId] > 0) {
							return itemId;
						}
					}

					return -1;
				} else if (healthLimit < 60000) {
					/* heal only if hp <= 50% */
					int perc = (myHp * 100) / healthLimit;
					if (perc > 50) {
						return -1;
					}

					/* try to use best item */
					for (int i = itemIds.length - 1; i >= 0; i--) {
						int itemId = itemIds[i];
						if (MainCanvas.gameScreen.player.statCounts[itemId] > 0) {
							return itemId;
						}
					}

					return -1;
				} else {
					/* heal only if hp <= 75% */

					int perc = (myHp * 100) / healthLimit;
					if (perc > 75) {
						return -1;
					}

					/* try to use best item */
					for (int i = itemIds.length - 1; i >= 0; i--) {
						int itemId = itemIds[i];
						if (MainCanvas.gameScreen.player.statCounts[itemId] > 0) {
							return itemId;
						}
					}

					return -1;
				}
			} else {
				return -1;
			}
		}

		return -1;
	}

	/**
	 * True when i appears in the row of blockLookupTable for the player's kind.
	 */
	public final boolean isBlocked(int i) {
		byte[][] blockLookupTable = {};

		int num = blockLookupTable[MainCanvas.gameScreen.player.kind].length;
		for (int j = 0; j < num; j++) {
			if (i == blockLookupTable[MainCanvas.gameScreen.player.kind][j]) {
				return true;
			}
		}

		return false;
	}
}
