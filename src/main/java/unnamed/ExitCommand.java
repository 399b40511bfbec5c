/*
 * Callback that ends the game when run; its constructor ignores its argument.
 */
package unnamed;

final class ExitCommand implements Callback {

	ExitCommand(AlertAction alertaction) {
	}

	public final void run2() {
		MainCanvas.exitGame();
	}
}
