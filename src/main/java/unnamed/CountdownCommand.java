/*
 * Callback that, when a monster is linked, shows its label and remaining lifetime in minutes as
 * text at screen position (0x50, 0x78); otherwise it does nothing.
 */
package unnamed;

final class CountdownCommand implements Callback {

	private MenuScreen7 display;

	CountdownCommand(MenuScreen7 display) {
		this.display = display;
	}

	public final void run2() {
		if (MenuScreen7.display.linkedMonster != null) {
			// Remaining minutes are lifeMinutes minus whole minutes since spawnTime; for example
			// 30 minutes of life with 125000 ms elapsed gives 30 - 2 = 28, and the value goes
			// negative once the time has passed.
			MenuScreen7.showText(display, (new StringBuffer(String.valueOf(Item2.prefixEach(MenuScreen7.display.linkedMonster.label, GridStrings.decode(""))))).append(Item2.prefixEach((new StringBuffer(GridStrings.decode(""))).append(MenuScreen7.display.linkedMonster.lifeMinutes - (System.currentTimeMillis() - MenuScreen7.display.linkedMonster.spawnTime) / 60000L).append(GridStrings.decode("")).toString(), GridStrings.decode(""))).toString(), 0x50, 0x78);
		}
	}
}
