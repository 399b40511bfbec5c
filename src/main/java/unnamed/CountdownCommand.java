package unnamed;

final class CountdownCommand implements Callback {

	private GridMenuScreen display;

	CountdownCommand(GridMenuScreen display) {
		this.display = display;
	}

	public final void run2() {
		if (GridMenuScreen.current.target != null) {
			GridMenuScreen.showText(display, (new StringBuffer(String.valueOf(Item2.prefixEach(GridMenuScreen.current.target.label, GridStrings.decode(""))))).append(Item2.prefixEach((new StringBuffer(GridStrings.decode(""))).append(((Monster) GridMenuScreen.current.target).targetY2 - (System.currentTimeMillis() - GridMenuScreen.current.target.spawnTime) / 60000L).append(GridStrings.decode("")).toString(), GridStrings.decode(""))).toString(), 0x50, 0x78);
		}
	}
}
