/*
 * Callback that refreshes its MenuScreen7.
 */
package unnamed;

final class RefreshAction7 implements Callback {
	private MenuScreen7 screen;

	RefreshAction7(MenuScreen7 screen) {
		this.screen = screen;
	}

	public final void run2() {
		this.screen.refresh();
	}
}
