/*
 * Callback that copies the config's flag byte into GameScreen2.mode and re-enters the game screen.
 */
package unnamed;

final class ContinueAction2 implements Callback {
	private Config3 screen;

	ContinueAction2(Config3 screen) {
		this.screen = screen;
	}

	public final void run2() {
		GameScreen2.mode = screen.flagByte;
		MainCanvas.gameScreen.onEnter();
	}
}
