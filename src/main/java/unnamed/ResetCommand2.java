/*
 * Callback that resets the owning menu screen's state when run.
 */
package unnamed;

final class ResetCommand2 implements Callback {

	private MenuScreen7 owner;

	ResetCommand2(MenuScreen7 owner) {
		this.owner = owner;
	}

	public final void run2() {
		owner.resetState();
	}
}
