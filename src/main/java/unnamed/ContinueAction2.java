package unnamed;

final class ContinueAction2 implements Callback {
	private SettingsScreen screen;

	ContinueAction2(SettingsScreen screen) {
		this.screen = screen;
	}

	public final void run2() {
		GameScreen2.mode = screen.flagByte;
		MainCanvas.gameScreen.onEnter();
	}
}
