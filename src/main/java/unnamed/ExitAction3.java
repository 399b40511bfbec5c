/*
 * Callback that disconnects the chat client with code 3, clears the HUD and returns to the main
 * menu.
 */
package unnamed;

final class ExitAction3 implements Callback {
	private GameScreen2 engine;

	ExitAction3(GameScreen2 engine) {
		this.engine = engine;
	}

	public final void run2() {
		this.engine.chatClient.disconnect(3);
		GameScreen2.currentHud = null;
		MainCanvas.showMainMenu();
	}
}
