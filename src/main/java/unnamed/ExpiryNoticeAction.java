/*
 * Callback that, when the display has a linked monster, shows a dialog with its name and remaining
 * lifetime; otherwise it does nothing.
 */
package unnamed;

final class ExpiryNoticeAction implements Callback {
	private MenuScreen7 dialog;

	ExpiryNoticeAction(MenuScreen7 dialog) {
		this.dialog = dialog;
	}

	public final void run2() {
		if (MenuScreen7.display.linkedMonster != null) {
			// Remaining minutes are lifeMinutes less the whole minutes since spawnTime; for
			// example 30 minutes of life and 450000 ms elapsed gives 30 - 7 = 23.
			MenuScreen7.showText(this.dialog,
					new StringBuffer(String.valueOf(Item2.prefixEach(MenuScreen7.display.linkedMonster.name,
							Strings.decode(""))))
							.append(Item2.prefixEach(new StringBuffer(Strings.decode(""))
									.append(MenuScreen7.display.linkedMonster.lifeMinutes
											- (System.currentTimeMillis() - MenuScreen7.display.linkedMonster.spawnTime)
													/ 60000L)
									.append(Strings.decode("")).toString(),
									Strings.decode(""))).toString(),
					80, 120);
		}
	}
}
