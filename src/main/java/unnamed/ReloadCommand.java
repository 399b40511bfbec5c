/*
 * Callback that reloads the grid screen, then re-enters its child view.
 */
package unnamed;

final class ReloadCommand implements Callback {

	private ItemGridScreen screen;

	ReloadCommand(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void run2() {
		screen.reload();
		screen.child.onEnter();
	}
}
