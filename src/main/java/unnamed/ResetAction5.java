/*
 * Callback that enters the screen's current overlay, then detaches it, empties its lines and
 * clears the static instance; the overlay is read before it is nulled.
 */
package unnamed;

final class ResetAction5 implements Callback {
	private MessageScreen screen;

	ResetAction5(MessageScreen screen) {
		this.screen = screen;
	}

	public final void run2() {
		MessageScreen.getOverlay(this.screen).onEnter();
		MessageScreen.setOverlay(this.screen, (BaseScreen) null);
		MessageScreen.getLines(this.screen).removeAllElements();
		MessageScreen.resetInstance(null);
	}
}
